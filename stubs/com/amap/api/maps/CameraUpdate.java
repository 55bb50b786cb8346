package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** Stand-in for the map SDK's camera move: the position it moves to. */
public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
