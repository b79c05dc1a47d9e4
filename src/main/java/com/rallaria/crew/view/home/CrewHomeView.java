/*
 * Callbacks through which the home screen receives a loaded crew and a loaded user.
 */
package com.rallaria.crew.view.home;

import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.bean.UserExtra;

public interface CrewHomeView {

	public void onCrewLoaded(Crew crew);

	public void onUserLoaded(UserExtra userExtra, User user);

}
