/*
 * Shows a three-item contact dialog (private message, call, SMS) when a contact is tapped, unless
 * the contact is the logged-in user. ContactDialogCallback handles the chosen item, reading this
 * listener's userId and phone fields, which is why they are package-visible.
 */
package com.rallaria.crew.temp.listener;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.model.cache.MyInfoDao;

/**
 * Description: 点击联系人后弹出私信、打电话、发短信选择框的监听器
 */
public class ContactClickListener implements View.OnClickListener {
    int userId;
    String phone;
    public ContactClickListener(int userId,String phone){
        this.userId = userId;
        this.phone = phone;
    }
    @Override
    public void onClick(View v) {
        // Tapping your own entry does nothing, because the dialog is built only when the ids
        // differ.
        if (userId != MyInfoDao.getMyInfo().uid)
            new MaterialDialog.Builder(v.getContext())
                    .positiveColor(v.getContext().getResources().getColor(R.color.material_dialog_button))
                    .negativeColor(v.getContext().getResources().getColor(R.color.material_dialog_button))
                    .items("私信","打电话","发短信")
                    .itemsCallback(new ContactDialogCallback(this))
                    .show();
    }
}
