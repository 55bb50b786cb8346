/*
 * Builds an upload placeholder tile configured entirely from XML attributes. It inflates its
 * layout, sets a fixed background, and sizes the icon from attribute index 2 and its bottom margin
 * from index 1. The text at index 0 becomes the description. Touches are not consumed, so parents
 * receive them.
 */
package com.evrario.starsteward.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.StyleableIds;
import com.evrario.starsteward.ViewIds;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

@SuppressLint({"ClickableViewAccessibility"})
public final class PicturePlaceHolderView extends ConstraintLayout {

    private HashMap viewCache;

    // Mask 6 defaults attrs to null and defStyleAttr to 0.
    public PicturePlaceHolderView(Context context) {
        this(context, null, 0, 6, null);
    }

    public PicturePlaceHolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public PicturePlaceHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_picture_place_holder, this);
        this.setBackgroundResource(R.drawable.shape_pic_view);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.PicturePlaceHolderView);
        ImageView imageView = (ImageView)this.findCachedView(ViewIds.imageIv);
        // getDimension returns pixels, and the default 36 is also taken as pixels with no dp
        // conversion. The cast to int drops the fraction.
        int size = (int)typedArray.getDimension(2, 36.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        // Default bottom margin is 10 pixels when index 1 is absent.
        int bottomMargin = (int)typedArray.getDimension(1, 10.0F);
        params.setMargins(0, 0, 0, bottomMargin);
        imageView.setLayoutParams(params);
        // A missing description reads as null, which TextView shows as empty text.
        this.setDescription(typedArray.getString(0));
        typedArray.recycle();
    }

    // Default-argument constructor: bits 2 and 4 of mask select the defaults for attrs and defStyleAttr
    public PicturePlaceHolderView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    // Missing views are cached as null and searched again on the next call.
    public View findCachedView(int id) {
        if(this.viewCache == null){
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        if(view == null){
            view = findViewById(id);
            this.viewCache.put(id,view);
        }
        return view;

    }

    // Can be called after construction to replace the text taken from the attribute.
    public final void setDescription(String description) {
        TextView uploadDesc = (TextView)this.findCachedView(ViewIds.uploadDesc);
        uploadDesc.setText(description);
    }

    // Touch events are never consumed here and are passed on to the parent.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
