/*
 * Receives a OneKeyInfo once it is available.
 */
package com.rallaria.crew.view.onekey;

import com.rallaria.crew.bean.OneKeyInfo;

public interface OneKeyInfoCallback {
    void onOneKeyInfoReceived(OneKeyInfo info);
}
