/*
 * Shows the share screen, and routes both of its buttons through onClick by view id. Cancel opens
 * a confirm dialog: its positive button finishes the activity through ShareCancelClickListener,
 * and its negative button only closes the dialog. Send calls submitShare.
 */
package com.rallaria.crew.view.share;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.rallaria.crew.R;

public class ShareActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        findViewById(R.id.share_joy_cancel).setOnClickListener(this);
        findViewById(R.id.share_joy_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_joy_cancel:
                // Asks whether to give up sharing; the "取消" button has a null listener, so it only
                // closes the dialog and the screen stays open.
                new AlertDialog.Builder(this)
                        .setTitle("你确定放弃继续分享么？")
                        .setPositiveButton("确定", new ShareCancelClickListener(this))
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
                break;
            case R.id.share_joy_send:
                submitShare();
                break;
        }
    }

    private void submitShare() {

    }
}
