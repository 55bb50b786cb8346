/*
 * Turns the POI search listener into a two-argument callback of error message and POI list. Only
 * keyword search results are forwarded; single-item results are ignored.
 */
package com.evrario.locating.impl;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PoiSearchCallback implements PoiSearch.OnPoiSearchListener {
    final PoiSearch.Query query;
    final Function2 callBack;

    PoiSearchCallback(PoiSearch.Query query, Function2 callBack) {
        this.query = query;
        this.callBack = callBack;
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int code) {
    }


    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // On code 1000 the callback gets an empty message and the POI list, but only if the result
        // carries a query equal to this search's own. A null result, a null query or a different
        // query invokes nothing.
        if (code == 1000) {
            if ((result != null ? result.getQuery() : null) != null) {
                if (Intrinsics.areEqual(result.getQuery(), this.query)) {
                    this.callBack.invoke("", result.getPois());
                }
            }
        } else {
            this.callBack.invoke("Nearby Address Search Error: " + code, null);
        }
    }

}
