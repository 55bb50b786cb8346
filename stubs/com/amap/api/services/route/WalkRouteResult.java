package com.amap.api.services.route;

/** Stand-in for the map SDK's walk route answer: only named by RouteSearch.OnRouteSearchListener (the stand-in searches drive routes). */
public class WalkRouteResult {
}
