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

    /**
     * Only the name is sent; the screen's crew changes when onCrewUpdated brings the merged crew.
     */
    public void onCrewNameInput(String name) {
        Crew crew=new Crew();
        crew.setRemark(null);
        crew.setFaceurl(null);
        crew.setCity(null);
        crew.setProvince(null);
        crew.setCrewname(name);
        crew.setCrewid(CrewStateDao.getCurrentCrewId());
        activity.presenter.updateCrew(crew);
    }
}
