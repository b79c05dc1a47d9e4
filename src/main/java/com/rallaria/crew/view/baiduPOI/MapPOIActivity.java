/*
 * Lets the user pick a place on a Baidu map and either returns it as an activity result or sends
 * it as a chat location message. The start point comes from intent coordinates or from the
 * location client's first fix, and each point is reverse geocoded to fill the nearby list, whose
 * first entry is a "current position" item. MapIdleChecker geocodes the map centre once the map
 * rests after a drag, while a search submission fills a second list through onPoiList. The
 * package's listener classes read and write this activity's package-visible fields directly.
 */
package com.rallaria.crew.view.baiduPOI;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.GeoResult;
import com.rallaria.crew.bean.Poi;
import com.rallaria.crew.poi.PoiSearchPresenter;
import com.rallaria.crew.temp.adapter.PoiAdapter;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.CoordinateTransform;
import com.rallaria.crew.temp.image.ResourceUtils;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

import java.util.List;

public class MapPOIActivity extends AppCompatBaseActivity implements AdapterView.OnItemClickListener, BDLocationListener, BaiduMap.OnMapTouchListener, GeoCallback {

    /**
     * Static, so it must be set through setLocationCallback before the screen opens, and it is
     * shared by every instance.
     */
    private static RongIM.LocationProvider.LocationCallback locationCallback;
    private boolean fromChat = false;
    private LocationClient locationClient;
    /**
     * Package-visible because SearchQueryListener reads it as the search city. It holds whatever
     * the last reverse geocode returned, and is null before the first one of this screen.
     */
    static String city;
    /**
     * These place fields are static and hold whatever the latest reverse geocode returned; they go
     * into the result intent.
     */
    private static String province;
    private static String district;
    private static int cityCode;
    protected PoiSearchPresenter geocodeSearcher;
    /**
     * True when the current selection came from the search list, false when it came from the
     * nearby list.
     */
    boolean pickedFromSearch = false;
    PoiAdapter searchAdapter;
    private AdapterView.OnItemClickListener searchItemClickListener = new PoiItemClickListener(this);
    MapView mapView;
    BDLocation lastLocation;
    Poi selectedPoi;
    private ListView poiListView;
    PoiAdapter poiAdapter;
    ListView searchListView;
    SearchView searchView;
    private Marker marker;
    /**
     * Time of the latest map touch in milliseconds, or 0 once MapIdleChecker has handled it.
     */
    long lastTouchTime;
    /**
     * Point of the latest reverse geocode request; used to skip nearby repeats and to place the
     * current-position entry.
     */
    private LatLng lastLatLng;
    /**
     * Created on the thread that builds the activity, so idlePoller runs on the UI thread.
     */
    Handler handler = new Handler();  // 为了处理地图固定时定期检查是否需要geocode
    private Runnable idlePoller = new MapIdleChecker(this);

    void focusLocation(LatLng latLng) {
        loadPoisAround(latLng);
    }

    public static void setLocationCallback(RongIM.LocationProvider.LocationCallback locationCallback) {
        MapPOIActivity.locationCallback = locationCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map_poi);
        // The place fields are static; clear what an earlier pick left behind.
        city = province = district = null;
        cityCode = 0;

        Intent intent = getIntent();
        if (intent.hasExtra("ADDRESS_NAME"))
            setTitle(getIntent().getStringExtra("ADDRESS_NAME"));
        geocodeSearcher = new PoiSearchPresenter(this);

