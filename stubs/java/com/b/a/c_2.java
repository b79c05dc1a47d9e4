// Stand-in for an obfuscated sticky-headers library for RecyclerView (package com.b.a, names kept
// as the project calls them): the adapter side. Items with the same header id form one group that
// shares one header view.
package com.b.a;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface c_2<VH extends RecyclerView.ViewHolder> {
    /** The header id (group) of the item at this position. */
    long a(int position);

    /** Creates a header view holder. */
    VH b(ViewGroup parent);

    /** Binds the header holder for the group of the item at this position. */
    void a(VH holder, int position);
}
