/*
 * Fetches crew statistics and crew search results from a stats API and passes them to one of two
 * views, chosen by the constructor used. The CrewStatisticsListener constructor fits
 * loadStatistics and the StringCallback and VoidCallback methods, which forward to statisticsView.
 * The CrewCompareCallback constructor fits loadCrews, whose subscriber writes to crewListView. The
 * other view field stays null.
 */
package com.rallaria.crew.presenter.home.datacompare;

import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.CrewBatchCache;
import com.rallaria.crew.model.crew.stats.CrewStatsApi;
import com.rallaria.crew.view.home.datacompare.CrewCompareCallback;
import com.rallaria.crew.view.home.datacompare.CrewStatisticsListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DataComparePresenter implements CompareView {
    private CrewStatsApi api;

    CrewBatchCache crewStore;
    CrewStatisticsListener statisticsView;
    CrewCompareCallback crewListView;


    public DataComparePresenter(CrewStatisticsListener view) {
        this.statisticsView = view;

        api = new ProdCrewClient().createService(CrewStatsApi.class);
        crewStore = new CrewBatchCache();
    }


    public DataComparePresenter(CrewCompareCallback view) {
        this.crewListView = view;

        api = new ProdCrewClient().createService(CrewStatsApi.class);
        crewStore = new CrewBatchCache();
    }

    @Override
    public void loadStatistics(int uid, int dataType) {
        // Only the delivery thread is set here; dataType travels with the subscriber and comes
        // back with the result as its index.
        api.getCrewStatistics(uid).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StatisticsSubscriber(this, dataType));
    }

    public void loadCrews(String keyword) {
        // The request runs on the io scheduler, the cache write on the computation scheduler, and
        // delivery on the main thread, so the view is updated only after the crews are saved.
        api.searchCrews(keyword).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnNext(new CrewListSaver(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CrewListSubscriber(this, keyword));
    }


    @Override
    public void onResult(String s) {
        statisticsView.onResult(s);
    }

    @Override
    public void onRefresh() {
        statisticsView.onRefresh();
    }

    @Override
    public void onCancel() {
        statisticsView.onCancel();
    }
}
