/*
 * Contract for loading a crew and a user into a view, then releasing that view.
 */
package com.rallaria.crew.model.crew2;

public interface CrewPresenter {

    void loadCrew(int crewid);

    void loadCrewUsers(int uid);

    void detachView();
}
