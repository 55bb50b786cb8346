package com.amap.api.services.route;

import java.util.List;

/** Stand-in for the map SDK's drive route answer (only the members called): the paths found. */
public class DriveRouteResult {
    private final List<DrivePath> paths;

    DriveRouteResult(List<DrivePath> paths) {
        this.paths = paths;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
