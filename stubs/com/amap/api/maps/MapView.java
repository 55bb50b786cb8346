package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the map SDK's map view (the real one renders with native libraries that do not load
 * here): a plain grey view holding an AMap; onCreate marks the map loaded.
 */
public class MapView extends FrameLayout {
    private final AMap map = new AMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xE6, 0xE0));
    }

    public AMap getMap() { return map; }

    public void onCreate(Bundle savedInstanceState) { map.onLoaded(); }

    public void onResume() { }

    public void onPause() { }

    public void onDestroy() { }

    public void onSaveInstanceState(Bundle outState) { }
}
