package com.amap.api.maps.model;

/** Stand-in for the map SDK's marker image: the drawable resource it names, or the bitmap it holds. */
public final class BitmapDescriptor {
    private final int resourceId;
    private final android.graphics.Bitmap bitmap;

    BitmapDescriptor(int resourceId, android.graphics.Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    public int getResourceId() {
        return resourceId;
    }
}
