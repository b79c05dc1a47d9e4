package com.rallaria.crew.view.report;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

/**
 * Sets the blurred crew face as the header background; no face (null) keeps the plain header.
 */
class ReportBitmapSubscriber extends SimpleSubscriber<Bitmap> {
    final DataReportActivity activity;

    ReportBitmapSubscriber(DataReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        activity.bitmap = bitmap;
        activity.crewHeader.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
    }
}
