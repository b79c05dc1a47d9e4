/*
 * Hosts CrewAlbumFragment under the title "相册" (album). A successful activity result is passed on
 * to the fragment, so the photos of the last opened album are reloaded.
 */
package com.rallaria.crew.view.album.crewalbum;

import android.content.Intent;
import android.os.Bundle;

import com.rallaria.crew.R;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;

public class CrewAlbumActivity extends AppCompatBaseActivity {

    CrewAlbumFragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_album);
        getSupportActionBar().setTitle("相册");
        // Kept in a field so onActivityResult can reach the fragment.
        fragment = new CrewAlbumFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reply triggers reloadPhotos, whatever its request code; the fragment
        // starts EventAlbumActivity through this activity with code 0.
        if (resultCode == RESULT_OK) {
            fragment.reloadPhotos();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getSupportFragmentManager().beginTransaction().remove(fragment);
    }
}
