package com.amap.api.maps;

/** Stand-in for the map SDK's map UI switches (only the members called; kept, nothing drawn). */
public final class UiSettings {
    private boolean myLocationButtonEnabled, zoomControlsEnabled = true, rotateGesturesEnabled = true, tiltGesturesEnabled = true;

    public boolean isMyLocationButtonEnabled() { return myLocationButtonEnabled; }
    public void setMyLocationButtonEnabled(boolean b) { myLocationButtonEnabled = b; }
    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }
    public void setZoomControlsEnabled(boolean b) { zoomControlsEnabled = b; }
    public boolean isRotateGesturesEnabled() { return rotateGesturesEnabled; }
    public void setRotateGesturesEnabled(boolean b) { rotateGesturesEnabled = b; }
    public boolean isTiltGesturesEnabled() { return tiltGesturesEnabled; }
    public void setTiltGesturesEnabled(boolean b) { tiltGesturesEnabled = b; }
    /**
     * Only rotate and tilt change here, whereas the SDK's version also switches the scroll and
     * zoom gestures.
     */
    public void setAllGesturesEnabled(boolean b) { rotateGesturesEnabled = b; tiltGesturesEnabled = b; }
}
