package com.amap.api.services.route;

import java.util.List;

/** Stand-in for the map SDK's drive path (only the members called): its steps in order. */
public class DrivePath {
    private final List<DriveStep> steps;

    DrivePath(List<DriveStep> steps) {
        this.steps = steps;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
