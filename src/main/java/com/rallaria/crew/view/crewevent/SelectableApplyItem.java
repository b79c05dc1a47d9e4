/*
 * An ApplyItem with a selected flag, tied to EventCreateEditActivity. When built from an existing
 * ApplyItem, it copies the key code and name and starts out selected.
 */
package com.rallaria.crew.view.crewevent;

import com.rallaria.crew.bean.ApplyItem;

class SelectableApplyItem extends ApplyItem {
    final EventCreateEditActivity activity;
    public boolean selected = true;

    public SelectableApplyItem(EventCreateEditActivity activity, String keyCode, String keyName, boolean selected) {
        super(keyCode, keyName);
        this.activity = activity;
        this.selected = selected;
    }

    public SelectableApplyItem(EventCreateEditActivity activity, ApplyItem applyItem) {
        this(activity, applyItem.key_code, applyItem.key_name, true);
    }

}
