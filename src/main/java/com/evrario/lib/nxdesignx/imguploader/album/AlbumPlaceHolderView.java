package com.evrario.lib.nxdesignx.imguploader.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources4.Layouts;

import e.c0.c.a;
import e.c0.d.h;
import e.v;

/**
 * Placeholder item view. A tap anywhere on it calls toCameraClickListener if one is set.
 */
public final class AlbumPlaceHolderView extends ConstraintLayout {

    private a<v> toCameraClickListener;

    public AlbumPlaceHolderView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ViewGroup.inflate(context, Layouts.album_placeholder_view, this);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                a<v> toCameraClickListener = AlbumPlaceHolderView.this.getToCameraClickListener();
                if (toCameraClickListener != null) {
                    v invoke = toCameraClickListener.invoke();
                }
            }
        });
    }

    public final a<v> getToCameraClickListener() {
        return this.toCameraClickListener;
    }

    public final void setToCameraClickListener(a<v> listener) {
        this.toCameraClickListener = listener;
    }

    /**
     * Bit 2 of mask replaces attributeSet with null and bit 4 replaces the style attribute with 0.
     * Marker is ignored, and mask 6 gives both defaults.
     */
    public AlbumPlaceHolderView(Context context, AttributeSet attributeSet, int i, int mask, h marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }
}
