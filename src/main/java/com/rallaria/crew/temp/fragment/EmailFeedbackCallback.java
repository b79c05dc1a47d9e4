/*
 * Handles the positive button of ProfileFragment's contact dialog. It copies the feedback address
 * to the clipboard and shows a toast, then opens a mail composer through a mailto ACTION_SENDTO
 * intent whose subject ends with today's date.
 */
package com.rallaria.crew.temp.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

class EmailFeedbackCallback implements MaterialDialog.SingleButtonCallback {
    final ProfileFragment fragment;

    EmailFeedbackCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        //复制到剪切板
        ClipboardManager cmb = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText("feedback@crew.example");

        Toast.makeText(fragment.getContext(), "已复制邮箱", Toast.LENGTH_SHORT).show();
        // The pattern yyyyMMdd gives an eight-digit stamp, year then month then day, in the
        // device's default time zone.
        String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            data.setData(Uri.parse("mailto:feedback@crew.example"));
            data.putExtra(Intent.EXTRA_SUBJECT, "【示例App】用户反馈" + date);
            data.putExtra(Intent.EXTRA_TEXT, "");
            fragment.startActivity(data);

        } catch (Exception e) {
            // startActivity throws when no app handles mailto; the clipboard copy and toast have
            // already happened, so the address stays usable.
            e.printStackTrace();
        }
    }
}
