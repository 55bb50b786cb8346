/*
 * Draws the header of a related dispatch list: the mode description with an item count, a help
 * icon and a select-all toggle. The help icon is shown and the toggle hidden only when the mode is
 * Disabled. updateView replaces both click handlers on every call, and they act on the model and
 * callbacks given in that call. A tap on the toggle flips its selected state, writes SELECTED or
 * UNSELECTED into the model and passes the new state to selectCallback.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.DispatchMode;
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.DispatchRelatedListModel;
import com.evrario.starsteward.module.home.tasklist.model.CheckState;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.HashMap;

public final class DispatchRelateTitleView extends ConstraintLayout {
    /**
     * Per-instance id-to-view map, filled on first lookup of each id.
     */
    private HashMap _$_findViewCache;

    /**
     * Inflates the title layout into this view and gives it full width and content height as a
     * recycler row.
     */
    public DispatchRelateTitleView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        View.inflate(context, R.layout.view_item_dispatch_related_title, this);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Call on each bind; the model may be null, but both callbacks must be non-null or the checks
     * throw.
     */
    @SuppressLint("SetTextI18n")
    public final void updateView(DispatchRelatedListModel dispatchRelatedListModel, kotlin.jvm.functions.Function0<Unit> helpCallback, Function1<? super Boolean, Unit> selectCallback) {
        Intrinsics.checkParameterIsNotNull(helpCallback, "helpCallback");
        Intrinsics.checkParameterIsNotNull(selectCallback, "selectCallback");
        int i = ViewIds.typeNumTv;
        // The title text is set only when the layout has a typeNumTv view; without it that step is
        // skipped.
        if (((TextView) findCachedViewById(i)) != null) {
            TextView textView = (TextView) findCachedViewById(i);
            StringBuilder sb = new StringBuilder();
            DispatchMode type;
            String desc;
            if (dispatchRelatedListModel != null && (type = dispatchRelatedListModel.getType()) != null) {
                desc = type.getDesc();
            } else {
                desc = null;
            }
            sb.append(desc);
            sb.append(" (");
            sb.append(dispatchRelatedListModel != null ? dispatchRelatedListModel.getCount() : null);
            sb.append(") ");
            // A description D and count 5 produce "D (5) ", keeping the trailing space.
            textView.setText(sb.toString());
        }
        int i2 = ViewIds.helpIv;
        ImageView imageView = (ImageView) findCachedViewById(i2);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "helpIv");
        // The help icon shows only for the Disabled mode.
        imageView.setVisibility(dispatchRelatedListModel != null && dispatchRelatedListModel.getType() == DispatchMode.Disabled ? View.VISIBLE : View.GONE);
        ImageView imageView2 = (ImageView) findCachedViewById(i2);
        Intrinsics.checkExpressionValueIsNotNull(imageView2, "helpIv");
        // Help taps go through a throttled click listener that wraps helpCallback in
        // HelpClickListener.
        ViewExtKt.setOnThrottleClickListener(imageView2, 0L, new HelpClickListener(helpCallback), 1, null);
        TextView textView2 = (TextView) findCachedViewById(ViewIds.selectAllCb);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "selectAllCb");
        // A Disabled list gets no select-all toggle; every other mode shows it.
        ViewExtKt.setHidden(textView2, (dispatchRelatedListModel != null ? dispatchRelatedListModel.getType() : null) == DispatchMode.Disabled);
        TextView textView3 = (TextView) findCachedViewById(ViewIds.selectAllCb);
        Intrinsics.checkExpressionValueIsNotNull(textView3, "selectAllCb");
        // The toggle starts selected only for SELECTED; any other status, or a null model, starts
        // it unselected.
        textView3.setSelected((dispatchRelatedListModel != null ? dispatchRelatedListModel.getRelatedStatus() : null) == CheckState.SELECTED);
        // Toggling "select all" updates the model's status and reports the new state.
        ((TextView) findCachedViewById(ViewIds.selectAllCb)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TextView textView = (TextView) DispatchRelateTitleView.this.findCachedViewById(ViewIds.selectAllCb);
                Intrinsics.checkExpressionValueIsNotNull(textView, "selectAllCb");
                TextView textView2 = (TextView) DispatchRelateTitleView.this.findCachedViewById(ViewIds.selectAllCb);
                Intrinsics.checkExpressionValueIsNotNull(textView2, "selectAllCb");
                // The flip happens first so the reads below see the new state.
                textView.setSelected(!textView2.isSelected());
                DispatchRelatedListModel relatedModel = dispatchRelatedListModel;
                // With a null model there is nothing to write back, but the callback still runs.
                if (relatedModel != null) {
                    TextView textView3 = (TextView) DispatchRelateTitleView.this.findCachedViewById(ViewIds.selectAllCb);
                    Intrinsics.checkExpressionValueIsNotNull(textView3, "selectAllCb");
                    relatedModel.setRelatedStatus(textView3.isSelected() ? CheckState.SELECTED : CheckState.UNSELECTED);
                }
                Function1 callback = selectCallback;
                TextView textView4 = (TextView) DispatchRelateTitleView.this.findCachedViewById(ViewIds.selectAllCb);
                Intrinsics.checkExpressionValueIsNotNull(textView4, "selectAllCb");
                // The callback gets the state after the flip: an unselected toggle that is tapped
                // reports true.
                callback.invoke(Boolean.valueOf(textView4.isSelected()));
            }
        });
    }

    // Default-argument bridge: mask bit 2 defaults attributeSet, bit 4 defaults the style attribute.
    public DispatchRelateTitleView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * Returns the stored view for the id, or finds it and stores the result, so repeated lookups
     * in updateView and its listener avoid repeated searches.
     */
    public View findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
