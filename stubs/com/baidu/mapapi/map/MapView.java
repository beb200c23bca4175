// Stand-in for the Baidu map SDK's map view: a plain view with a map-coloured background that
// holds one BaiduMap. No tiles are drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap mMap = new BaiduMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /**
     * These are empty here; in the Baidu SDK, onResume and onPause resume and pause the map's
     * drawing.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear();
    }
}
