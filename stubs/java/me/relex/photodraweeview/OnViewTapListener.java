// Stand-in for PhotoDraweeView (a zoomable Fresco view): the single-tap callback, with the tap's
// coordinates in the view.
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
