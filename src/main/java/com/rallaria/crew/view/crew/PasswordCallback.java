/*
 * Checks the password typed in CrewInfoActivity's number dialog and passes accepted values to
 * presenter.showMessage.
 */
package com.rallaria.crew.view.crew;

import com.rallaria.crew.temp.listener.SimpleObserver;
import com.rallaria.crew.temp.image.ToastUtil;

class PasswordCallback extends SimpleObserver<String> {
    final CrewInfoActivity activity;

    PasswordCallback(CrewInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(String o) {
        onPasswordInput(o);
    }

    public void onPasswordInput(String password) {
        // Empty means no password. Otherwise at least 4 characters are needed, and the dialog's
        // limit of 4 makes that exactly 4; for example, 123 is refused with a toast.
        if (password.length() >= 4 || password.length() == 0) {
            activity.presenter.showMessage(password);
        } else {
            ToastUtil.showToast("无密码或者4位数字密码");
        }
    }
}
