/*
 * List footer row shown while more items load. It inflates view_refreshing_footer and gives the
 * progress bar a circular indeterminate drawable in a fixed blue, with a width of 3 dp converted
 * to pixels. The bar and its text are public, so callers can change them directly.
 */
package com.rallaria.crew.view.common;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallaria.crew.R;
import com.rallaria.crew.temp.image.ScreenUtils;
import com.rallaria.crew.temp.widget.CircularProgressDrawable;

public class RefreshingFooterViewHolder extends RecyclerView.ViewHolder {

    public RefreshingFooterViewHolder(Context context) {
        // With a null parent, the root's layout_ attributes in the XML are ignored, and
        // RecyclerView supplies default layout parameters when it adds the row.
        super(LayoutInflater.from(context).inflate(R.layout.view_refreshing_footer, null));
        progressBar = (ProgressBar) itemView.findViewById(R.id.view_refreshing_progress);
        refreshingText = (TextView) itemView.findViewById(R.id.tv_refreshing);

        int footProgressColor = Color.parseColor("#1E88E5");
        progressBar.setIndeterminateDrawable(new CircularProgressDrawable(footProgressColor, ScreenUtils.dpToPx(context, 3.0F)));

    }

    public void setFooterVisibility(int visibility) {
        // This acts on the inner layout_footer_child, not on itemView; pass View.VISIBLE,
        // INVISIBLE or GONE.
        itemView.findViewById(R.id.layout_footer_child).setVisibility(visibility);
    }

    public ProgressBar progressBar;
    public TextView refreshingText;
}
