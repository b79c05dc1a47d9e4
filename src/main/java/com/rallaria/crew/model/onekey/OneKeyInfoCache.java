/*
 * Keeps a single OneKeyInfo under the fixed key "oneKeyInfo" in the PrefsHelper for the current
 * user. Saving overwrites the previous value. Reading returns a new empty OneKeyInfo rather than
 * null when nothing is stored.
 */
package com.rallaria.crew.model.onekey;

import com.rallaria.crew.bean.OneKeyInfo;
import com.rallaria.crew.temp.dao.base.EntityDao;
import com.rallaria.crew.temp.image.PrefsHelper;

public class OneKeyInfoCache extends EntityDao<OneKeyInfo> {

    /**
     * Resolved once, when the cache is constructed, so this instance keeps the storage of
     * whichever user was current at that moment.
     */
    PrefsHelper storage = PrefsHelper.getForCurrentUser();

    public void saveOneKeyInfo(OneKeyInfo oneKeyInfo) {
        storage.putObject("oneKeyInfo", oneKeyInfo);
    }

    public OneKeyInfo getOneKeyInfo() {
        if (storage.contains("oneKeyInfo")) {
            return storage.getObject("oneKeyInfo", OneKeyInfo.class);
        } else {
            return new OneKeyInfo();
        }
    }
}
