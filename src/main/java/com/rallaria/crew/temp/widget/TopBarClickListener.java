/*
 * Maps a click to a TopBarListener callback by view id. The text and image buttons on one side
 * share a callback and the title has its own; other ids, or a null listener, do nothing.
 */
package com.rallaria.crew.temp.widget;

import android.view.View;

import com.rallaria.crew.R;

class TopBarClickListener implements View.OnClickListener {
    final TopBar topBar;

    TopBarClickListener(TopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public void onClick(View v) {
        if (topBar.listener != null) {
            switch (v.getId()) {
                case R.id.tv_top_left:
                case R.id.btn_top_left:
                    topBar.listener.onLeftClick();
                    break;
                case R.id.tv_top_right:
                case R.id.btn_top_right:
                    topBar.listener.onRightClick();
                    break;
                case R.id.tv_top_title:
                    topBar.listener.onTitleClick();
                    break;
            }
        }
    }
}
