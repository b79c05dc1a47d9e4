/*
 * Gesture callbacks for FixTouchConsumeTextView. They reset its span-press state on each down and
 * forward long presses. On a confirmed single tap they click every collected span, or else call
 * the view's own click listener.
 */
package com.rallaria.crew.view.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final FixTouchConsumeTextView textView;

    TouchGestureListener(FixTouchConsumeTextView textView) {
        super();
        this.textView = textView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        textView.spanPressed = false;
        textView.currentSpan = null;
        // Clearing here discards spans from the previous gesture, so a tap only clicks spans
        // gathered after this down.
        textView.clickSpanList.clear();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (textView.longClickListener != null)
            textView.longClickListener.onLongClick(textView);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (textView.isSpanPressed()) {
            for (SpanStyleWrapper wrapper : textView.clickSpanList) {
                wrapper.clickableSpan.onClick(textView);
            }
        } else {
            if (textView.clickListener != null)
                textView.clickListener.onClick(textView);
        }
        return false;
    }
}
