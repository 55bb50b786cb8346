package com.amap.api.maps.model;

/** Stand-in for the map SDK's "my location" marker style (only the members called; kept, not drawn). */
public class MyLocationStyle {
    private int myLocationType;
    private BitmapDescriptor icon;
    private float anchorU, anchorV;
    private int radiusFillColor, strokeColor;

    public MyLocationStyle myLocationType(int type) { myLocationType = type; return this; }
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MyLocationStyle anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
    public MyLocationStyle radiusFillColor(int color) { radiusFillColor = color; return this; }
    public MyLocationStyle strokeColor(int color) { strokeColor = color; return this; }
}
