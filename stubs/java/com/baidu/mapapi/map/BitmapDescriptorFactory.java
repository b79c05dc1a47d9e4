// Stand-in for the Baidu Map SDK: com.baidu.mapapi.map.BitmapDescriptorFactory. Makes marker
// images, written from the project's caller (MapPOIActivity.placeMarker).
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
