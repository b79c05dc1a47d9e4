package com.rallaria.crew.temp.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.rallaria.crew.R;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the text of the "content" extra as a QR code. QRCodeSubscribe draws the bitmap on the io
 * thread and QRCodeObserver puts it into qrCodeImage on the main thread.
 */
public class QRCodeDisplayActivity extends AppCompatBaseActivity {

    public static final String EXTRA_CONTENT = "content";

    ImageView qrCodeImage;
    Bitmap qrCodeBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_display);
    }

    @Override
    protected void initViews() {
        qrCodeImage = (ImageView) findViewById(R.id.iv_qrcode);
    }

    @Override
    protected void loadData() {
        Observable.create(new QRCodeSubscribe(this, getIntent().getStringExtra(EXTRA_CONTENT)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QRCodeObserver(this));
    }
}
