package com.rallaria.crew.rong.fragment;

import com.rallaria.crew.R;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.image.ToastUtil;

import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.ResultCallback;

class ConversationTopToastCallback extends ResultCallback {
    final ConversationMenuListener menuListener;

    ConversationTopToastCallback(ConversationMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onSuccess(Object o) {
        showTopToast((Boolean) o);
    }

    public void showTopToast(Boolean o) {
        LogUtils.logError("uiConversation.getConversationType()==>>!!!!!!!",
                "" + menuListener.conversation.getConversationType());

        if (menuListener.conversation.isTop()) {
            ToastUtil.show(menuListener.fragment.getString(R.string.rc_conversation_list_popup_cancel_top));
        } else {
            ToastUtil.show(menuListener.fragment.getString(R.string.rc_conversation_list_dialog_set_top));
        }
    }

    @Override
    public void onError(ErrorCode coreErrorCode) {

    }
}
