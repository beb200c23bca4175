/*
 * Holds a map and one route. setData must come before addToMap and zoomToSpan, both of which do
 * nothing while the route is null. Both build the same point list: the start, then every step's
 * way points in step order, then the terminal. So the drawn line and the zoomed bounds always
 * cover the same points.
 */
package com.solleria.xiaoyao.util.baidu;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.solleria.xiaoyao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行路线: draws a biking route on a map as a line from its start through every step's points to
 * its end, with a marker at each end.
 */
public class BikingRouteOverlay {

    private final BaiduMap mBaiduMap;
    private BikingRouteLine mRouteLine;

    public BikingRouteOverlay(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public void setData(BikingRouteLine routeLine) {
        mRouteLine = routeLine;
    }

    public void addToMap() {
        // Each call adds a new set of overlays; nothing here removes overlays added earlier.
        if (mRouteLine == null) {
            return;
        }
        // The line is added first and the start and end markers after it, so the line is the first
        // of the three overlays; alpha 0xAA is about two thirds opaque, so map detail shows
        // through the blue.
        mBaiduMap.addOverlay(new PolylineOptions().points(getPoints()).width(10).color(Color.argb(0xAA, 0x00, 0x78, 0xFF)));
        mBaiduMap.addOverlay(new MarkerOptions().position(mRouteLine.getStarting().getLocation())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_an_xin_mei_unselected)));
        mBaiduMap.addOverlay(new MarkerOptions().position(mRouteLine.getTerminal().getLocation())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_address)));
    }

    /**
     * Moves the map onto the whole route.
     */
    public void zoomToSpan() {
        if (mRouteLine == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : getPoints()) {
            // Every point is included, so the bounds cover bends of the route that lie beyond its
            // two ends.
            builder.include(point);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    private List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        points.add(mRouteLine.getStarting().getLocation());
        for (BikingRouteLine.BikingStep step : mRouteLine.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        points.add(mRouteLine.getTerminal().getLocation());
        return points;
    }
}
