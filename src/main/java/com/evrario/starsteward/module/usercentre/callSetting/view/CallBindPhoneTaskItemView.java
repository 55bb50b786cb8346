/*
 * A list row view that inflates its layout into itself and sets its own RecyclerView layout params
 * with a top margin of 10 dp. Calling bind shows the model's phone text, sets a white background
 * and routes clicks through an ItemClickListener that hands that same model to a callback. Child
 * views are found through a per-instance map from id to view, so repeated binds skip the tree
 * search.
 */
package com.evrario.starsteward.module.usercentre.callSetting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourcesKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.usercentre.callSetting.model.CallBindPhoneModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class CallBindPhoneTaskItemView extends ConstraintLayout {
    private HashMap _$_findViewCache;

    public CallBindPhoneTaskItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_call_bind_phone_task_item, this);
        // The row is full width and as tall as its content. The params must be
        // RecyclerView.LayoutParams because the row sits in a RecyclerView.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // dp2px turns 10 dp into pixels for the screen's density, which pushes each row down by
        // that amount from the row above it.
        lp.topMargin = ResourcesKt.dp2px(10.0F);
        setLayoutParams(lp);
    }

    public CallBindPhoneTaskItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask swaps attributeSet for null and bit 4 swaps defStyleAttr for 0; for
        // example, mask 6 calls the main constructor with (context, null, 0).
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * The map is created on first use; on a miss, findViewById is called and its result is stored,
     * and a stored null looks the same as a miss, so a missing id is searched again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final void bind(CallBindPhoneModel model, Function1<? super CallBindPhoneModel, Unit> itemClickCallback) {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.phoneNumberTv);
        textView.setText(model.getPhone());
        // Each bind replaces the earlier listener, so a reused row only ever reports the model
        // from its latest bind.
        setOnClickListener(new ItemClickListener(itemClickCallback, model));
        setBackgroundColor(ResourcesKt.getColor(R.color.white));
    }
}
