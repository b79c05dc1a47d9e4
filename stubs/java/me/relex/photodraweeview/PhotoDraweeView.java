// Stand-in for PhotoDraweeView (a zoomable Fresco SimpleDraweeView): a SimpleDraweeView that
// reports single taps to its OnViewTapListener. Fresco fits the image in the view; there is no
// pinch zoom.
package me.relex.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {
    private GestureDetector gestureDetector;
    private OnViewTapListener viewTapListener;

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        gestureDetector = new GestureDetector(getContext(), new TapGestureListener(this));
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    /**
     * Tells the view the loaded image's size. The real view resets its zoom to fit that size;
     * without zoom, Fresco's scale type already fits the image, so only a redraw is asked for.
     */
    public void update(int imageWidth, int imageHeight) {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        // Taking the whole gesture lets the detector see the up event of a tap.
        return true;
    }

    private static class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        private final PhotoDraweeView view;

        TapGestureListener(PhotoDraweeView view) {
            this.view = view;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (view.viewTapListener != null) {
                view.viewTapListener.onViewTap(view, e.getX(), e.getY());
                return true;
            }
            return false;
        }
    }
}
