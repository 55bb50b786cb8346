/*
 * Starts an asynchronous POI keyword search for the first page of up to 20 results. The outcome
 * comes back through PoiSearchCallback, which is given the same query object so it can match
 * results against it. An optional bound model narrows the search to a circle around a point.
 */
package com.evrario.locating.impl;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.evrario.locating.model.LocatingPoiBoundModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

public final class PoiSearchHelper {

    public static final PoiSearchHelper INSTANCE = new PoiSearchHelper();

    private PoiSearchHelper() {
    }

    public final void searchPoi(
            Context context,
            String keyWord
            , String poiType
            , String city
            , LocatingPoiBoundModel boundModel
            , Function2<? super String, ? super ArrayList<PoiItem>, Unit> callBack
    ) {
        PoiSearch.Query query = new PoiSearch.Query(keyWord, poiType, city);
        query.setCityLimit(false);
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        PoiSearch poiSearch = new PoiSearch(context, query);
        // With no bound model the search uses only keyword, type and city. Otherwise the circle is
        // centred on the model's lat/lng and uses its radius in meters.
        if(boundModel != null) {
            poiSearch.setBound(
                    new PoiSearch.SearchBound(
                            new LatLonPoint(boundModel.getLat(), boundModel.getLng()),
                            boundModel.getRadiusInMeters(), true
                    )
            );
        }
        poiSearch.setOnPoiSearchListener(new PoiSearchCallback(query, callBack));
        poiSearch.searchPOIAsyn();
    }
}
