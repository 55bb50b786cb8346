/*
 * A horizontal layout that inflates a tag layout into itself and shows a text in its child
 * TextView. setTagText calls setHidden with true when the text is null or empty. It then sets the
 * text on the child either way. Child lookups are cached per id.
 */
package com.evrario.starsteward.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.ViewExtKt;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DeliverTagView extends LinearLayout {
    private HashMap viewCache;

    public DeliverTagView(Context context) {
        this(context, null, 0, 6, null);
    }

    public DeliverTagView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public DeliverTagView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflates with this view as the parent, so the tag layout's views become its children.
        View.inflate(context, R.layout.view_deliver_tag, this);
    }

    // Substitutes the defaults for the arguments whose bits are set in mask.
    public DeliverTagView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Caches findViewById results per id. A null result is stored but reads as a miss, so that id
     * is searched again on the next call.
     */
    public View getChildView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final void setTagText(String text) {
        // The hidden state is updated before the text is set, and the text is set even when the
        // view ends up hidden.
        ViewExtKt.setHidden(this, text == null || text.length() == 0);
        TextView textView = (TextView) getChildView(ViewIds.tagTv);
        if (textView != null) {
            textView.setText(text);
        }
    }
}
