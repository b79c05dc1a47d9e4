/*
 * RecyclerView holder that just wraps a given item view, with no fields of its own.
 */
package com.rallaria.crew.temp.picker;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
