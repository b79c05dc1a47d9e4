/*
 * Member-loading step that ignores the incoming value apart from logging whether it is null. It
 * replaces the value with the server request for all members of the presenter's current crew.
 */
package com.rallaria.crew.presenter.crew;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.temp.image.LogUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class MembersFetchFunc implements Func1{
	final CrewSettingsPresenter presenter;

	MembersFetchFunc(CrewSettingsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public Object call(Object object) {
		CrewMember member = (CrewMember) object;
		return fetchMembers(member);
	}

	public Observable<List<CrewMember>> fetchMembers(CrewMember member) {
		LogUtils.logError("flatMap", (member == null) + "");
		// presenter.crew must already be set by showCrew, or this throws NullPointerException.
		return presenter.crewApi.getCrewMembers(presenter.crew.crewid);
	}
}
