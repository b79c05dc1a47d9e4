/*
 * An edit text that adds an EmojiTextWatcher to itself in each constructor, except in the layout
 * editor.
 */
package com.rallaria.crew.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.rallaria.crew.view.memberdialog.EmojiTextWatcher;

/**
 * 对EditText的封装
 */
public class JoyrunEditText extends EditText {

	public JoyrunEditText(Context context) {
		super(context);
		init();
	}

	public JoyrunEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public JoyrunEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init(){
		if (!isInEditMode()) {
			// The cast needs an Activity context. Any other context throws ClassCastException
			// while the view is being built.
			addTextChangedListener(new EmojiTextWatcher((Activity) getContext(), this));
		}
	}
}
