// Stand-in for MPAndroidChart 2.2.x: com.github.mikephil.charting.charts.BarLineChartBase. A chart
// with an x-axis and two y-axes: their ranges, renderers and transformers, the offsets around the
// content, zoom and scroll, horizontal drag, and the drawing order. Written from the project's
// callers (DataBarChartActivity, MyBarChart). MyBarChart reads and writes the private fields
// mAutoScaleMinMaxEnabled, mAutoScaleLastLowestVisibleXIndex, mAutoScaleLastHighestVisibleXIndex,
// totalTime and drawCycles by reflection, so they are declared here by those names and types. X
// values: x-index i owns the slot [i, i+1).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {
    protected int mMaxVisibleCount = 100;
    /** Nothing turns auto-scaling on in this stand-in. */
    private boolean mAutoScaleMinMaxEnabled = false;
    private Integer mAutoScaleLastLowestVisibleXIndex = null;
    private Integer mAutoScaleLastHighestVisibleXIndex = null;
    /** Kept as set; the stand-in handles drag, not pinch or scale gestures. */
    protected boolean mPinchZoomEnabled = false;
    /**
     * Stored but read by nothing here, as is mScaleYEnabled; in the library, the touch listener
     * checks both to allow zooming along each axis.
     */
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    protected boolean mDrawGridBackground = true;
    protected boolean mDrawBorders = false;
    /** Least room around the content, in dp. */
    protected float mMinOffset = 15f;
    private long totalTime = 0;
    private long drawCycles = 0;

    // set by init(), which runs before field initializers: no initializers here
    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected XAxis mXAxis;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;

    protected float mXChartMin;
    protected float mXChartMax;
    protected float mDeltaX = 1f;
    /** Viewport moves asked for before the chart had a size. */
    private final List<Runnable> mPendingJobs = new ArrayList<>();
    private float mLastTouchX;
    private float mLastTouchY;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mXAxis = new XAxis();
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);

        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        calcModulus();
        mXAxisRenderer.calcXBounds(this, mXAxis.mAxisLabelModulus);
        mRenderer.calcXBounds(this, mXAxis.mAxisLabelModulus);
        drawGridBackground(canvas);

        if (mAxisLeft.isEnabled()) {
            mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        }
        if (mAxisRight.isEnabled()) {
            mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        }
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);

        // The library first rescales the y-axes here when auto-scale is on and the visible x-range
        // has changed; this stub has no such step.
        int clipRestoreCount = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        canvas.restoreToCount(clipRestoreCount);

        mRenderer.drawExtras(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        mRenderer.drawValues(canvas);
        // The library also draws markers for highlighted values between the legend and the
        // description; this stub draws none.
        mLegendRenderer.renderLegend(canvas);
        drawDescription(canvas);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mXAxis.setValues(mData.getXVals());
        calcMinMax();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        calculateOffsets();
    }

    @Override
    protected void calcMinMax() {
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        mXChartMin = 0f;
        // Bars own [i, i+1) here, so the range ends at the x-value count; the library's base class
        // ends it at count minus one, and its BarChart then widens the range for the bar width.
        mXChartMax = mData.getXValCount();
        mDeltaX = Math.max(1f, mXChartMax - mXChartMin);
    }

    /** Room for axis labels and the legend, each side at least mMinOffset. */
    @Override
    protected void calculateOffsets() {
        float left = 0f;
        float right = 0f;
        float top = 0f;
        float bottom = 0f;
        if (mAxisLeft.needsOffset()) {
            left += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft.getPaintAxisLabels());
        }
        if (mAxisRight.needsOffset()) {
            right += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());
        }
        if (mXAxis.isEnabled()) {
            Paint p = mXAxisRenderer.getPaintAxisLabels();
            p.setTextSize(mXAxis.getTextSize());
            float height = Utils.calcTextHeight(p, "Q") + mXAxis.getYOffset();
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += height;
            } else {
                top += height;
            }
        }
        if (mLegend.isEnabled()) {
            bottom += mLegendRenderer.getRequiredHeight();
        }
        float min = Utils.convertDpToPixel(mMinOffset);
        mViewPortHandler.restrainViewPort(left + min, top + min, right + min, bottom + min);
        mLeftAxisTransformer.prepareMatrixOffset();
        mRightAxisTransformer.prepareMatrixOffset();
        mLeftAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    /** Sets the x label step so that labels (plus the space between them) do not overlap. */
    protected void calcModulus() {
        if (mData == null) {
            return;
        }
        Paint p = mXAxisRenderer.getPaintAxisLabels();
        p.setTextSize(mXAxis.getTextSize());
        float longest = 0f;
        for (String label : mData.getXVals()) {
            if (label != null) {
                longest = Math.max(longest, Utils.calcTextWidth(p, label));
            }
        }
        float needed = longest + Utils.calcTextWidth(p, "h") * mXAxis.getSpaceBetweenLabels();
        float slot = mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX() / mDeltaX;
        mXAxis.mAxisLabelModulus = slot <= 0 ? 1 : Math.max(1, (int) Math.ceil(needed / slot));
    }

    protected void drawGridBackground(Canvas c) {
        if (mDrawGridBackground) {
            c.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        if (mDrawBorders) {
            c.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mViewPortHandler.hasChartDimens()) {
            List<Runnable> jobs = new ArrayList<>(mPendingJobs);
            mPendingJobs.clear();
            for (Runnable job : jobs) {
                job.run();
            }
        }
    }

    /** Drags scroll the content while touch is on. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mViewPortHandler.translate(event.getX() - mLastTouchX, event.getY() - mLastTouchY);
                invalidate();
                break;
            default:
                break;
        }
        mLastTouchX = event.getX();
        mLastTouchY = event.getY();
        return true;
    }

    @Override
    public int getLowestVisibleXIndex() {
        float[] pts = {mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()};
        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        return Math.max(0, (int) Math.floor(pts[0]));
    }

    @Override
    public int getHighestVisibleXIndex() {
        float[] pts = {mViewPortHandler.contentRight(), mViewPortHandler.contentBottom()};
        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        int highest = (int) Math.ceil(pts[0]) - 1;
        return Math.max(0, Math.min(highest, (int) mXChartMax - 1));
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    /** The stand-in's axes are never inverted. */
    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return false;
    }

    @Override
    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** In dp. */
    public float getMinOffset() {
        return mMinOffset;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Undoes all zoom and scroll. */
    public void fitScreen() {
        mViewPortHandler.fitScreen();
        invalidate();
    }

    /** Zooms by the factors around a point in chart pixels. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mViewPortHandler.zoom(scaleX, scaleY, x, y);
        invalidate();
    }

    /**
     * Scrolls so that the x-index sits at the left edge of the content and the y value in its middle
     * (as far as the data reaches). Before the chart has a size, this waits for it.
     */
    public void moveViewTo(float xIndex, float yValue, YAxis.AxisDependency axis) {
        Runnable job = new MoveViewJob(xIndex, yValue, axis);
        if (mViewPortHandler.hasChartDimens()) {
            // This stub runs the job at once; the library posts it to the view's message queue
            // instead, as it does with the pending jobs once the chart has a size.
            job.run();
        } else {
            mPendingJobs.add(job);
        }
    }

    private class MoveViewJob implements Runnable {
        private final float xIndex;
        private final float yValue;
        private final YAxis.AxisDependency axis;

        MoveViewJob(float xIndex, float yValue, YAxis.AxisDependency axis) {
            this.xIndex = xIndex;
            this.yValue = yValue;
            this.axis = axis;
        }

        @Override
        public void run() {
            float[] pts = {xIndex, yValue};
            getTransformer(axis).pointValuesToPixel(pts);
            float centerY = (mViewPortHandler.contentTop() + mViewPortHandler.contentBottom()) / 2f;
            mViewPortHandler.translate(mViewPortHandler.contentLeft() - pts[0], centerY - pts[1]);
            invalidate();
        }
    }
}
