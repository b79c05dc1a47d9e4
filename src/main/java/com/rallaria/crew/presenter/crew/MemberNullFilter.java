/*
 * Filter step of member loading: it logs whether the emitted member is null and passes it on only
 * when it is null, so a present member stops the server fetch.
 */
package com.rallaria.crew.presenter.crew;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.temp.image.LogUtils;

import rx.functions.Func1;

class MemberNullFilter implements Func1{
	final CrewSettingsPresenter presenter;

	MemberNullFilter(CrewSettingsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public Object call(Object object) {
		CrewMember member = (CrewMember) object;
		return isMemberNull(member);
	}

	public Boolean isMemberNull(CrewMember member) {
		LogUtils.logError("filter", (member == null) + "");
		return member == null;
	}
}
