// Stand-in for kyleduo SwitchButton (a sliding on/off switch widget): a CompoundButton that draws
// a rounded track and a thumb at the checked or unchecked end. Tapping toggles it (CompoundButton
// does that and calls the OnCheckedChangeListener).
package com.kyleduo.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton {
    private static final int COLOR_ON = 0xFF49C4A4;
    private static final int COLOR_OFF = 0xFFD6D6D6;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only CompoundButton reads attrs here; the library's own switch attributes, such as
        // colours and thumb size, are ignored.
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (48 * density) + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        int height = resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        if (right <= left || height <= 0) {
            return;
        }
        paint.setAlpha(255);
        paint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        if (!isEnabled()) {
            paint.setAlpha(128);
        }
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);

        float inset = height / 10;
        float diameter = height - 2 * inset;
        float thumbLeft = isChecked() ? right - inset - diameter : left + inset;
        paint.setColor(COLOR_THUMB);
        canvas.drawOval(new RectF(thumbLeft, top + inset, thumbLeft + diameter, bottom - inset), paint);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // The thumb jumps straight to its end on the next draw; the library animates it.
        invalidate();
    }
}
