package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's route search (the real one asks the map maker's servers): a drive route is
 * computed from the query's start, via points and end, each leg as two straight road steps (east-west at
 * the leg's start latitude, then north-south) whose lines are sampled at most every 0.01 degree.
 * Answers 1000 on the main thread; no path when start and end are the same point; 1901 without a start
 * or end.
 */
public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedBy;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints, List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedBy = passedByPoints;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        OnRouteSearchListener l = listener;
        if (l == null) return;
        FromAndTo ends = query.fromAndTo;
        if (ends == null || ends.from == null || ends.to == null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onDriveRouteSearched(null, 1901));
            return;
        }
        List<LatLonPoint> stops = new ArrayList<>();
        stops.add(ends.from);
        if (query.passedBy != null) stops.addAll(query.passedBy);
        stops.add(ends.to);
        List<DriveStep> steps = new ArrayList<>();
        for (int i = 1; i < stops.size(); i++) {
            LatLonPoint a = stops.get(i - 1), b = stops.get(i);
            LatLonPoint corner = new LatLonPoint(a.getLatitude(), b.getLongitude());
            if (a.getLongitude() != b.getLongitude()) steps.add(new DriveStep(line(a, corner)));
            if (a.getLatitude() != b.getLatitude()) steps.add(new DriveStep(line(corner, b)));
        }
        List<DrivePath> paths = new ArrayList<>();
        if (!steps.isEmpty()) paths.add(new DrivePath(steps));
        DriveRouteResult result = new DriveRouteResult(paths);
        new Handler(Looper.getMainLooper()).post(() -> l.onDriveRouteSearched(result, 1000));
    }

    /** The straight line from a to b, sampled at most every 0.01 degree. */
    private static List<LatLonPoint> line(LatLonPoint a, LatLonPoint b) {
        double dLat = b.getLatitude() - a.getLatitude(), dLng = b.getLongitude() - a.getLongitude();
        int n = Math.max(1, (int) Math.ceil(Math.max(Math.abs(dLat), Math.abs(dLng)) / 0.01));
        List<LatLonPoint> points = new ArrayList<>();
        for (int i = 0; i <= n; i++) {
            points.add(new LatLonPoint(a.getLatitude() + dLat * i / n, a.getLongitude() + dLng * i / n));
        }
        return points;
    }
}
