package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's cloud data (location, POI search, reverse geocoding need a device and the
 * map maker's servers): a small list of places, and the device location read from the system property
 * "amap.location" ("lat,lng", default the first place; "error:CODE" makes the location fail with CODE).
 */
public final class StandInPlaces {
    /** One place: the POI fields and the address parts a reverse geocode gives. */
    public static final class Place {
        public final String id, title, snippet, province, city, district, township;
        public final double lat, lng;

        Place(String id, String title, String snippet, String province, String city, String district, String township, double lat, double lng) {
            this.id = id; this.title = title; this.snippet = snippet; this.province = province; this.city = city;
            this.district = district; this.township = township; this.lat = lat; this.lng = lng;
        }

        public PoiItem toPoiItem() {
            PoiItem item = new PoiItem(id, new LatLonPoint(lat, lng), title, snippet);
            item.setProvinceName(province);
            item.setCityName(city);
            item.setAdName(district);
            return item;
        }
    }

    public static final List<Place> PLACES = new ArrayList<>();

    static {
        PLACES.add(new Place("B0FFF1", "深圳市民中心", "福中三路", "广东省", "深圳市", "福田区", "福田街道", 22.543099, 114.057868));
        PLACES.add(new Place("B0FFF2", "深圳会展中心", "福华三路111号", "广东省", "深圳市", "福田区", "福田街道", 22.533300, 114.055300));
        PLACES.add(new Place("B0FFF3", "深圳书城中心城", "福中一路2014号", "广东省", "深圳市", "福田区", "莲花街道", 22.544500, 114.059500));
        PLACES.add(new Place("B0FFF4", "莲花山公园", "红荔路6030号", "广东省", "深圳市", "福田区", "莲花街道", 22.554000, 114.054500));
        PLACES.add(new Place("B0FFF5", "福田站", "深南大道与益田路交汇处", "广东省", "深圳市", "福田区", "福田街道", 22.538300, 114.051000));
        PLACES.add(new Place("B0FFF6", "华强北步行街", "华强北路", "广东省", "深圳市", "福田区", "华强北街道", 22.544600, 114.087000));
    }

    private StandInPlaces() {
    }

    /** Distance in metres between two points (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000.0;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** The place nearest to the point within radius metres, or null. */
    public static Place nearest(double lat, double lng, double radius) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : PLACES) {
            double d = distance(lat, lng, p.lat, p.lng);
            if (d <= radius && d < bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /** The setting "amap.location": {lat, lng}, or null when it names an error. */
    public static double[] devicePoint() {
        String value = System.getProperty("amap.location", "");
        if (value.startsWith("error:")) return null;
        String[] parts = value.split(",");
        if (parts.length == 2) {
            try {
                return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
            } catch (NumberFormatException ignored) {
            }
        }
        Place first = PLACES.get(0);
        return new double[]{first.lat, first.lng};
    }

    /** The error code the setting names (0 when the location works). */
    public static int deviceError() {
        String value = System.getProperty("amap.location", "");
        if (!value.startsWith("error:")) return 0;
        try {
            return Integer.parseInt(value.substring(6).trim());
        } catch (NumberFormatException e) {
            return 12;
        }
    }
}
