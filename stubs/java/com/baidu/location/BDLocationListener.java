// Stand-in for the Baidu Location SDK: com.baidu.location.BDLocationListener. Receives fixes from
// LocationClient, written from the project's implementer (MapPOIActivity).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
