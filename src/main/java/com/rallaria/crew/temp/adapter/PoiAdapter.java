package com.rallaria.crew.temp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.Poi;

/**
 * Places of the map picker: name, address, and a mark on the selected row. Two places with the same
 * name and point count as one.
 */
public class PoiAdapter extends AbstractListAdapter<Poi> {

    private int selectedPosition = ListView.INVALID_POSITION;

    public PoiAdapter(Context context) {
        super(context);
    }

    /**
     * ListView.INVALID_POSITION clears the mark.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public Long getItemKey(Poi poi) {
        return (long) (poi.getName() + "|" + poi.getLat() + "," + poi.getLng()).hashCode();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_poi;
    }

    @Override
    public View bindView(int position, View view, ViewHolder holder, ViewGroup parent) {
        Poi poi = getItem(position);
        ((TextView) holder.findView(R.id.tv_poi_name)).setText(poi.getName());
        TextView address = (TextView) holder.findView(R.id.tv_poi_address);
        address.setText(poi.getAddress());
        address.setVisibility(TextUtils.isEmpty(poi.getAddress()) ? View.GONE : View.VISIBLE);
        holder.findView(R.id.iv_poi_selected).setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
