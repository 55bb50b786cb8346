package com.amap.api.maps.model;

/** Stand-in for the map SDK's marker options (only the members called): where the marker goes and how it shows. */
public final class MarkerOptions {
    private LatLng position;
    private boolean visible = true;
    private boolean draggable;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions visible(boolean visible) { this.visible = visible; return this; }
    public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
}
