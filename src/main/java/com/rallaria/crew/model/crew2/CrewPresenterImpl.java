/*
 * Pushes crew and user data into a HomeContract view synchronously. Each load builds a fresh cache
 * or presenter, reads by id and hands the result straight to the view. detachView nulls the view
 * that both loads dereference, so loads must not be called after it.
 */
package com.rallaria.crew.model.crew2;

import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.bean.UserExtra;
import com.rallaria.crew.model.cache.CrewCache;
import com.rallaria.crew.presenter.home.HomeContract;
import com.rallaria.crew.user.UserPresenter;

public class CrewPresenterImpl implements CrewPresenter {

    private static final String TAG = CrewPresenterImpl.class.getSimpleName();

    private HomeContract view;

    public CrewPresenterImpl(HomeContract view) {
        this.view = view;
    }

    @Override
    public void loadCrew(int crewid) {
        // A new CrewCache is made on every call, and whatever getCrew returns, null included, is
        // passed to the view unchecked.
        CrewCache crewCache = new CrewCache();
        Crew crew = crewCache.getCrew(crewid);
        view.showCrew(crew);
    }

    @Override
    public void loadCrewUsers(int uid) {
        UserPresenter userPresenter = new UserPresenter();
        UserExtra userExtra = userPresenter.getUserExtra(uid);
        User user = userPresenter.getUser(uid);
        view.showUser(userExtra, user);
    }

    @Override
    public void detachView() {
        view = null;
    }

}
