/*
 * An MPAndroidChart bar chart that installs CustomBarRenderer in init and draws with its own
 * sequence of the library's steps. It calls the renderer's drawOverlay first inside the
 * content-rect clip, before grid lines and bars. Private fields of Chart and BarLineChartBase are
 * read and written by reflection through getPrivateField and setPrivateField. These are the
 * no-data texts, the offsets flag, the last auto-scale indices and the timing counters.
 * drawNoDataText runs at the start of each draw.
 */
package com.rallaria.crew.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.utils.Utils;

import java.lang.reflect.Field;

public class MyBarChart extends BarChart {
	public MyBarChart(Context context) {
		super(context);
	}

	public MyBarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyBarChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init() {
		super.init();
		// Runs after super.init, so this renderer replaces whichever one that set.
		CustomBarRenderer render = new CustomBarRenderer(this, getAnimator(), getViewPortHandler());
		setRenderer(render);
	}

	@Override
	public CustomBarRenderer getRenderer() {
		// If setRenderer is given a renderer of another type, this cast throws ClassCastException.
		return (CustomBarRenderer) super.getRenderer();
	}

	/**
	 * draws the no-data text, or calculates the offsets once when data is present
	 */
	protected void drawNoDataText(Canvas c) {

		if (mData == null) {
			// If a field cannot be read, getPrivateField prints the error and returns null, which
			// TextUtils.isEmpty treats as no text.
			String mNoDataText = getPrivateField(Chart.class, "mNoDataText");
			String mNoDataTextDescription = getPrivateField(Chart.class, "mNoDataTextDescription");
			
			boolean hasText = !TextUtils.isEmpty(mNoDataText);
			boolean hasTextDescription = !TextUtils.isEmpty(mNoDataTextDescription);
			float textOffset = 0;
			float descOffset = 0;
			float bottomOffset = 0;

			if (hasText) {
				textOffset = Utils.calcTextHeight(mInfoPaint, mNoDataText);
			}

			if (hasTextDescription) {
				descOffset = Utils.calcTextHeight(mInfoPaint, mNoDataTextDescription);
			}

			if (hasText && hasTextDescription) {
				bottomOffset = mInfoPaint.getFontSpacing() - textOffset;
			}

			// This centres the block vertically. For example, height 400, textOffset 20,
			// descOffset 16 and font spacing 24 give bottomOffset 4 and y = (400 - 40) / 2 + 20 =
			// 200. The description is then drawn at 200 + 20 + 4 = 224.
			float y = (getHeight() - (textOffset + bottomOffset + descOffset)) / 2.0f + textOffset;

			if (hasText) {
				c.drawText(mNoDataText, getWidth() / 2, y, mInfoPaint);
				if (hasTextDescription)
					y = y + textOffset + bottomOffset;
			}

			if (hasTextDescription) {
				c.drawText(mNoDataTextDescription, getWidth() / 2, y, mInfoPaint);
			}

			return;
		}

		// A null from the reflective read would throw NullPointerException when unboxed here.
		if (!(Boolean) getPrivateField(Chart.class, "mOffsetsCalculated")) {

			calculateOffsets();
			// Setting the flag afterwards limits calculateOffsets to the first draw that has data.
			setPrivateField(Chart.class, "mOffsetsCalculated", true);
		}
	}
	@Override
    protected void onDraw(Canvas canvas) {

        // When mData is null this draws only the placeholder, and onDraw returns straight after.
        drawNoDataText(canvas);

        if (mData == null)
            return;

        long starttime  = System.currentTimeMillis();
        // The label modulus is computed first because both calcXBounds calls take it as input.
        calcModulus();
        mXAxisRenderer.calcXBounds(this, mXAxis.mAxisLabelModulus);
        mRenderer.calcXBounds(this, mXAxis.mAxisLabelModulus);
        // execute all drawing commands
        drawGridBackground(canvas);

        if (mAxisLeft.isEnabled())
            mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);

