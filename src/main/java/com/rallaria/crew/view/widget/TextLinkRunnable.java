/*
 * Runnable that calls FixTouchConsumeTextView.restoreBackground with the view's
 * backgroundDrawable, read when it runs rather than when it is constructed.
 */
package com.rallaria.crew.view.widget;

class TextLinkRunnable implements Runnable {
    final FixTouchConsumeTextView textView;

    TextLinkRunnable(FixTouchConsumeTextView textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        FixTouchConsumeTextView.restoreBackground(textView, textView.backgroundDrawable);
    }
}
