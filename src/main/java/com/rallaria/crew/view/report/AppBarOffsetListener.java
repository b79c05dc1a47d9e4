package com.rallaria.crew.view.report;

import android.support.design.widget.AppBarLayout;

/**
 * Fades the crew header out while the report's app bar collapses. Once it is collapsed up to the
 * status bar the crew name moves into the toolbar (ShowTitleRunnable); expanding again clears it.
 * host.enabled is true while the title may be shown again.
 */
class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final DataReportActivity host;

    AppBarOffsetListener(DataReportActivity host) {
        this.host = host;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        float collapsed = range == 0 ? 0f : -verticalOffset / (float) range;
        host.crewHeader.setAlpha(1f - collapsed);
        boolean titleShown = range > 0 && -verticalOffset >= range - host.statusBarHeight;
        if (titleShown && host.enabled) {
            host.enabled = false;
            host.crewHeader.post(new ShowTitleRunnable(this));
        } else if (!titleShown && !host.enabled) {
            host.enabled = true;
            host.setTitle("");
        }
    }
}
