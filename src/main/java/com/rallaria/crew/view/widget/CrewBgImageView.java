/*
 * Draws the view's normal image, then paints a rounded rectangle in the gray color resource over
 * the whole view area into a separate bitmap. It passes that bitmap through
 * CrewImageView.processBitmap and draws the result over the image, starting at the top-left
 * corner.
 */
package com.rallaria.crew.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.rallaria.crew.R;
import com.rallaria.crew.util.DensityUtils;

public class CrewBgImageView extends ImageView {
	Context context = null;
	Paint paint = null;
	public CrewBgImageView(Context context) {
		super(context);
		this.context = context;
		paint = new Paint();
	}
	public CrewBgImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
	}
	public CrewBgImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		paint = new Paint();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int w = getWidth();
		int h = getHeight();
		// A new bitmap the size of the view is made on every draw, and Bitmap.createBitmap throws
		// if the width or height is still zero.
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas2 = new Canvas(bm);
		RectF rectf = new RectF(0, 0, w, h);
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.gray));
		// The same value is used as both corner radii, so the corners are circular arcs.
		float f = DensityUtils.dpToPx(context, 13.0F);
		canvas2.drawRoundRect(rectf, f, f, paint);
		
		Bitmap bm2 = CrewImageView.processBitmap(getContext(), bm, w, 2);
		canvas.drawBitmap(bm2, 0, 0, null);
	}
}
