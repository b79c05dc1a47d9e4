/*
 * Carries out the option picked in the contact dialog, using the owning listener's userId and
 * phone. The index follows the item order given in ContactClickListener, so reordering those items
 * changes which action runs.
 */
package com.rallaria.crew.temp.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.model.cache.UserDao;

import io.rong.imkit.RongIM;

class ContactDialogCallback implements MaterialDialog.ListCallback {
    final ContactClickListener parent;
    ContactDialogCallback(ContactClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int i, CharSequence text) {
        switch (i){
            case 0:
                // The user is loaded from the local UserDao by id, and the chat title is built
                // from that user's name.
                User user = new UserDao().getUser(parent.userId);
                RongIM.getInstance().startPrivateChat(dialog.getContext(), user.uid+"", "与 " + user.getName()+ " 聊天");
                break;
            case 1:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + parent.phone));
                dialog.getContext().startActivity(intent);
                break;
            case 2:
                // Opens an SMS composer addressed to the phone, with a preset message body;
                // indices other than 0 to 2 are ignored.
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + parent.phone));
                smsIntent.putExtra("sms_body", "吃蕉啦！");
                dialog.getContext().startActivity(smsIntent);
                break;
        }
    }
}
