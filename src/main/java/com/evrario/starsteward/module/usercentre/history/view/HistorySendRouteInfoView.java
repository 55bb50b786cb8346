/*
 * A card-style layout that lists route events, building one CommonInfoView row per RouteInfoModel,
 * with the time as its title and the status as its content. The constructors inflate the route
 * layout and style the card. bindRouteInfo appends these rows into the routeLl container, which it
 * finds through the lazy id cache.
 */
package com.evrario.starsteward.module.usercentre.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evrario.lib.nxdesignx.imguploader.ImageUtils;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.detail.model.RouteInfoModel;
import com.evrario.starsteward.module.home.detail.view.CommonInfoView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.ext.ViewExtKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class HistorySendRouteInfoView extends ConstraintLayout {

    private HashMap viewCache;

    /**
     * Lazily created map from id to child view. Hits skip findViewById, but an id that found
     * nothing is looked up again on every call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        view = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }

    public HistorySendRouteInfoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(context, R.layout.view_send_route_info, this);
        setBackgroundResource(R.drawable.shape_sfff_c10);
        setPadding(ImageUtils.dpToPx(context, 16.0f), ImageUtils.dpToPx(context, 10.0f), ImageUtils.dpToPx(context, 16.0f), ImageUtils.dpToPx(context, 16.0f));
    }

    // Substitutes the default value for each argument whose bit is set in defaultsMask.
    public HistorySendRouteInfoView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public HistorySendRouteInfoView(Context context, AttributeSet attributeSet) {
        // Passes mask 4 so defStyleAttr defaults to 0. The one-argument form passes 6, which also
        // defaults the attribute set to null.
        this(context, attributeSet, 0, 4, null);
    }

    public HistorySendRouteInfoView(Context context) {
        this(context, null, 0, 6, null);
    }

    public final void bindRouteInfo(ArrayList<RouteInfoModel> routeInfoList) {
        if (routeInfoList == null) {
            return;
        }
        Iterable<RouteInfoModel> iterable = routeInfoList;
        for (RouteInfoModel routeInfoModel : iterable) {
            // The container is fetched inside the loop, but after the first lookup it comes from
            // the cache. If routeLl is absent, each entry is skipped without error.
            LinearLayout linearLayout = (LinearLayout) findCachedView(ViewIds.routeLl);
            if (linearLayout != null) {
                Context context = getContext();
                CommonInfoView commonInfoView = new CommonInfoView(context, null, 0, 6, null);
                // Each row fills the container's width, wraps its height and gets a 12 dp top
                // margin.
                commonInfoView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                ViewExtKt.setMarginTopDp(ViewExtKt.wrap(commonInfoView), 12.0f);
                // A null entry still produces a row, with a null title and null content.
                commonInfoView.setTitleText(routeInfoModel != null ? routeInfoModel.getRouteTime() : null);
                commonInfoView.setContentText(routeInfoModel != null ? routeInfoModel.getRouteStatus() : null);
                // Rows are only appended, never cleared, so two calls with two entries each leave
                // four rows.
                linearLayout.addView(commonInfoView);
            }
        }
    }
}
