/*
 * A card-style layout that inflates the send-handover layout into itself and fills three
 * CommonInfoView rows with the outgoing person, the incoming person and the handover time. Each
 * constructor chains down to the three-argument one, which inflates the layout, sets the
 * background and applies padding. bindHandoverInfo then reaches its children through a lazily
 * built id cache.
 */
package com.evrario.starsteward.module.usercentre.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.lib.nxdesignx.imguploader.ImageUtils;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.detail.view.CommonInfoView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class HistorySendHandoverInfoView extends ConstraintLayout {

    private HashMap viewCache;

    /**
     * Looks up a child by id once and keeps it in a map created on first use. A null result is
     * stored but never served from the map, so an id that is missing hits findViewById on every
     * call.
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

    public HistorySendHandoverInfoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflation must come before any findCachedView call, because the child ids exist only
        // once this layout is attached.
        View.inflate(context, R.layout.view_send_handover_info, this);
        setBackgroundResource(R.drawable.shape_sfff_c10);
        // Padding in dp is 16 left, 10 top, 16 right and 16 bottom, converted to pixels for this
        // context.
        setPadding(ImageUtils.dpToPx(context, 16.0f), ImageUtils.dpToPx(context, 10.0f), ImageUtils.dpToPx(context, 16.0f), ImageUtils.dpToPx(context, 16.0f));
    }

    // Substitutes the default value for each argument whose bit is set in defaultsMask.
    public HistorySendHandoverInfoView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public HistorySendHandoverInfoView(Context context, AttributeSet attributeSet) {
        // Mask 4 forces defStyleAttr to 0; the one-argument form passes 6, which also forces
        // attributeSet to null.
        this(context, attributeSet, 0, 4, null);
    }

    public HistorySendHandoverInfoView(Context context) {
        this(context, null, 0, 6, null);
    }

    public final void bindHandoverInfo(String outPeople, String inPeople, String handoverTime) {
        ((CommonInfoView) findCachedView(ViewIds.outPeopleView)).setContentText(outPeople);
        ((CommonInfoView) findCachedView(ViewIds.inPeopleView)).setContentText(inPeople);
        ((CommonInfoView) findCachedView(ViewIds.sendHandoverTimeView)).setContentText(handoverTime);
    }
}
