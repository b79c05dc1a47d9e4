/*
 * Side step of member loading: it stores the fetched member list for the presenter's crew through
 * the DAO passed in by showCrew, before the list moves to the main thread.
 */
package com.rallaria.crew.presenter.crew;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.model.cache.CrewMemberDao;
import com.rallaria.crew.temp.image.LogUtils;

import java.util.List;

import rx.functions.Action1;

class MembersSaveAction implements Action1{
	final CrewSettingsPresenter presenter;
	final CrewMemberDao memberStore;

	MembersSaveAction(CrewSettingsPresenter presenter, CrewMemberDao memberStore) {
		this.presenter = presenter;
		this.memberStore = memberStore;
	}

	@Override
	public void call(Object object) {
		List<CrewMember> members = (List<CrewMember>) object;
		saveMembers(members);
	}

	public void saveMembers(List<CrewMember> members) {
		LogUtils.logError("doOnNext", "" + members.size());
		// An empty list is still passed to the DAO with the crew id; a null list would already
		// have thrown at size().
		memberStore.replaceByCrewId(members, presenter.crew.getCrewid());
	}
}
