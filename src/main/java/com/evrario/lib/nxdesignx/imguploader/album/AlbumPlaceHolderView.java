/*
 * Album grid placeholder cell that inflates its layout into itself and makes the whole view
 * clickable. Each click calls toCameraClickListener if one is set, and does nothing otherwise.
 */
package com.evrario.lib.nxdesignx.imguploader.album;

import com.evrario.starsteward.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;

public final class AlbumPlaceHolderView extends ConstraintLayout {

    private Function0<Unit> toCameraClickListener;

    public AlbumPlaceHolderView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ViewGroup.inflate(context, R.layout.album_placeholder_view, this);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Function0<Unit> toCameraClickListener = AlbumPlaceHolderView.this.getToCameraClickListener();
                if (toCameraClickListener != null) {
                    Unit invoke = toCameraClickListener.invoke();
                }
            }
        });
    }

    public final Function0<Unit> getToCameraClickListener() {
        return this.toCameraClickListener;
    }

    public final void setToCameraClickListener(Function0<Unit> listener) {
        this.toCameraClickListener = listener;
    }

    /**
     * Mask bit 2 replaces attributeSet with null and bit 4 replaces the style with 0. For example,
     * mask 6 gives (context, null, 0).
     */
    public AlbumPlaceHolderView(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }
}
