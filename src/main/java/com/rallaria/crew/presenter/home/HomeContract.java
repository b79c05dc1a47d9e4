/*
 * Home screen presenter calls: show a loaded crew or user, start loading either, and tear down.
 */
package com.rallaria.crew.presenter.home;

import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.bean.UserExtra;

public interface HomeContract {

    void showCrew(Crew crew);

    void showUser(UserExtra userExtra,User user);

    void loadCrew();

    void loadUser();

    void onDestroy();
}