        if (mAxisRight.isEnabled())
            mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);

        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);

        // These are local copies. Changes reach the chart only through the setPrivateField calls
        // below.
        boolean mAutoScaleMinMaxEnabled = getPrivateField(BarLineChartBase.class, "mAutoScaleMinMaxEnabled");
        Integer mAutoScaleLastLowestVisibleXIndex = getPrivateField(BarLineChartBase.class, "mAutoScaleLastLowestVisibleXIndex");
        Integer mAutoScaleLastHighestVisibleXIndex = getPrivateField(BarLineChartBase.class, "mAutoScaleLastHighestVisibleXIndex");

        if (mAutoScaleMinMaxEnabled) {

            int lowestVisibleXIndex = getLowestVisibleXIndex();
            int highestVisibleXIndex = getHighestVisibleXIndex();

            // Min/max and offsets are recomputed when no indices are stored yet, or when the
            // visible x-range has moved. For example, scrolling from indices 0–9 to 1–10 triggers
            // it. Comparing an Integer with an int unboxes, so values are compared, not
            // references.
            if (mAutoScaleLastLowestVisibleXIndex == null || mAutoScaleLastHighestVisibleXIndex == null ||
                    mAutoScaleLastLowestVisibleXIndex != lowestVisibleXIndex || mAutoScaleLastHighestVisibleXIndex != highestVisibleXIndex) {

                calcMinMax();
                calculateOffsets();

                mAutoScaleLastLowestVisibleXIndex = lowestVisibleXIndex;
                mAutoScaleLastHighestVisibleXIndex = highestVisibleXIndex;
                setPrivateField(BarLineChartBase.class, "mAutoScaleLastLowestVisibleXIndex", mAutoScaleLastLowestVisibleXIndex);
                setPrivateField(BarLineChartBase.class, "mAutoScaleLastHighestVisibleXIndex", mAutoScaleLastHighestVisibleXIndex);
            }
        }

        // make sure the data cannot be drawn outside the content-rect
        int clipRestoreCount = canvas.save();
        // Everything up to restoreToCount is clipped to the content rect. drawOverlay comes first,
        // so grid lines, limit lines and bars are drawn over it.
        canvas.clipRect(mViewPortHandler.getContentRect());

        if(mRenderer instanceof CustomBarRenderer)
        {
        	((CustomBarRenderer)mRenderer).drawOverlay(canvas);
        }
        
        mAxisRendererLeft.renderGridLines(canvas);//for horizontal
        mAxisRendererRight.renderGridLines(canvas);//for horizontal

        if(mXAxis.isDrawLimitLinesBehindDataEnabled()) {
        }

        // Each axis draws its limit lines either here or after the data, depending on its
        // behind-data setting, so they are drawn once.
        if(mAxisLeft.isDrawLimitLinesBehindDataEnabled())
            mAxisRendererLeft.renderLimitLines(canvas);

        if(mAxisRight.isDrawLimitLinesBehindDataEnabled())
            mAxisRendererRight.renderLimitLines(canvas);

        mRenderer.drawData(canvas);

        if (!mXAxis.isDrawLimitLinesBehindDataEnabled()) {
        }

        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled())
            mAxisRendererLeft.renderLimitLines(canvas);

        if (!mAxisRight.isDrawLimitLinesBehindDataEnabled())
            mAxisRendererRight.renderLimitLines(canvas);

        // if highlighting is enabled, draw highlight-lines
        if (valuesToHighlight())
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);

        // clip rect for clear values
        canvas.restoreToCount(clipRestoreCount);

        // Extras, axis labels, values and the legend come after the clip is restored, so they can
        // extend beyond the content rect.
        mRenderer.drawExtras(canvas);

        mXAxisRenderer.renderAxisLabels(canvas);
        
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        mRenderer.drawValues(canvas);
        mLegendRenderer.renderLegend(canvas);     

        // The counters are only advanced and written back when logging is on. For example,
        // totalTime 90 and drawCycles 2 plus a 30 ms draw give 120 / 3 = 40 ms average.
        long totalTime  = getPrivateField(BarLineChartBase.class, "totalTime");
        long drawCycles =  getPrivateField(BarLineChartBase.class, "drawCycles");

        if (mLogEnabled) {

            long drawtime = (System.currentTimeMillis() - starttime);
            totalTime += drawtime;
            drawCycles += 1;
            long average = totalTime / drawCycles;

            setPrivateField(BarLineChartBase.class, "totalTime", totalTime);
            setPrivateField(BarLineChartBase.class, "drawCycles", drawCycles);
            Log.i("MPAndroidChart", "Drawtime: " + drawtime + " ms, average: " + average + " ms, cycles: " + drawCycles);
        }
    }
	
	protected boolean isCustomDrawEnabled() {
		return true;
	}
	
	  /**
	   * Reads a field declared directly on clazz, not inherited, from this chart. On any failure
	   * it prints the stack trace and returns null. The unchecked cast to T means a wrong type
	   * fails only at the caller's assignment.
	   */
	  private <T>T getPrivateField(Class clazz, String name){
			Object value = null;
			try {
				Field field = clazz.getDeclaredField(name);
				field.setAccessible(true);
				value = field.get(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return (T) value;
		}
		/**
		 * Failures are printed and otherwise ignored, which leaves the field unchanged.
		 */
		private <T>void setPrivateField(Class clazz, String name, T value){
			try {
				Field field = clazz.getDeclaredField(name);
				field.setAccessible(true);
				field.set(this, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
}
