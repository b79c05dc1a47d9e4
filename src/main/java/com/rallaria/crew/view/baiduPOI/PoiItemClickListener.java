/*
 * Handles a tap on a search result: it puts the result at the top of the nearby list, moves the
 * marker there, collapses the search view and selects it.
 */
package com.rallaria.crew.view.baiduPOI;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.model.LatLng;
import com.rallaria.crew.bean.Poi;

// 搜索结果点击回调
class PoiItemClickListener implements AdapterView.OnItemClickListener {
    final MapPOIActivity activity;

    PoiItemClickListener(MapPOIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.pickedFromSearch = true;
        Poi poi = new Poi(activity.searchAdapter.getItem(position));
        activity.setTitle(poi.getName());
        // Drops the entry with id 0 before inserting, only when the list is non-empty.
        if (activity.poiAdapter.getCount() != 0)
            activity.poiAdapter.removeById(0L);
        activity.poiAdapter.addUnique(0, poi);
        activity.poiAdapter.notifyDataSetChanged();
        activity.placeMarker(new LatLng(poi.getLat(), poi.getLng()));
        activity.searchView.setIconified(true);
        activity.searchView.setIconified(true);
        // Position 0 is where the result was just inserted, so it shows as selected.
        activity.poiAdapter.setSelectedPosition(0);
        activity.selectedPoi = poi;
    }
}
