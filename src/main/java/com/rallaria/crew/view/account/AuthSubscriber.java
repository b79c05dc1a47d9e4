/*
 * Gets the image path from the authorization-image load in LoginActivity and starts the external
 * authorization activity with it. The reply comes back to LoginActivity.onActivityResult under
 * request code 124. The progress dialog that LoginActivity shows is dismissed on both completion
 * and error. On error the user is also asked to install the latest version of the external app and
 * sent to its market page.
 */
package com.rallaria.crew.view.account;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.image.ToastUtil;

import rx.Subscriber;

class AuthSubscriber extends Subscriber<String> {
    final LoginActivity activity;
    final MaterialDialog dialog;

    AuthSubscriber(LoginActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onNext(String path) {
        startAuth(path);
    }

    public void onCompleted() {
        dialog.dismiss();
    }

    public void onError(Throwable e) {
        ToastUtil.showMessage("请安装最新版悦跑圈");
        AppManager.openMarket("co.runner.app");
        dialog.dismiss();
    }

    public void startAuth(String path) {
        Intent intent = new Intent("co.runner.app.JOYRUN_AUTH");
        intent.setPackage("co.runner.app");
        intent.putExtra("IMAGE_PATH", path);
        intent.putExtra("android.intent.extra.TITLE", this.activity.getString(R.string.app_name));
        intent.setFlags(69206016);

        this.activity.startActivityForResult(intent, 124);
    }
}
