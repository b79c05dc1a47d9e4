/*
 * Draws separators between RecyclerView items and reserves room for them, for lists run by a
 * LinearLayoutManager. The constructor reads the theme's list divider drawable. getItemOffsets
 * uses its intrinsic height or width as the gap below or to the right of each item. onDraw picks a
 * routine by orientation. Vertical lists get a stroked line through the middle of each gap, white
 * for the first dividerSize pixels and light grey after that. Horizontal lists draw the drawable
 * itself in each gap.
 */
package com.rallaria.crew.view.widget.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import android.util.Log;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Single-entry attribute set, so the divider drawable is read at index 0.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Length in pixels of the white segment, measured from the parent's left padding.
     */
    private int dividerSize = 0;

    /**
     * Theme divider. Vertical lists use only its intrinsic height, for the gap and the line
     * position, while horizontal lists also draw it.
     */
    private Drawable divider;

    private int strokeWidth;
    private Context context;

    /**
     * @param context
     * @param dividerSize 分割线左侧白色线段的长度
     * @param strokeWidth 白色线段的线宽
     */
    public DividerItemDecoration(Context context, int dividerSize, int strokeWidth) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        this.dividerSize = dividerSize;
        this.strokeWidth = strokeWidth;
        this.context = context;
        // The TypedArray is released only after the drawable has been read, since it must not be
        // used once recycled.
        a.recycle();
    }

    /**
     * Any manager that is not a LinearLayoutManager is reported as an IllegalStateException
     * instead of a ClassCastException; subclasses such as GridLayoutManager pass.
     */
    private int getOrientation(RecyclerView parent) {
        int orientation;
        try {
            orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        } catch (ClassCastException e) {
            throw new IllegalStateException("DividerDecoration can only be used with a LinearLayoutManager.", e);
        }
        return orientation;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
//            垂直
            drawVertical(c, parent);
        } else {
//            水平
            drawHorizontal(c, parent);
        }
    }


    /**
     * 绘制垂直分割线
     *
     * @param c
     * @param parent
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        // Counts attached child views, not adapter items, and leaves out the last attached one;
        // with no children this is -1 and the loop does not run.
        final int childCount = parent.getChildCount() - 1;//减去最后一行
        Log.d("childCount==>", childCount + "");
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The gap starts below the child's bottom margin but is clamped to the top padding.
            // Example: child bottom 120, margin 0 and divider height 2 give top1 120, bottom1 122
            // and a line at y 121.
            final int top1 = Math.max(top, child.getBottom() + params.bottomMargin);
            final int bottom1 = top1 + divider.getIntrinsicHeight();

            divider.setBounds(left, top1, right, bottom1);

            // White pen whose width comes from the constructor.
            Paint paint1 = new Paint();
            paint1.setColor(Color.parseColor("#FFFFFF"));
            paint1.setAntiAlias(true);
            paint1.setStrokeWidth(strokeWidth);
            paint1.setStyle(Paint.Style.STROKE);

            // 创建画笔
            Paint paint = new Paint();
            // Grey pen with a fixed 3 pixel width for the rest of the line.
            paint.setColor(Color.parseColor("#E5E5E5"));
            paint.setAntiAlias(true);
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.STROKE);

            // Both paths share the integer midline of the gap. Example: left 0, dividerSize 40 and
            // right 720 give white from x 0 to 40 and grey from 40 to 720.
            Path path1 = new Path();
            path1.moveTo(left, (top1 + bottom1) / 2);
            path1.lineTo(dividerSize + left, (top1 + bottom1) / 2);

            Path path = new Path();
            path.moveTo(dividerSize + left, (top1 + bottom1) / 2);
            path.lineTo(right, (top1 + bottom1) / 2);


            c.drawPath(path1, paint1);
            c.drawPath(path, paint);
        }
    }

    /**
     * 绘制水平分割线
     *
     * @param c
     * @param parent
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Each gap sits to the right of the child's right margin, clamped inside the parent's
            // padding. Example: child right 300, margin 0, divider width 2 and right edge 720 give
            // bounds 300 to 302, spanning the padded top to bottom.
            final int left1 = Math.max(left, child.getRight() + params.rightMargin);
            final int right1 = Math.min(right, left1 + divider.getIntrinsicWidth());
            Log.i("Horizontal", "【" + left1 + "," + top + "," + right1 + "," + bottom + "】");

            divider.setBounds(left1, top, right1, bottom);

            divider.draw(c);
        }
    }

    /**
     * Every item gets the gap, the last one included, even though drawVertical skips the last
     * attached child.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
//            垂直
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
//            水平
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
