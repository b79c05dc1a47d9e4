// Stand-in for MPAndroidChart 2.2.x: com.github.mikephil.charting.utils.Transformer. Maps values
// (x-index, y) to chart pixels and back, written from the project's caller (CustomBarRenderer).
// Values go through three matrices: value range to content size (y upwards), the viewport's
// zoom/scroll matrix, then the content rectangle's offset.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

public class Transformer {
    private final Matrix mMatrixValueToPx = new Matrix();
    private final Matrix mMatrixOffset = new Matrix();
    private final ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    /** A zero or negative range counts as 1. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float scaleX = mViewPortHandler.contentWidth() / (deltaX > 0 ? deltaX : 1f);
        float scaleY = mViewPortHandler.contentHeight() / (deltaY > 0 ? deltaY : 1f);
        mMatrixValueToPx.setTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
        mMatrixValueToPx.postTranslate(0f, mViewPortHandler.contentHeight());
    }

    public void prepareMatrixOffset() {
        mMatrixOffset.setTranslate(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop());
    }

    /** In place: pairs of (x-index, y value) become pairs of pixels. */
    public void pointValuesToPixel(float[] pts) {
        mMatrixValueToPx.mapPoints(pts);
        mViewPortHandler.getMatrixTouch().mapPoints(pts);
        mMatrixOffset.mapPoints(pts);
    }

    /** In place: pairs of pixels become pairs of (x-index, y value). */
    public void pixelsToValue(float[] pts) {
        Matrix inverse = new Matrix();
        mMatrixOffset.invert(inverse);
        inverse.mapPoints(pts);
        mViewPortHandler.getMatrixTouch().invert(inverse);
        inverse.mapPoints(pts);
        mMatrixValueToPx.invert(inverse);
        inverse.mapPoints(pts);
    }
}
