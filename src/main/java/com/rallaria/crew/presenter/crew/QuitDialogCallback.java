/*
 * Handles the confirm button of the quit dialog by sending the join-or-quit request for the crew.
 * Its response goes to QuitSubscriber on the main thread.
 */
package com.rallaria.crew.presenter.crew;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import rx.android.schedulers.AndroidSchedulers;

class QuitDialogCallback implements MaterialDialog.SingleButtonCallback{
	final CrewSettingsPresenter presenter;
	final int crewId;

	QuitDialogCallback(CrewSettingsPresenter presenter, int crewId) {
		this.presenter = presenter;
		this.crewId = crewId;
	}

	@Override
	public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
		// A crew id of zero or below sends no request.
		if (crewId > 0) {
			presenter.authApi.joinOrQuitCrew(crewId)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new QuitSubscriber(this));
		}
	}
}
