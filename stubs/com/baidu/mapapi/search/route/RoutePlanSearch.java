// Stand-in for the Baidu route search service: a small local planner. A biking search answers,
// posted on the main thread, with one straight route line from the start to the end node: its
// length is the great-circle (haversine) distance in metres, its time that length at a riding
// speed (4 m/s by bicycle, 6 m/s by electric bike). A node without a location gives an error result.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.Arrays;
import java.util.Collections;

public class RoutePlanSearch {
    private static final double EARTH_RADIUS_METRES = 6371000;

    private OnGetRoutePlanResultListener mListener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        BikingRouteResult result;
        if (option.from == null || option.to == null || option.from.location == null || option.to.location == null) {
            result = new BikingRouteResult(null);
        } else {
            LatLng start = option.from.location;
            LatLng end = option.to.location;
            double distance = distance(start, end);
            double speed = option.ridingType == 1 ? 6 : 4;
            // The Baidu service follows roads, often in many steps; this stub's single straight
            // step makes the route exactly as long as the crow flies.
            BikingRouteLine.BikingStep step = new BikingRouteLine.BikingStep(Arrays.asList(start, end));
            result = new BikingRouteResult(Collections.singletonList(new BikingRouteLine(new RouteNode(start),
                    new RouteNode(end), (int) Math.round(distance), (int) Math.round(distance / speed),
                    Collections.singletonList(step))));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onGetBikingRouteResult(result);
            }
        });
        return true;
    }

    /** After destroy, an answer still on its way is dropped. */
    public void destroy() {
        mListener = null;
    }

    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(h));
    }
}
