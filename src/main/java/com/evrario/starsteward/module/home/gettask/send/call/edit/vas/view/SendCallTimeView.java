/*
 * Displays one selectable time option as a 50dp RecyclerView row. bind writes the time text and,
 * from the model's selected flag, sets both the text style and the checkbox image's selected
 * state.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourcesKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallTimeModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;
import java.util.Objects;

public final class SendCallTimeView extends ConstraintLayout {
    private HashMap viewCache;

    /**
     * Memoizes findViewById results by id in viewCache. Null results are not served from the cache
     * and are searched again.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Requires a non-null model and inflated children, as nothing here is null-checked.
     */
    public final void bind(SendCallTimeModel sendCallTimeModel) {
        TextView textView = (TextView) findCachedViewById(ViewIds.timeTv);
        textView.setText(sendCallTimeModel.getTime());
        TextView textView2 = (TextView) findCachedViewById(ViewIds.timeTv);
        // Objects.equals against true counts only an explicit true as selected. A null or false
        // flag gives TimeSelUnSelectedStyle and an unselected checkbox.
        textView2.setTextAppearance(Objects.equals(sendCallTimeModel.getSelected(), true) ? R.style.TimeSelSelectedStyle : R.style.TimeSelUnSelectedStyle);
        ImageView imageView = (ImageView) findCachedViewById(ViewIds.cb);
        imageView.setSelected(Objects.equals(sendCallTimeModel.getSelected(), true));
    }

    public SendCallTimeView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Inflates view_send_call_time as the children of this view, which bind then looks up.
        View.inflate(context, R.layout.view_send_call_time, this);
        // The row fills the RecyclerView width at a fixed 50dp height.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ResourcesKt.dp2px(50.0f)));
    }

    // Default-arguments constructor: bit 2 of mask drops the attribute set, bit 4 the style attribute.
    public SendCallTimeView(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }
}
