package com.rallaria.crew.presenter.crew;

import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.crew.CrewManager;
import com.rallaria.crew.temp.api.CrewApi;
import com.rallaria.crew.view.crew.CrewDetailView;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 群详情Presenter
 */
public class CrewDetailPresenter implements CrewLoader {
    CrewDetailView view;
    CrewApi api = new ProdCrewClient().create(CrewApi.class);
    /**
     * Set by the no-argument constructor, which the view constructor runs too; getCrew reads from
     * it.
     */
    CrewManager model;

    /**
     * 初始化对象
     */
    public CrewDetailPresenter() {
        model = new CrewManager();
    }

    /**
     * 初始化对象，传入View
     */
    public CrewDetailPresenter(CrewDetailView view) {
        // api comes from its field initializer.
        this();
        this.view = view;
    }

    /**
     * 从缓存加载群数据
     */

    public Crew getCrew(int crewid) {
        return model.getCrew(crewid);
    }

    /**
     * 加载群信息
     */
    @Override
    public void loadCrew(int crewid) {
        // The result is delivered on the main thread, where the subscriber caches it and updates
        // the view.
        api.getCrewInfo(crewid).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CrewLoadSubscriber(this));
    }


}
