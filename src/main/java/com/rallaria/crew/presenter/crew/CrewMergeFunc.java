/*
 * After the server accepts a crew update, copies each non-null field of the edited crew onto the
 * locally cached crew with the same id. It then saves that crew and returns it downstream. The
 * upload URL string it receives is not used.
 */
package com.rallaria.crew.presenter.crew;

import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.model.cache.CrewCache;

import rx.functions.Func1;

class CrewMergeFunc implements Func1{
	final CrewSettingsPresenter presenter;
	final Crew crew;

	CrewMergeFunc(CrewSettingsPresenter presenter, Crew crew) {
		this.presenter = presenter;
		this.crew = crew;
	}

	@Override
	public Object call(Object object) {
		String upyunUrl = (String) object;
		return mergeCrew(upyunUrl);
	}

	public Crew mergeCrew(String upyunUrl) {
		CrewCache crewCache = new CrewCache();
		Crew localCrew = crewCache.getCrew(crew.getCrewid());
		// Null fields mean unchanged, so a partial edit keeps the cached values for the other
		// fields.
		if (crew.getCity() != null)
			localCrew.setCity(crew.getCity());
		if (crew.getProvince() != null)
			localCrew.setProvince(crew.getProvince());
		if (crew.getCrewname() != null)
			localCrew.setCrewname(crew.getCrewname());
		if (crew.getRemark() != null)
			localCrew.setRemark(crew.getRemark());
		if (crew.getFaceurl() != null)
			localCrew.setFaceurl(crew.getFaceurl());
		crewCache.saveCrew(localCrew);
		return localCrew;
	}
}
