/*
 * Builds a header bar from view_send_refund_title and puts throttled click listeners on its net
 * and DDS title areas. Each listener first invokes the matching optional callback, then restyles
 * the two title texts and swaps which bottom indicator is shown. All child lookups go through
 * findCachedView, which keeps found views in a lazily created map, so repeated clicks avoid
 * searching the hierarchy again. Callbacks can be set at any time, and a click with no callback
 * still restyles.
 */
package com.evrario.starsteward.module.home.sendrefund.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

/**
 * Header with two titles, net and DDS. A click runs the matching callback first, then makes the
 * clicked title bold and underlined, and the other normal.
 */
public final class SendRefundOutSourceTitleView extends ConstraintLayout {
    /**
     * Both callbacks start null and are read at click time, so setting one after construction
     * takes effect on the next click.
     */
    private Function0<Unit> onNetTitleClick;
    private Function0<Unit> onDDSTitleClick;
    /**
     * Maps view ids to found children; it is created on the first findCachedView call.
     */
    private HashMap viewCache;

    public SendRefundOutSourceTitleView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The layout is inflated into this view, so the ids below are looked up among its
        // children.
        View.inflate(context, R.layout.view_send_refund_title, this);
        // Gives the view MATCH_PARENT in both dimensions from construction onward.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // If the inflated layout lacks either title id, the lookup returns null and that title
        // gets no listener.
        View findCachedView = findCachedView(ViewIds.netTitleView);
        if (findCachedView != null) {
            ViewExtKt.setOnThrottleClickListener(findCachedView, 0L, new NetTitleClickListener(), 1, null);
        }
        View findCachedView2 = findCachedView(ViewIds.ddsTitleView);
        if (findCachedView2 != null) {
            ViewExtKt.setOnThrottleClickListener(findCachedView2, 0L, new DdsTitleClickListener(), 1, null);
        }
    }

    public SendRefundOutSourceTitleView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        // Fills defaults chosen by the mask: bit 2 drops attributeSet to null and bit 4 drops the
        // style to 0. For example, i2 = 6 calls this(context, null, 0), while i2 = 0 keeps both
        // arguments.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // The int id is boxed as the key. A null result is still stored, but get then returns null
        // again, so a missing id is searched for on every call rather than cached.
        View findViewById = (View) this.viewCache.get(i);
        if (findViewById == null) {
            findViewById = findViewById(i);
            this.viewCache.put(i, findViewById);
        }
        return findViewById;
    }

    public final Function0<Unit> getOnDDSTitleClick() {
        return this.onDDSTitleClick;
    }

    public final Function0<Unit> getOnNetTitleClick() {
        return this.onNetTitleClick;
    }

    public final void setOnDDSTitleClick(Function0<Unit> onDDSTitleClick) {
        this.onDDSTitleClick = onDDSTitleClick;
    }

    public final void setOnNetTitleClick(Function0<Unit> onNetTitleClick) {
        this.onNetTitleClick = onNetTitleClick;
    }

    final class DdsTitleClickListener extends Lambda implements Function1 {
        DdsTitleClickListener() {
            super(1);
        }

        public final void onClick(View view) {
            // The callback runs before the restyle, so it sees the previous selection; if it
            // throws, the titles keep their old look.
            Function0<Unit> onDDSTitleClick = SendRefundOutSourceTitleView.this.getOnDDSTitleClick();
            if (onDDSTitleClick != null) {
                onDDSTitleClick.invoke();
            }
            TextView textView = (TextView) SendRefundOutSourceTitleView.this.findCachedView(ViewIds.netTitleTv);
            if (textView != null) {
                textView.setTextAppearance(R.style.s18_cffffff_n);
            }
            TextView textView2 = (TextView) SendRefundOutSourceTitleView.this.findCachedView(ViewIds.ddsTitleTv);
            if (textView2 != null) {
                textView2.setTextAppearance(R.style.s18_cffffff_b);
            }
            // Hides the net indicator and shows the DDS one, the mirror of NetTitleClickListener.
            View findCachedView = SendRefundOutSourceTitleView.this.findCachedView(ViewIds.netTitleBottomView);
            if (findCachedView != null) {
                ViewExtKt.invisible(findCachedView);
            }
            View findCachedView2 = SendRefundOutSourceTitleView.this.findCachedView(ViewIds.ddsTitleBottomView);
            if (findCachedView2 != null) {
                ViewExtKt.visible(findCachedView2);
            }
        }

        @Override
        public Object invoke(Object view) {
            onClick((View) view);
            return Unit.INSTANCE;
        }
    }

    final class NetTitleClickListener extends Lambda implements Function1 {
        NetTitleClickListener() {
            super(1);
        }

        public final void onClick(View view) {
            Function0<Unit> onNetTitleClick = SendRefundOutSourceTitleView.this.getOnNetTitleClick();
            if (onNetTitleClick != null) {
                onNetTitleClick.invoke();
            }
            TextView textView = (TextView) SendRefundOutSourceTitleView.this.findCachedView(ViewIds.netTitleTv);
            if (textView != null) {
                textView.setTextAppearance(R.style.s18_cffffff_b);
            }
            TextView textView2 = (TextView) SendRefundOutSourceTitleView.this.findCachedView(ViewIds.ddsTitleTv);
            if (textView2 != null) {
                textView2.setTextAppearance(R.style.s18_cffffff_n);
            }
            View findCachedView = SendRefundOutSourceTitleView.this.findCachedView(ViewIds.netTitleBottomView);
            if (findCachedView != null) {
                ViewExtKt.visible(findCachedView);
            }
            View findCachedView2 = SendRefundOutSourceTitleView.this.findCachedView(ViewIds.ddsTitleBottomView);
            if (findCachedView2 != null) {
                ViewExtKt.invisible(findCachedView2);
            }
        }

        @Override
        public Object invoke(Object view) {
            onClick((View) view);
            return Unit.INSTANCE;
        }
    }
}
