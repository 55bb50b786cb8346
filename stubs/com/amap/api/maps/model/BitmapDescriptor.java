package com.amap.api.maps.model;

/** Stand-in for the map SDK's marker image: the drawable resource it names. */
public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
