/*
 * Handles the positive button of the disband-or-transfer dialog by opening an email app addressed
 * to the crew mailbox. The subject and body come from string resources filled with the crew name,
 * the crew id and the type value.
 */
package com.rallaria.crew.presenter.crew;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.temp.image.ResourceUtils;

class DisbandDialogCallback extends MaterialDialog.ButtonCallback{
	final CrewSettingsPresenter presenter;
	final Crew crew;
	final int type;
	final Context context;

	DisbandDialogCallback(CrewSettingsPresenter presenter, Crew crew, int type, Context context) {
		this.presenter = presenter;
		this.crew = crew;
		this.type = type;
		this.context = context;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		// SENDTO with a bare mailto: URI limits the matching activities to email apps.
		Intent localIntent = new Intent("android.intent.action.SENDTO");
		localIntent.setData(Uri.parse("mailto:"));
		localIntent.putExtra("android.intent.extra.EMAIL", new String[]{"crew@mail.example"});
		localIntent.putExtra("android.intent.extra.SUBJECT", ResourceUtils.getString(R.string.disband_crew_subject, crew.crewname));
		// Removes every newline followed by a space from the formatted body.
		localIntent.putExtra("android.intent.extra.TEXT", ResourceUtils.getString(R.string.disband_crew_text, crew.crewid, type, "").replace("\n ", ""));
		// Starting only when an activity resolves avoids ActivityNotFoundException on a device
		// with no email app.
		if (localIntent.resolveActivity(context.getPackageManager()) != null)
			context.startActivity(localIntent);
	}
}
