/*
 * Clickable text span that opens a mail composer for its address and draws in an optional color
 * without an underline.
 */
package com.rallaria.crew.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

public class EmailSpan extends ClickableSpan {

    private String email;
    private int textColor;
    public EmailSpan(String pEmail) {
        email = pEmail;
    }

    @Override
    public void onClick(View widget) {
        // A null or empty address yields a bare mailto: URI. The intent starts only from an
        // Activity context, so otherwise a click does nothing.
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (TextUtils.isEmpty(email) ? "" : email)));
        if (widget.getContext() instanceof Activity) {
            widget.getContext().startActivity(i);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (textColor != 0) {
            ds.setColor(textColor);
        }
        ds.setUnderlineText(false);
    }

    public void setColor(int color) {
        textColor = color;
    }

}
