package com.rallaria.crew.rong.activity;

import android.net.Uri;
import android.os.Bundle;

import com.rallaria.crew.R;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;

import io.rong.imkit.tools.PhotoFragment;

/**
 * Full-screen view of a chat image: Uri extras "photo" (the image) and "thumbnail". imageUri is
 * where the shown image was saved once it has been downloaded.
 */
public class RongPhotoActivity extends AppCompatBaseActivity {

    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rong_photo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        PhotoFragment fragment = new PhotoFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_rong_photo, fragment).commitNow();
        Uri photo = getIntent().getParcelableExtra("photo");
        Uri thumbnail = getIntent().getParcelableExtra("thumbnail");
        fragment.initPhoto(photo, thumbnail, new RongPhotoDownloadListener(this));
    }
}
