/*
 * A URL span that opens its URL in WebViewActivity, passed under the "url" key of a Bundle. It
 * draws with no underline, in textColor when that is nonzero.
 */
package com.rallaria.crew.view.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.rallaria.crew.temp.activity.WebViewActivity;
import com.rallaria.crew.temp.activity.base.BaseActivity;

public class JoyrunURLSpan extends URLSpan {
	private int textColor;

	public JoyrunURLSpan(String url){
		super(url);
	}

	@Override
	public void onClick(View widget) {
		Context context = widget.getContext();
		Bundle bundle = new Bundle();
		bundle.putString("url", getURL());
		try {
			// Inside a BaseActivity, its startPage is used with the arguments 1 and false. Other
			// contexts start the activity with a plain intent. The empty catch turns any failure
			// into a click that does nothing.
			if (context instanceof BaseActivity) {
				((BaseActivity) context).startPage(WebViewActivity.class, 1, bundle, false);
			} else {
				Intent intent = new Intent();
				intent.setClass(context, WebViewActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		} catch (Exception e) {
		}
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// super.updateDrawState is not called, so a textColor of 0 leaves the paint's current
		// color unchanged.
		if (textColor != 0) {
			ds.setColor(textColor);
		}
		ds.setUnderlineText(false);
	}
}
