/*
 * Callbacks a crew-detail screen exposes for loading, messages, crew display and the auto-approve
 * and crew dialogs.
 */
package com.rallaria.crew.presenter.crew;

import android.content.Context;

import com.rallaria.crew.bean.Crew;

public interface CrewDetailView {
    void showLoading(int msgId);
    void showMessage(String message);

    void showCrew(Crew crew);

    void updateCrew(Crew crew);

    void showAutopassDialog(Context context, int status, int crewid);

    void showCrewDialog(Context context, Crew crew, int status);

    void hideCrew(int crewid);

    void showError(String errorMsg);
}
