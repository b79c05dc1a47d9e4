// Stand-in for MPAndroidChart 2.2.x: com.github.mikephil.charting.utils.ViewPortHandler. The
// chart's size, its content rectangle (the chart less the offsets for labels) and the zoom/scroll
// matrix, written from the project's callers (CustomBarRenderer, MyBarChart). The matrix works in
// content coordinates; it never zooms out below 1 and never scrolls past the data.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class ViewPortHandler {
    /** Pixels a point may lie outside the content and still count as inside (rounding). */
    private static final float TOLERANCE = 0.01f;

    private final Matrix mMatrixTouch = new Matrix();
    private final RectF mContentRect = new RectF();
    private final float[] mValues = new float[9];
    private float mChartWidth;
    private float mChartHeight;

    /** Keeps the current offsets around the content. */
    public void setChartDimens(float width, float height) {
        float left = offsetLeft();
        float top = offsetTop();
        float right = offsetRight();
        float bottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    public boolean hasChartDimens() {
        return mChartWidth > 0 && mChartHeight > 0;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
        refresh(mMatrixTouch);
    }

    public float offsetLeft() {
        return mContentRect.left;
    }

    public float offsetRight() {
        return mChartWidth - mContentRect.right;
    }

    public float offsetTop() {
        return mContentRect.top;
    }

    public float offsetBottom() {
        return mChartHeight - mContentRect.bottom;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public boolean isInBoundsLeft(float x) {
        return x + TOLERANCE >= mContentRect.left;
    }

    public boolean isInBoundsRight(float x) {
        return x - TOLERANCE <= mContentRect.right;
    }

    public float getScaleX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    /** Zooms by the factors around a point given in chart pixels. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        Matrix m = new Matrix(mMatrixTouch);
        m.postScale(scaleX, scaleY, x - mContentRect.left, y - mContentRect.top);
        refresh(m);
    }

    /** Back to no zoom and no scroll. */
    public void fitScreen() {
        refresh(new Matrix());
    }

    /** Scrolls the content by pixels. */
    public void translate(float dx, float dy) {
        Matrix m = new Matrix(mMatrixTouch);
        m.postTranslate(dx, dy);
        refresh(m);
    }

    public void refresh(Matrix matrix) {
        matrix.getValues(mValues);
        float scaleX = Math.max(1f, mValues[Matrix.MSCALE_X]);
        float scaleY = Math.max(1f, mValues[Matrix.MSCALE_Y]);
        float maxTransX = mContentRect.width() * (scaleX - 1f);
        float maxTransY = mContentRect.height() * (scaleY - 1f);
        mValues[Matrix.MSCALE_X] = scaleX;
        mValues[Matrix.MSCALE_Y] = scaleY;
        mValues[Matrix.MTRANS_X] = Math.min(0f, Math.max(-maxTransX, mValues[Matrix.MTRANS_X]));
        mValues[Matrix.MTRANS_Y] = Math.min(0f, Math.max(-maxTransY, mValues[Matrix.MTRANS_Y]));
        mMatrixTouch.setValues(mValues);
    }
}
