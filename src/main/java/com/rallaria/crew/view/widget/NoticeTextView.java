/*
 * A plain TextView whose setText replaces the text with the result of createSpannable. That method
 * processes only the slice from begin up to end: emoji spans sized to the given height, then
 * LinkifyUtils.linkifyUrls with urlColor or blue_text, then LinkifyUtils.linkifyClickable. The
 * untouched prefix before begin is put back in front, and anything after end is dropped. There is
 * no span wrapping or custom touch routing here.
 */
package com.rallaria.crew.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennetec.EmojTextViewHelper;
import com.rallaria.crew.R;
import com.rallaria.crew.util.LinkifyUtils;

public class NoticeTextView extends TextView {

	protected boolean userClickSpanBold;
	protected int urlColor;

	protected int begin;
	protected int end;

	public NoticeTextView(Context context) {
		super(context);
	}

	public NoticeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoticeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setUrlColor(int colorId) {
		this.urlColor = colorId;
	}

	public void setUserClickSpanBold(boolean userClickSpanBold){
		this.userClickSpanBold = userClickSpanBold;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// For example, a 30 px text size gives emoji 39 px high.
		Spannable spannable = createSpannable(text, (int) (getTextSize() * 1.3));
		super.setText(spannable, type);
	}


	public Spannable createSpannable(CharSequence s, int emojHeight) {
		if (s == null) s = "";
		Spannable spannable;
		if (isInEditMode()) {
			spannable = new SpannableString(s);
		} else {
			// An end of 0 stands for the text length. With "hello", begin 1 and end 3, "el" is
			// processed and the result is "h" plus it. An out-of-range slice throws.
			SpannableStringBuilder stringBuilder = new SpannableStringBuilder(s, begin, end == 0 ? s.length() : end);
			spannable = EmojTextViewHelper.addEmojSpannableString(getContext(), stringBuilder,
					emojHeight, emojHeight);
			spannable = LinkifyUtils.linkifyUrls(spannable, urlColor != 0 ? urlColor : getResources().getColor(R.color.blue_text));
			// This cast throws ClassCastException unless the view was built with an Activity
			// context.
			spannable = LinkifyUtils.linkifyClickable((Activity) getContext(), spannable,
					getContext().getResources().getColor(R.color.blue_text));

			SpannableStringBuilder stringBuilder2 = new SpannableStringBuilder();

			stringBuilder2.append(new SpannableStringBuilder(s, 0, begin));
			stringBuilder2.append(spannable);

			spannable = stringBuilder2;
		}
		return spannable;
	}


	/**
	 * A negative value is stored as 0, so the whole text is processed from its start.
	 */
	public void setBegin(int begin) {
		this.begin = begin < 0 ? 0 : begin;
	}

	public void setEnd(int end) {
		this.end = end < 0 ? 0 : end;
	}
}
