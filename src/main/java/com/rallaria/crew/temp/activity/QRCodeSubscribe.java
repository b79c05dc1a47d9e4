/*
 * Observable source that encodes content into a QR bitmap with QRCodeUtil, stores it on the
 * activity, then emits it once and completes.
 */
package com.rallaria.crew.temp.activity;

import android.graphics.Bitmap;

import com.zbar.lib.QRCodeUtil;

import rx.Observable;
import rx.Subscriber;

class QRCodeSubscribe implements Observable.OnSubscribe {

    final QRCodeDisplayActivity activity;
    final String content;

    QRCodeSubscribe(QRCodeDisplayActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void call(Object o) {
        generateQrCode((Subscriber) o);
    }

    public void generateQrCode(Subscriber<? super Bitmap> subscriber) {
        // Storing the bitmap before onNext matters, because QRCodeObserver reads this field rather
        // than the emitted value.
        activity.qrCodeBitmap = QRCodeUtil.getQRCodeBitmap(content);
        subscriber.onNext(activity.qrCodeBitmap);
        subscriber.onCompleted();
    }
}
