// Stand-in for the Baidu Map SDK: com.baidu.mapapi.map.OverlayOptions. What BaiduMap.addOverlay
// takes; each kind of options makes its own overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
