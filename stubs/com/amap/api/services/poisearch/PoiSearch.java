package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;

/**
 * Stand-in for the map SDK's POI search (the real one asks the map maker's servers): searches the
 * stand-in's place list (StandInPlaces) by keyword and/or within a circle, answers 1000 on the main thread.
 */
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyWord, type, city;
        private boolean cityLimit;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyWord, String type, String city) {
            this.keyWord = keyWord;
            // The type is stored but never read, so this stub ignores it, unlike the map SDK,
            // which limits results to the given POI category.
            this.type = type;
            this.city = city;
        }

        public void setCityLimit(boolean cityLimit) { this.cityLimit = cityLimit; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        /**
         * isDistanceSort is ignored, so results keep the place-list order, while the map SDK can
         * sort them by distance from the center.
         */
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) { this.bound = bound; }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        String key = query.keyWord == null ? "" : query.keyWord.trim();
        for (StandInPlaces.Place p : StandInPlaces.PLACES) {
            if (!key.isEmpty() && !(p.title.contains(key) || p.snippet.contains(key) || p.district.contains(key))) continue;
            if (query.cityLimit && query.city != null && !query.city.isEmpty() && !p.city.contains(query.city)) continue;
            if (bound != null && StandInPlaces.distance(bound.center.getLatitude(), bound.center.getLongitude(), p.lat, p.lng) > bound.radius) continue;
            found.add(p.toPoiItem());
        }
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize)));
        OnPoiSearchListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onPoiSearched(new PoiResult(query, page), 1000));
    }
}
