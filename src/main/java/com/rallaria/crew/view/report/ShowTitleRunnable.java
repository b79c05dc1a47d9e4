/*
 * Runs when AppBarOffsetListener posts it. It copies the text of tv_crew_name into the activity
 * title, then animates the toolbar's alpha from 0 to 1 over 300 ms, with a ReportAnimatorListener
 * holding this runnable attached.
 */
package com.rallaria.crew.view.report;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import com.rallaria.crew.R;

/**
 * Puts the crew name into the collapsed toolbar and fades the toolbar in.
 */
class ShowTitleRunnable implements Runnable {
    final AppBarOffsetListener parent;

    ShowTitleRunnable(AppBarOffsetListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        DataReportActivity host = parent.host;
        host.setTitle(((TextView) host.findViewById(R.id.tv_crew_name)).getText());
        View toolbar = host.findViewById(R.id.toolbar);
        ObjectAnimator animator = ObjectAnimator.ofFloat(toolbar, "alpha", 0f, 1f);
        animator.setDuration(300);
        animator.addListener(new ReportAnimatorListener(this));
        animator.start();
    }
}
