// Stand-in for the Baidu map SDK's item on the map, made by BaiduMap.addOverlay from its options.
package com.baidu.mapapi.map;

public class Overlay {
    final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }
}
