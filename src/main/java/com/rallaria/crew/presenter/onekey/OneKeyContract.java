/*
 * Fetches one-key info from the network and reads its cached copy.
 */
package com.rallaria.crew.presenter.onekey;

import com.rallaria.crew.bean.OneKeyInfo;

public interface OneKeyContract {

    void loadOneKeyInfo();

    OneKeyInfo getCachedOneKeyInfo();
}
