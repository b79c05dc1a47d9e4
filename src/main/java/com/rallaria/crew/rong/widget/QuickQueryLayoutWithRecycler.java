/*
 * Letter index bar that scrolls a RecyclerView to the key a touch lands on. rebuildLayout fills
 * the bar with one equally weighted label per key. onTouchEvent maps the touch's y to a key slot,
 * writes that key into the hint view and, when indexMap holds the key, scrolls the list to the
 * mapped position. Hint visibility changes go through runnables posted on touch down and up, and
 * setRecyclerView must come before any touch on a mapped key.
 */
package com.rallaria.crew.rong.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallaria.crew.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class QuickQueryLayoutWithRecycler extends LinearLayout {
    /**
     * Default keys used when keyList is empty: an up arrow, A to Z and a full-width hash, 28 in
     * all.
     */
    private static final String[] INDEX_LABELS = new String[]{"↑", "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", "＃"};
    TextView hintView;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Maps a key label to the adapter position to scroll to; keys missing here still update the
     * hint but do not scroll.
     */
    private Map<String, Integer> indexMap = new ArrayMap<>();
    private List<String> keyList = new ArrayList<>();
    private Handler handler = new Handler();

    boolean touching = false;
    /**
     * Index of the key last jumped to in the current gesture, or -1 between gestures, so a key
     * scrolls once as the finger passes over it.
     */
    int lastIndex = -1;

    public QuickQueryLayoutWithRecycler(Context context) {
        super(context);
        this.context = context;
    }

    public QuickQueryLayoutWithRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public QuickQueryLayoutWithRecycler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setShowTextView(TextView hintView) {
        if (hintView != null) {
            this.hintView = hintView;
            this.hintView.setVisibility(View.GONE);
        }
    }

    public void rebuildLayout() {
        removeAllViews();
        // A null or empty list falls back to the default labels.
        if (this.keyList == null || (this.keyList != null && this.keyList.size() == 0)) {
            this.keyList = new ArrayList<>(Arrays.asList(INDEX_LABELS));
        }
        // Slot height per key: a 560 px bar with 28 keys gives 20, hence 10 px text, and slots
        // under 10 px use their full height; before layout getHeight is 0, so the text size is 0.
        final float ln = ((float) this.getHeight()) / keyList.size();
        for (String key : this.keyList) {
            TextView textView = new TextView(getContext());
            textView.setText(key);
            textView.setTextColor(this.getContext().getResources().getColor(R.color.text_cell_hint));
            textView.setPadding(10, 0, 10, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ln - 10 < 0 ? ln : ln - 10);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT, 1);
            textView.setLayoutParams(params);
            this.addView(textView);
        }
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int act = event.getAction();
        final float y = event.getY();

        final int tempLastIndex = lastIndex;
        // Same slot arithmetic as rebuildLayout: 20 px slots put y=45 at index 2, which is "B" in
        // the default keys. A small negative y truncates to 0, and a y past the bottom gives an
        // index the bounds check drops.
        final int index = (int) (y / ((float) this.getHeight() / keyList.size()));

        // 字母滑动行为
        if (tempLastIndex != index && index > -1 && index < keyList.size()) {
            final String key = keyList.get(index);
            if (hintView != null) {
                hintView.setText(key);
            }
            if (indexMap.containsKey(key)) {
                int pos = indexMap.get(key);
                // A LinearLayoutManager puts the target row at the top edge; other managers only
                // scroll it into view.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .scrollToPositionWithOffset(pos, 0);
                } else {
                    recyclerView.scrollToPosition(pos);
                }
                this.setBackgroundResource(R.drawable.transparent_seletor);
            }
        }

        switch (act) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // lastIndex is stored for every valid index, including 0, so returning to a
                // letter after another key jumps to it again.
                if (tempLastIndex != index && index > -1 && index < keyList.size()) {
                    this.lastIndex = index;
                }
                handler.post(new ShowHintRunnable(this));
                break;
            case MotionEvent.ACTION_MOVE:
                if (tempLastIndex != index && index > -1 && index < keyList.size()) {
                    this.lastIndex = index;
                }
                break;
            // Release resets lastIndex so the next gesture can jump to the same key again, and
            // restores the transparent background.
            case MotionEvent.ACTION_UP:
                touching = false;
                lastIndex = -1;
                handler.post(new HideHintRunnable(this));
                this.setBackgroundColor(this.getResources().getColor(R.color.transparent));
                break;
        }

        // Consuming every event keeps the following MOVE and UP events coming to this view.
        return true;
    }

    public Map<String, Integer> getIndexMap() {
        return indexMap;
    }

    public void setIndexMap(Map<String, Integer> indexMap) {
        this.indexMap = indexMap;
    }

    public List<String> getKeyList() {
        return keyList;
    }

    public void setKeyList(List<String> keyList) {
        // Touch mapping reads the new list at once, while the labels change only after
        // rebuildLayout.
        this.keyList = keyList;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
