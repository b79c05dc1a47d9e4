/*
 * Statistics loading plus the inherited string and void callbacks, implemented by
 * DataComparePresenter.
 */
package com.rallaria.crew.presenter.home.datacompare;

import com.rallaria.crew.rong.callback2.StringCallback;
import com.rallaria.crew.rong.callback2.VoidCallback;

public interface CompareView extends StringCallback, VoidCallback {

    void loadStatistics(int id, int dataType);
}
