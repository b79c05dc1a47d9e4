/*
 * Receives the pair chosen in the address picker and stores it on the activity's crew. It then
 * sends the presenter a new Crew holding only the region and the current crew id.
 */
package com.rallaria.crew.view.crew;

import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.temp.listener.SimpleObserver;

class RegionPickCallback extends SimpleObserver<String[]> {
    final CrewInfoActivity activity;

    RegionPickCallback(CrewInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(String[] strings) {
        onRegionPicked(strings);
    }

    public void onRegionPicked(String[] regions) {
        // regions[0] goes to province and regions[1] to city, the same order showCrew passes to
        // joinAddress. An array shorter than two throws here.
        String city = regions[0];
        String district = regions[1];
        activity.crew.setProvince(city);
        activity.crew.setCity(district);

        Crew crew=new Crew();
        crew.setRemark(null);
        crew.setFaceurl(null);
        crew.setCity(district);
        crew.setProvince(city);
        crew.setCrewname(null);
        crew.setCrewid(CrewStateDao.getCurrentCrewId());
        activity.presenter.updateCrew(crew);
    }
}
