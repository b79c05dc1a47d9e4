/*
 * Button handler for a member's quit confirmation. Confirming looks up the current user's uid and
 * asks the group presenter to quit the group with it; cancelling does nothing further.
 */
package com.rallaria.crew.rong.view.setting.group_setting;

import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.temp.image.ToastUtil;

class QuitGroupCallback extends MaterialDialog.ButtonCallback {
    final GroupInfoSettingActivity activity;

    QuitGroupCallback(GroupInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        String id = null;
        try {
            // Appending to "" makes the id non-empty whenever the lookup succeeds.
            id = MyInfoDao.getMyInfo().getUid() + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // id stays null only if the lookup threw, so this check turns that failure into a 退出失败
        // toast instead of a request.
        if (TextUtils.isEmpty(id)) {
            ToastUtil.show("退出失败");
        } else {
            activity.groupPresenter.quitGroup(activity.targetId, id);
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {

    }
}
