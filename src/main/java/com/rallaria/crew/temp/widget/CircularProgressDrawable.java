/*
 * Draws an indeterminate spinner as one stroked arc, whose start and sweep come from the angle and
 * arc fields. Two endless ObjectAnimators drive those fields through AngleProperty and
 * ArcProperty. Each setter calls invalidateSelf, so every animated step causes a redraw. The
 * running flag gates start and stop, and toggleDirection flips which part of the ring is drawn.
 */
package com.rallaria.crew.temp.widget;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CircularProgressDrawable extends Drawable implements Animatable {

    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    private static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    @SuppressWarnings("unchecked")
    private Property<CircularProgressDrawable, Float> angleProperty =
            new AngleProperty(this, Float.class, "angle");

    @SuppressWarnings("unchecked")
    private Property<CircularProgressDrawable, Float> arcProperty =
            new ArcProperty(this, Float.class, "arc");

    private final RectF bounds = new RectF();

    private float strokeWidth;
    private Paint paint;

    private boolean running;
    private boolean reversed;
    private float angle;
    private float arc;
    private float rotationOffset;

    private ObjectAnimator angleAnimator;
    private ObjectAnimator arcAnimator;

    public CircularProgressDrawable(int color, float width) {
        strokeWidth = width;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);

        setupAnimators();
    }

    @Override
    public void draw(Canvas canvas) {
        // Example with angle 100, rotationOffset 0 and arc 50. Forward mode starts at 150 and
        // sweeps 360-50-30 = 280, which draws the ring outside the arc. Reversed mode starts at
        // 100 and sweeps 80. For arc values from 0 to 300, the fixed 30 degrees keeps the drawn
        // sweep at 30 or more in both modes.
        float startAngle = angle - rotationOffset;
        float sweepAngle = arc;
        if (!reversed) {
            startAngle += sweepAngle;
            sweepAngle = 360 - sweepAngle - 30;
        } else {
            sweepAngle += 30;
        }

        canvas.drawArc(bounds, startAngle, sweepAngle, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    /**
     * Start the animation
     */
    @Override
    public void start() {
        // Only the running flag decides this, so a second start leaves the running animators
        // untouched.
        if (isRunning()) {
            return;
        }

        running = true;
        angleAnimator.start();
        arcAnimator.start();
        invalidateSelf();
    }

    /**
     * Stop the animation
     */
    @Override
    public void stop() {
        if (!isRunning()) {
            return;
        }

        running = false;
        angleAnimator.cancel();
        arcAnimator.cancel();
        invalidateSelf();
    }

    /**
     * @return Whether the animation is currently running or not
     */
    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The stroke is centred on the arc path, so the rect is inset by half the stroke width
        // plus half a pixel to keep it inside the bounds. With width 8 and bounds 0,0,100,100 the
        // arc rect becomes 4.5,4.5,95.5,95.5.
        this.bounds.left = bounds.left + strokeWidth / 2f + .5f;
        this.bounds.right = bounds.right - strokeWidth / 2f - .5f;
        this.bounds.top = bounds.top + strokeWidth / 2f + .5f;
        this.bounds.bottom = bounds.bottom - strokeWidth / 2f - .5f;
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidateSelf();
    }

    public float getAngle() {
        return angle;
    }

    public void setArc(float arc) {
        this.arc = arc;
        invalidateSelf();
    }

    public float getArc() {
        return arc;
    }

    /**
     * Each call flips reversed. Only the switch into reversed mode moves rotationOffset on by 60,
     * wrapping at 360, so 330 becomes 30.
     */
    final void toggleDirection() {
        reversed = !reversed;
        if (reversed) {
            rotationOffset = (rotationOffset + 60) % 360;
        }
    }

    private void setupAnimators() {
        // Given one target value, the animator takes the property's current value as its start.
        // The angle then climbs to 360 at constant speed over 2 seconds and restarts endlessly.
        angleAnimator = ObjectAnimator.ofFloat(this, angleProperty, 360f);
        angleAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        angleAnimator.setDuration(2000);
        angleAnimator.setRepeatMode(ObjectAnimator.RESTART);
        angleAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        // The arc grows to 300 degrees in 600 ms, slowing as it goes, and repeats endlessly; the
        // ArcAnimatorListener is handed this drawable.
        arcAnimator = ObjectAnimator.ofFloat(this, arcProperty, 300f);
        arcAnimator.setInterpolator(DECELERATE_INTERPOLATOR);
        arcAnimator.setDuration(600);
        arcAnimator.setRepeatMode(ObjectAnimator.RESTART);
        arcAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        arcAnimator.addListener(new ArcAnimatorListener(this));
    }
}
