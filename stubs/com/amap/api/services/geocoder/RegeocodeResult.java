package com.amap.api.services.geocoder;

/** Stand-in for the map SDK's reverse-geocode result (only the members called). */
public class RegeocodeResult {
    private final RegeocodeQuery query;
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        this.query = query;
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() { return address; }
}
