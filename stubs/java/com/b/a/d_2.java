// Stand-in for an obfuscated sticky-headers library for RecyclerView (package com.b.a, names kept
// as the project calls them): the item decoration. It makes room above the first item of each
// group and draws that group's header there; the header of the first visible item's group sticks
// to the top and is pushed up by the next group's header. Header views are cached by header id;
// a() drops the cache (call it when the data changes).
package com.b.a;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class d_2 extends RecyclerView.ItemDecoration {
    private final c_2 adapter;
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<Long, RecyclerView.ViewHolder>();

    public d_2(c_2 adapter) {
        this.adapter = adapter;
    }

    /** Drops the cached header views. */
    public void a() {
        headers.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !startsGroup(position)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, headerView(parent, position).getHeight(), 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        boolean stickyDrawn = false;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (!stickyDrawn) {
                drawSticky(canvas, parent, i, position);
                stickyDrawn = true;
            } else if (startsGroup(position)) {
                View header = headerView(parent, position);
                drawHeader(canvas, parent, header, child.getTop() - header.getHeight());
            }
        }
    }

    private void drawSticky(Canvas canvas, RecyclerView parent, int childIndex, int position) {
        View header = headerView(parent, position);
        View child = parent.getChildAt(childIndex);
        int top = Math.max(parent.getPaddingTop(), child.getTop() - header.getHeight());
        long id = adapter.a(position);
        // The next group's header pushes this one up when they meet.
        for (int i = childIndex + 1; i < parent.getChildCount(); i++) {
            View next = parent.getChildAt(i);
            int nextPosition = parent.getChildAdapterPosition(next);
            if (nextPosition == RecyclerView.NO_POSITION || adapter.a(nextPosition) == id) {
                continue;
            }
            int nextHeaderTop = next.getTop() - headerView(parent, nextPosition).getHeight();
            if (nextHeaderTop < top + header.getHeight()) {
                top = nextHeaderTop - header.getHeight();
            }
            break;
        }
        drawHeader(canvas, parent, header, top);
    }

    private void drawHeader(Canvas canvas, RecyclerView parent, View header, int top) {
        canvas.save();
        canvas.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                parent.getWidth() - parent.getPaddingRight(), parent.getHeight() - parent.getPaddingBottom());
        canvas.translate(parent.getPaddingLeft(), top);
        header.draw(canvas);
        canvas.restore();
    }

    private boolean startsGroup(int position) {
        return position == 0 || adapter.a(position) != adapter.a(position - 1);
    }

    @SuppressWarnings("unchecked")
    private View headerView(RecyclerView parent, int position) {
        long id = adapter.a(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.b(parent);
            adapter.a(holder, position);
            headers.put(id, holder);
        }
        View header = holder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (header.getMeasuredWidth() != width || header.isLayoutRequested()) {
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY),
                    heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return header;
    }
}
