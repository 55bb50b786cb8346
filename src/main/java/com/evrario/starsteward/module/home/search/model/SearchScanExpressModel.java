/*
 * Gson target for a scan lookup result that pairs an ExpressDetailModel from JSON "order" with a
 * SearchOrderType from "order_type". The constructor takes the type first and the order second,
 * the reverse of the field order.
 */
package com.evrario.starsteward.module.home.search.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.core.model.BaseEntity;
import com.evrario.starsteward.module.home.detail.model.ExpressDetailModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SearchScanExpressModel extends BaseEntity {
    @SerializedName("order")
    private final ExpressDetailModel order;
    @SerializedName("order_type")
    private final SearchOrderType orderType;

    public final ExpressDetailModel getOrder() {
        return this.order;
    }

    public final SearchOrderType getOrderType() {
        return this.orderType;
    }

    public SearchScanExpressModel() {
        // Mask 3 makes both parameters take their defaults, so a model built here has a null type
        // and a null order.
        this(null, null, 3, null);
    }

    public SearchScanExpressModel(SearchOrderType searchOrderType, ExpressDetailModel expressDetailModel) {
        this.orderType = searchOrderType;
        this.order = expressDetailModel;
    }

    // Default-argument constructor: each set bit in mask selects that parameter's default.
    public SearchScanExpressModel(SearchOrderType searchOrderType, ExpressDetailModel expressDetailModel, int mask, DefaultConstructorMarker marker) {
        // Bit 1 belongs to the first parameter, the order type, and bit 2 to the detail model.
        this((mask & 1) != 0 ? null : searchOrderType, (mask & 2) != 0 ? null : expressDetailModel);
    }
}