        // map view and listener
        mapView = (MapView) findViewById(R.id.multiMapView);
        mapView.getMap().setOnMapTouchListener(this);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);

        // poi list
        poiListView = (ListView) findViewById(android.R.id.list);
        poiAdapter = new PoiAdapter(this);
        poiListView.setAdapter(poiAdapter);
        poiListView.setOnItemClickListener(this);
        poiListView.setEmptyView(findViewById(R.id.progressBar));
        poiListView.setSelected(true);

        // poi list view for search
        searchListView = (ListView) findViewById(R.id.listView_search);
        searchAdapter = new PoiAdapter(this);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(searchItemClickListener);


        // Intent coordinates are WGS-84 and are converted to BD-09 for the map; the float casts
        // drop precision.
        if (intent.hasExtra("latitude") && intent.hasExtra("longitude")) {
            float[] bdLoc = CoordinateTransform.wgs84ToBd09(
                    (float) intent.getDoubleExtra("latitude", 0),
                    (float) intent.getDoubleExtra("longitude", 0));
            LatLng loc = new LatLng(bdLoc[0], bdLoc[1]);
            placeMarker(loc);
            focusLocation(loc);
        } else {
            startLocating();
        }

        // 定期检查地图时候拖动后是否停住不动了，以便geocode
        handler.postDelayed(idlePoller, 2000);

        findViewById(R.id.location_reset).setOnClickListener(new LocationResetListener(this)); // 刷新位置按钮

        if (getIntent().hasExtra("FLAG_FROM_CHAT")) {
            fromChat = getIntent().getBooleanExtra("FLAG_FROM_CHAT", false);
        }
    }

    /**
     * Starts the location client for repeated BD-09 fixes every 5000 ms; each fix arrives in
     * onReceiveLocation.
     */
    public void startLocating() {

        this.locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll matches the map's coordinate system, so fixes need no conversion before use.
        option.setCoorType("bd09ll");
        option.setProdName("com.rallaria.crew");
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setScanSpan(5000);
        option.setIsNeedAddress(false);
        locationClient.setLocOption(option);
        locationClient.start();
        locationClient.registerLocationListener(this);
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.requestLocation();
            Log.d("LocSDK4", "locClient requestLocation");
        } else
            Log.d("LocSDK4", "locClient is null or not started");


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_map_poi, menu);
        menu.findItem(R.id.action_send).setTitle(R.string.send).setIcon(R.drawable.ic_send_black_48dp);

        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setQueryHint("查找");
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        searchView.setOnCloseListener(new SearchCloseListener(this));
        ((SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text)).setHintTextColor(ResourceUtils.getColor(R.color.text_cell_hint));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_send) {
            // Send with nothing picked is consumed without any effect.
            if (null == selectedPoi) {
                return true;
            }

            if (fromChat == false) {
                Intent intent = new Intent();
                String addressName = selectedPoi.getName();
                // Converted back from BD-09 to WGS-84, the system the intent coordinates came in.
                float[] latlngWgs84 = CoordinateTransform.bd09ToWgs84((float) selectedPoi.getLat(), (float) selectedPoi.getLng());
                intent.putExtra("ADDRESS_NAME", addressName);
                intent.putExtra("PROVINCE", province);
                intent.putExtra("CITY", city);
                intent.putExtra("DISTRICT", district);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("latitude", (double) latlngWgs84[0]);
                intent.putExtra("longitude", (double) latlngWgs84[1]);
                intent.putExtra("LAT_LNG", new double[]{latlngWgs84[0], latlngWgs84[1]});
                setResult(RESULT_OK, intent);
                finish();
                return true;
            } else {
                // If this is null, the click falls through to the superclass handler.
                if (locationCallback != null) {
                    String size = "360";
                    String size2 = "240";
                    String level = "16";
                    // Longitude comes first: lng 116.4, lat 39.9 gives "116.4,39.9" and markers
                    // "Name|116.4,39.9".
                    String location = selectedPoi.getLng() + "," + selectedPoi.getLat();
                    String markers = selectedPoi.getName() + "|" + location;
                    // Builds a 360 by 240 static map image at zoom 16 centred on the pick,
                    // attached to the chat message.
                    Uri imgUri = Uri.parse("http://api.map.baidu.com/staticimage").buildUpon()
                            .appendQueryParameter("width", size)
                            .appendQueryParameter("height", size2)
                            .appendQueryParameter("zoom", level)
                            .appendQueryParameter("markers", markers)
                            .appendQueryParameter("center", location)
                            .build();
                    // The current-position label is stripped from the name, so the message text is
                    // the address plus any remaining name.
                    LocationMessage locationMessage = LocationMessage.obtain(selectedPoi.getLat(), selectedPoi.getLng(), selectedPoi.getAddress() + " " + selectedPoi.getName().replace(getString(R.string.current_position), ""), imgUri);
                    locationCallback.onSuccess(locationMessage);
                    finish();
                    return true;
                }
            }
        } else if (id == android.R.id.home && fromChat && locationCallback != null) {
            locationCallback.onFailure(getString(R.string.get_fail));
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }


    // 发起地址反查定位请求
    private void loadPoisAround(LatLng latLng) {
        // A null point is ignored.
        if (latLng != null) {
            // While the list is empty its empty view is the progress bar, so this placeholder
            // shows the point at once until the lookup result replaces the list.
            if (poiAdapter.getCount() == 0) {
                Poi poi = new Poi();
                poi.setAddress("");
                poi.setName(getString(R.string.current_position));
                Poi.Location loc = poi.new Location();
                loc.setLat(latLng.latitude);
                loc.setLng(latLng.longitude);
                poi.location = loc;
                poiAdapter.addUnique(0, poi);
                poiAdapter.notifyDataSetChanged();
            }
            reverseGeocode(latLng);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    // 与上次反查位置相距不足50米时不再重复反查
    private void reverseGeocode(LatLng latLng) {
        // Requests run only for the first point or one at least 50 m away: 30 m from the last
        // request is skipped, 80 m is sent.
        if (lastLatLng == null || !(DistanceUtil.getDistance(latLng, lastLatLng) < 50)) {
            lastLatLng = latLng;
            geocodeSearcher.searchNearbyPoi(latLng.latitude, latLng.longitude, 1);
        }
    }

    @Override
    public void onGeoResult(GeoResult geoResult) {
        // 地址解析结果UI更新
        poiAdapter.setSelectedPosition(ListView.INVALID_POSITION);
        try {
            // A null component or POI list throws here, and the catch below handles it.
            GeoResult.AddressComponent comp = geoResult.addressComponent;
            province = comp.province;
            city = comp.city;
            district = comp.district;
            cityCode = geoResult.cityCode;
            Poi poi = new Poi();
            poi.setAddress(geoResult.formatted_address);
            poi.setName(getString(R.string.current_position));
            // The current-position entry uses the latest request point, and putting it at index 0
            // keeps it first in the list.
            poi.setLat(lastLatLng.latitude);
            poi.setLng(lastLatLng.longitude);
            geoResult.pois.add(0, poi);
            poiAdapter.setItems(geoResult.pois);
            poiAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing lastLatLng lets the next lookup go out even within 50 m of the failed one.
            lastLatLng = null;
        }
    }

    @Override
    public void onPoiList(List<Poi> poiList) {
        // Replaces, not appends, the previous search results.
        searchAdapter.clearItems();
        searchAdapter.setItems(poiList);
        searchAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Null when the screen opened from intent coordinates, since locating never started.
        if (null != locationClient) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // poi选择回调
        pickedFromSearch = false;
        // The selection is built as a new Poi from the list item.
        Poi poi = new Poi(poiAdapter.getItem(position));
        placeMarker(new LatLng(poi.getLat(), poi.getLng()));
        poiAdapter.setSelectedPosition(position);
        poiAdapter.notifyDataSetChanged();
        // The title is set before the rename below, so a current-position pick shows that label as
        // the title.
        setTitle(poi.getName());
        // For the current-position entry, its address becomes the name that is sent.
        if (poi.getName().equals(getString(R.string.current_position)))
            poi.setName(poi.getAddress());
        selectedPoi = poi;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (null != location) {
            // Only the first fix centres the map at zoom 18 and loads POIs; later fixes, every
            // 5000 ms, just update lastLocation for the reset button.
            if (lastLocation == null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                MyLocationData locData = new MyLocationData.Builder()
                        .latitude(location.getLatitude()).longitude(location.getLongitude())
                        .build();
                mapView.getMap().setMyLocationData(locData);
                mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 18));

                loadPoisAround(latLng);
            }

            // Makes sure the list has a current-position entry at this fix even when no lookup was
            // started.
            if (poiAdapter.getCount() == 0) {
                Poi poi = new Poi();
                poi.setAddress("");
                poi.setName(getString(R.string.current_position));
                poi.setLng(location.getLongitude());
                poi.setLat(location.getLatitude());
                poiAdapter.addUnique(0, poi);
                poiAdapter.notifyDataSetChanged();
            }
            lastLocation = location;
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Feeds MapIdleChecker, which acts once five seconds pass with no further touch.
        lastTouchTime = System.currentTimeMillis();
    }

    /**
     * Creates the marker on first use and moves it afterwards, so the map has at most one; then
     * centres at zoom 18.
     */
    final void placeMarker(LatLng latLng) {
        if (null == marker) {
            BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_run_orange);
            MarkerOptions option = new MarkerOptions()
                    .anchor(0.5f, 0.5f).position(latLng).icon(bd);
            marker = (Marker) mapView.getMap().addOverlay(option);
        } else {
            marker.setPosition(latLng);
        }
        mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 18));
    }
}
