package com.amap.api.services.geocoder;

/** Stand-in for the map SDK's forward-geocode result (never requested by the app). */
public class GeocodeResult {
}
