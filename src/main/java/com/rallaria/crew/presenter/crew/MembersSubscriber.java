/*
 * Final step of member loading: it logs how many members arrived, then re-reads the current crew
 * state and passes its isLeaderOrAsst() result to the view. The member list itself is not given to
 * the view.
 */
package com.rallaria.crew.presenter.crew;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class MembersSubscriber extends SimpleSubscriber{
	final CrewSettingsPresenter presenter;

	MembersSubscriber(CrewSettingsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onNext(Object object) {
		List<CrewMember> crewMembers = (List<CrewMember>) object;
		onMembersLoaded(crewMembers);
	}

	public void onMembersLoaded(List<CrewMember> members) {
		LogUtils.logError("onNext", "" + members.size());
		// The state is read again because the member save may have run after showCrew read it.
		presenter.view.onCrewLeadChanged(CrewStateDao.getCurrentState().isLeaderOrAsst());
	}
}
