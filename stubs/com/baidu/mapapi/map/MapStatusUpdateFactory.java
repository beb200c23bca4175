// Stand-in for the Baidu map SDK's factory of map status changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate(target, zoom);
    }

    /** Centres the map on the bounds; the zoom stays as it is. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        // The Baidu SDK also picks a zoom that fits the bounds.
        return new MapStatusUpdate(bounds.getCenter(), Float.NaN);
    }
}
