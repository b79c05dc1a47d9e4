/*
 * Passes loaded crew statistics to the presenter's CrewStatisticsListener together with the data
 * type the load asked for.
 */
package com.rallaria.crew.presenter.home.datacompare;

import com.rallaria.crew.bean.CrewStatistics;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class StatisticsSubscriber extends SimpleSubscriber<CrewStatistics> {
    final DataComparePresenter presenter;
    /**
     * Holds the dataType given to loadStatistics and returns it unchanged as the second argument
     * of showStatistics.
     */
    final int index;

    StatisticsSubscriber(DataComparePresenter presenter, int dx) {
        this.presenter = presenter;
        this.index = dx;
    }

    @Override
    public void onNext(CrewStatistics crewStatistics) {
        showStatistics(crewStatistics);
    }

    public void showStatistics(CrewStatistics crewStatistics) {
        presenter.statisticsView.showStatistics(crewStatistics, index);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
