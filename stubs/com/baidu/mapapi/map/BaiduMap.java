// Stand-in for the Baidu map SDK's map: keeps its map type, status (centre and zoom) and overlays.
// Nothing is rendered; MapView shows a plain background.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private int mMapType = MAP_TYPE_NORMAL;
    private LatLng mTarget;
    private float mZoom = 12;
    private final List<Overlay> mOverlays = new ArrayList<>();

    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mTarget = update.target;
        if (!Float.isNaN(update.zoom)) {
            mZoom = update.zoom;
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(options);
        mOverlays.add(overlay);
        return overlay;
    }

    public void clear() {
        mOverlays.clear();
    }

    /** What is drawn on the map, in the order it was added (the stand-in's one view of its drawing). */
    public List<OverlayOptions> getOverlays() {
        List<OverlayOptions> options = new ArrayList<>();
        for (Overlay overlay : mOverlays) {
            options.add(overlay.options);
        }
        return options;
    }
}
