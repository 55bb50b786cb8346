/*
 * Builds a fixed-size tile from a PicStyle's width and height in dp, showing either a default
 * upload icon or a caller-given view in its content wrapper, and forwards taps to a stored
 * callback. Instances come from Companion.create, which calls the private constructor and then
 * stores the click callback through the static setter. The click listener reads that field at tap
 * time, so setting it after construction still takes effect.
 */
package com.evrario.lib.nxdesignx.imguploader.view;

import com.evrario.starsteward.R;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;


import com.evrario.lib.nxdesignx.imguploader.ImageUtils;
import com.evrario.lib.nxdesignx.imguploader.PicStyle;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.HashMap;

public final class PlaceHolderView extends ConstraintLayout {

    /**
     * Single shared Factory instance through which callers create tiles.
     */
    public static final Factory Companion = new Factory(null);

    /**
     * Callback run on tap with this tile. When null, taps do nothing.
     */
    private Function1<? super PlaceHolderView, Unit> onClickFunc;

    /**
     * Raw map from Integer view id to View, created on the first findCachedView call.
     */
    private HashMap viewCache;

    private PlaceHolderView(Context context, PicStyle picStyle, View view) {
        super(context);
        View.inflate(context, R.layout.place_holder_view, this);
        // For example, a PicStyle of 80 by 80 becomes dpToPx(80) pixels in each direction, so the
        // tile size follows screen density.
        setLayoutParams(new ViewGroup.LayoutParams(ImageUtils.dpToPx(context, (float) picStyle.getWidth()), ImageUtils.dpToPx(context, (float) picStyle.getHeight())));
        // Without a custom view the tile shows the upload icon scaled to fit, and a given view
        // replaces whatever contentWrapperFl held.
        if (view == null) {
            ((ImageView) findCachedView(R.id.ivIcon)).setImageResource(R.drawable.icon_upload_photo);
            ImageView imageView2 = (ImageView) findCachedView(R.id.ivIcon);
            Intrinsics.checkExpressionValueIsNotNull(imageView2, "ivIcon");
            imageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
            setBackgroundColor(Color.parseColor("#ffffff"));
            setBackgroundResource(R.drawable.bg_pic_placeholder);
        } else {
            ((FrameLayout) findCachedView(R.id.contentWrapperFl)).removeAllViews();
            ((FrameLayout) findCachedView(R.id.contentWrapperFl)).addView(view);
        }
        setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // Read at tap time rather than captured at construction, so a later setOnClickFunc
                // changes what runs.
                Function1 onClickFunc = PlaceHolderView.this.onClickFunc;
                if (onClickFunc != null) {
                    onClickFunc.invoke(PlaceHolderView.this);
                }
            }
        });
    }

    /**
     * Public route used by Factory.create; the marker argument is ignored.
     */
    public PlaceHolderView(Context context, PicStyle picStyle, View view, DefaultConstructorMarker marker) {
        this(context, picStyle, view);
    }

    // Caches findViewById lookups by id.
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }

        /**
         * context and picStyle must be non-null or the checks throw (the picStyle message says
         * "type"), while func and view may be null.
         */
        public final PlaceHolderView create(Context context, PicStyle picStyle, Function1<? super PlaceHolderView, Unit> func, View view) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(picStyle, "type");
            PlaceHolderView placeHolderView = new PlaceHolderView(context, picStyle, view, null);
            // Set after construction, which is fine because the click listener looks the field up
            // at tap time.
            PlaceHolderView.setOnClickFunc(placeHolderView, func);
            return placeHolderView;
        }
    }

    public static final Function1 getOnClickFunc(PlaceHolderView placeHolderView) {
        return placeHolderView.onClickFunc;
    }

    public static final void setOnClickFunc(PlaceHolderView placeHolderView, Function1 func) {
        placeHolderView.onClickFunc = func;
    }
}
