/*
 * Header that shows the current album's name and an open/closed arrow. Each click on it flips
 * isOpen through open() or close(), then passes itself to the matching listener. Calling open() or
 * close() directly updates the arrow and the flag without notifying anyone. Child view lookups are
 * cached by id.
 */
package com.evrario.lib.nxdesignx.imguploader.album;

import com.evrario.starsteward.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.HashMap;

public final class AlbumSelector extends ConstraintLayout {
    /**
     * Starts false, so the first click opens.
     */
    private boolean isOpen;
    private Function1<? super AlbumSelector, Unit> onCloseClick;
    private Function1<? super AlbumSelector, Unit> onOpenClick;
    private HashMap viewCache;

    public AlbumSelector(Context context) {
        // Mask 6 defaults both attributeSet and style, giving (context, null, 0).
        this(context, null, 0, 6, null);
    }

    public AlbumSelector(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps attributeSet and defaults only the style to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public AlbumSelector(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        View.inflate(context, R.layout.album_selector, this);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Function1<AlbumSelector, Unit> listener;
                // The state is read before toggling, and the listener runs after the arrow has
                // changed, so the listener sees the new state.
                if (AlbumSelector.this.isOpen) {
                    AlbumSelector.this.close();
                    listener = AlbumSelector.this.getOnCloseClick();
                    if (listener == null) {
                        return;
                    }
                } else {
                    AlbumSelector.this.open();
                    listener = AlbumSelector.this.getOnOpenClick();
                    if (listener == null) {
                        return;
                    }
                }
                Unit invoke = listener.invoke(AlbumSelector.this);
            }
        });
    }

    /**
     * A cached null counts as a miss, so an id that is absent is searched again on every call.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View found = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), found);
        return found;
    }

    public final void close() {
        ((ImageView) findViewCached(R.id.btnOpenStatusIv)).setImageResource(R.drawable.icon_arrow_up_white);
        this.isOpen = false;
    }

    @SuppressWarnings("unchecked")
    public final Function1<AlbumSelector, Unit> getOnCloseClick() {
        return (Function1<AlbumSelector, Unit>) this.onCloseClick;
    }

    @SuppressWarnings("unchecked")
    public final Function1<AlbumSelector, Unit> getOnOpenClick() {
        return (Function1<AlbumSelector, Unit>) this.onOpenClick;
    }

    public final void open() {
        ((ImageView) findViewCached(R.id.btnOpenStatusIv)).setImageResource(R.drawable.icon_arrow_down_white);
        this.isOpen = true;
    }

    public final void setAlbumType(AlbumType albumType) {
        Intrinsics.checkParameterIsNotNull(albumType, "albumType");
        TextView textView = (TextView) findViewCached(R.id.curAlbumTv);
        Intrinsics.checkExpressionValueIsNotNull(textView, "curAlbumTv");
        // Shows the album's display name; the selector does not store the AlbumType itself.
        textView.setText(albumType.getDisplayName());
    }

    public final void setOnCloseClick(Function1<? super AlbumSelector, Unit> listener) {
        this.onCloseClick = listener;
    }

    public final void setOnOpenClick(Function1<? super AlbumSelector, Unit> listener) {
        this.onOpenClick = listener;
    }

    /**
     * Same mask rule as the other views: bit 2 gives a null attributeSet and bit 4 gives style 0.
     */
    public AlbumSelector(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }
}
