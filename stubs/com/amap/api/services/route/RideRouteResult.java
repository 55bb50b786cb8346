package com.amap.api.services.route;

/** Stand-in for the map SDK's ride route answer: only named by RouteSearch.OnRouteSearchListener (the stand-in searches drive routes). */
public class RideRouteResult {
}
