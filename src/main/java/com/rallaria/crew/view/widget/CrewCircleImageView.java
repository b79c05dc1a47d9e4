/*
 * Draws the view's normal image, then a small anti-aliased dot in the gray color resource on top
 * of it.
 */
package com.rallaria.crew.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.rallaria.crew.R;
import com.rallaria.crew.util.DensityUtils;

public class CrewCircleImageView extends ImageView {
	Context context = null;
	public CrewCircleImageView(Context context) {
		super(context);
		this.context = context;
	}
	public CrewCircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	public CrewCircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint local = new Paint();
		local.setAntiAlias(true);
		local.setColor(getResources().getColor(R.color.gray));
		// The centre and radius come from DensityUtils.dpToPx of 30, 30 and 3. The dot stays at
		// the same spot from the top-left corner, whatever the view's size.
		canvas.drawCircle(DensityUtils.dpToPx(context, 30.0F), DensityUtils.dpToPx(context, 30.0F), DensityUtils.dpToPx(context, 3.0F), local);
	}
}
