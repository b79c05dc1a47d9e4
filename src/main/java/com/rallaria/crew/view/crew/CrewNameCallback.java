/*
 * Receives the name confirmed in CrewInfoActivity's name dialog through InputConfirmCallback. It
 * writes the name into the activity's shared crew and sends that crew to the presenter for update.
 */
package com.rallaria.crew.view.crew;

import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.temp.listener.SimpleObserver;

class CrewNameCallback extends SimpleObserver<String> {
    final CrewInfoActivity activity;

    CrewNameCallback(CrewInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(String o) {
        onCrewNameInput(o);
    }

    public void onCrewNameInput(String name) {
        // The shared crew changes before the request is made, so activity.crew holds the new name
        // whatever the result.
        activity.crew.setCrewname(name);
        Crew crew=new Crew();
        crew.setRemark(null);
        crew.setFaceurl(null);
        crew.setCity(null);
        crew.setProvince(null);
        crew.setCrewname(name);
        crew.setCrewid(CrewStateDao.getCurrentCrewId());
        activity.presenter.updateCrew(activity.crew);
    }
}
