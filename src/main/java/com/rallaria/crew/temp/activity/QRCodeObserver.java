/*
 * Receives the emission from QRCodeSubscribe and puts a bitmap into the activity's qrCodeImage. It
 * displays activity.qrCodeBitmap, which QRCodeSubscribe assigns just before emitting. Completion
 * and errors are ignored.
 */
package com.rallaria.crew.temp.activity;

import android.graphics.Bitmap;

import rx.Observer;

class QRCodeObserver implements Observer {

    final QRCodeDisplayActivity activity;

    QRCodeObserver(QRCodeDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        showQrCode((Bitmap) o);
    }

    public void showQrCode(Bitmap bitmap) {
        activity.qrCodeImage.setImageBitmap(activity.qrCodeBitmap);
    }

}
