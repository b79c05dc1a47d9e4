package com.rallaria.crew.view.memberdialog;

import android.view.View;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.bean.User;

import io.rong.imkit.RongIM;

/**
 * A button of the member card: closes the card, then opens the private chat (no action) or runs
 * the role action.
 */
class CardButtonListener implements View.OnClickListener {
    final MemberDialogController controller;
    final String action;
    final User user;

    CardButtonListener(MemberDialogController controller, String action, User user) {
        this.controller = controller;
        this.action = action;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        controller.dialog.dismiss();
        if (action == null) {
            RongIM.getInstance().startPrivateChat(v.getContext(), "" + controller.uid, "与 " + user.getName() + " 聊天");
        } else {
            CrewMember m = controller.member;
            MemberActions.run(action, m, controller.view, controller.loadingView);
        }
    }
}
