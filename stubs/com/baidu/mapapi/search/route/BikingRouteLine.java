// Stand-in for the Baidu search SDK's biking route: its ends, length in metres, time in seconds
// and steps, each step with the points it passes.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

/**
 * Unlike Baidu's SDK, where it extends RouteLine and steps also carry instructions, this stub
 * stands alone with way-point-only steps.
 */
public class BikingRouteLine {
    private final RouteNode mStarting;
    private final RouteNode mTerminal;
    private final int mDistance;
    private final int mDuration;
    private final List<BikingStep> mSteps;

    BikingRouteLine(RouteNode starting, RouteNode terminal, int distance, int duration, List<BikingStep> steps) {
        mStarting = starting;
        mTerminal = terminal;
        mDistance = distance;
        mDuration = duration;
        mSteps = steps;
    }

    public RouteNode getStarting() {
        return mStarting;
    }

    public RouteNode getTerminal() {
        return mTerminal;
    }

    public int getDistance() {
        return mDistance;
    }

    public int getDuration() {
        return mDuration;
    }

    public List<BikingStep> getAllStep() {
        return mSteps;
    }

    public static class BikingStep {
        private final List<LatLng> mWayPoints;

        BikingStep(List<LatLng> wayPoints) {
            mWayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return mWayPoints;
        }
    }
}
