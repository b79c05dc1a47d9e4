/*
 * A crew-settings presenter uses these callbacks to send role, auto-pass, password, crew-update,
 * quit and progress results back to its screen.
 */
package com.rallaria.crew.view.crew;

import com.rallaria.crew.bean.Crew;

public interface CrewInfoView {
    void onCrewLeadChanged(boolean isCrewLead);
    void setAutoPass(boolean autoPass);
    void onPasswordUpdated(String password);
    void onCrewUpdated(Crew crew);
    void onQuitResult(int cid);
    void showUploading(boolean isShow);
}
