// Stand-in for the Baidu Map SDK: com.baidu.mapapi.map.Overlay. Something BaiduMap holds on the
// map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
