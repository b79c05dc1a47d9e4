/*
 * Keeps lists of apply form items in the "apply_items" preferences, keyed by a version string. It
 * also turns a query string of "key=value" pairs joined by "&" into ApplyItem objects.
 */
package com.rallaria.crew.model.cache;

import com.rallaria.crew.bean.ApplyItem;
import com.rallaria.crew.temp.dao.base.ListDao;
import com.rallaria.crew.temp.image.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class ApplyItemCache extends ListDao<ApplyItem> {
    public void saveApplyItems(List<ApplyItem> applyItems, String version) {
        PrefsHelper.getInstance("apply_items").putList(version, applyItems);
    }

    public List<ApplyItem> getApplyItems(String version) {
        return PrefsHelper.getInstance("apply_items").getList(version, ApplyItem.class);
    }

    public List<ApplyItem> parseApplyItems(String queryString) {
        try {
            List<ApplyItem> applyItems = new ArrayList<>();
            String[] keyValues = queryString.split("&");
            for (String keyValue : keyValues) {
                try {
                    // For "name=Tom&age", the first pair gives ApplyItem("name","Tom"). "age"
                    // splits into one element, so index 1 throws and that pair is only logged. For
                    // "a=b=c" only "a" and "b" are used.
                    String[] aKeyValue = keyValue.split("=");
                    applyItems.add(new ApplyItem(aKeyValue[0], aKeyValue[1]));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return applyItems;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
