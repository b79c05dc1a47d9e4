/*
 * Holds one adapter row's avatar, name, id and divider views, looked up once at inflation and
 * reused each time the row is rebound.
 */
package com.rallaria.crew.view.home.datacompare;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class ViewHolder {
    final CrewCompareAdapter adapter;

    ViewHolder(CrewCompareAdapter crewCompareAdapter) {
        this.adapter = crewCompareAdapter;
    }

    SimpleDraweeView avatar;
    TextView nameView, idView;
    View bottomLine;
}
