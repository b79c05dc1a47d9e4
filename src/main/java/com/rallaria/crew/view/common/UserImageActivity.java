package com.rallaria.crew.view.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.rallaria.crew.R;
import com.rallaria.crew.temp.activity.base.BaseActivity;
import com.rallaria.crew.temp.image.ImageUtils;

import me.relex.photodraweeview.PhotoDraweeView;

public class UserImageActivity extends BaseActivity implements View.OnLongClickListener{
    private String imageUrl = "";

    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_image);
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("IMAGE_ACTIVITY_IMAGE");
        imageUrl = ImageUtils.appendWebpSuffix(imageUrl);
        if (imageUrl.startsWith("/")) {
            imageUrl = "file://" + imageUrl;
        }


        PhotoDraweeView draweeView = (PhotoDraweeView) findViewById(R.id.iv_image_activity);
        draweeView.setOnLongClickListener(this);
        draweeView.setOnViewTapListener(new ImageTapListener(this));

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setUri(Uri.parse(imageUrl));
        // Passing the old controller lets Fresco reuse it rather than creating a fresh one.
        controllerBuilder.setOldController(draweeView.getController());
        controllerBuilder.setControllerListener(new ImageLoadListener(this, draweeView));
        draweeView.setController(controllerBuilder.build());
    }

    @Override protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View view){
        final int id = view.getId();
        switch (id) {
            default:
                break;
        }
        // Returning true consumes every long click, so no further long-press handling runs.
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean handled = true;

        // Only the first back event of a press exits; repeated back events from a held key go to
        // super.onKeyDown like any other key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitActivity();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override public void exitActivity(){
        finish();
        // This must follow finish() to replace the default exit animation with a fast fade-in and
        // a zoom-out.
        overridePendingTransition(R.anim.activity_fade_in_fast, R.anim.activity_zoom_fade_out);
    }
}
