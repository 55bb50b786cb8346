/*
 * Renders a recommendation card for one dispatch model: a coloured sentence giving how many
 * express items remain, and a foldable nested list of those items. Tapping the description row
 * shows or hides that list and swaps the fold arrow. Each call to updateView rebuilds the
 * sentence, replaces the click listener and installs a new adapter on a fresh list. The list is
 * filled only after the adapter holds it, then the nested view is told to refresh. All child views
 * are reached through findCachedViewById, which keeps looked-up views in a per-instance map.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourcesKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.DispatchRecommendCardViewModel;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class DispatchRecommendCardView extends DispatchRecyclerItemView {
    /**
     * Created on first lookup and keyed by view id; a stored null reads back as a miss, so an id
     * that is not found is searched again on every call.
     */
    private HashMap _$_findViewCache;
    /**
     * Set on the first updateView so the item spacing decoration goes onto expressRv only once,
     * however many times the card is rebound.
     */
    private boolean expressDecorationAdded;

    /**
     * Inflates the card layout into this view and gives it full width and content height as a
     * recycler row; the marker-taking super constructor passes the arguments through unchanged.
     */
    public DispatchRecommendCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i, null);
        Intrinsics.checkParameterIsNotNull(context, "context");
        View.inflate(context, R.layout.view_recommend_card, this);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Must run on every bind: it builds the text, listener and adapter from the given model and
     * nothing carries over from a previous model except the decoration flag.
     */
    @SuppressLint("SetTextI18n")
    public final void updateView(DispatchRecommendCardViewModel dispatchRecommendCardViewModel) {
        String str;
        Intrinsics.checkParameterIsNotNull(dispatchRecommendCardViewModel, "model");
        // The two branches differ only in the tip string after the count; the count is the size of
        // the model's list, so three items put "3" in the accent colour between the two grey
        // phrases.
        if (dispatchRecommendCardViewModel.getType() == SignMode.Together) {
            StringBuilder sb = new StringBuilder();
            sb.append("<font color = \"#333333\">");
            sb.append(ResourcesKt.getString(R.string.he_still_have));
            sb.append("</font> <font color = \"#FF5C19\">");
            sb.append(dispatchRecommendCardViewModel.getModelList().size());
            sb.append("</font> <font color = \"#333333\">");
            sb.append(ResourcesKt.getString(R.string.together_sign_tip));
            sb.append("</font> ");
            str = sb.toString();
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("<font color = \"#333333\">");
            sb2.append(ResourcesKt.getString(R.string.he_still_have));
            sb2.append("</font> <font color = \"#FF5C19\">");
            sb2.append(dispatchRecommendCardViewModel.getModelList().size());
            sb2.append("</font> <font color = \"#333333\">");
            sb2.append(ResourcesKt.getString(R.string.alone_sign_tip));
            sb2.append("</font> ");
            str = sb2.toString();
        }
        TextView textView = (TextView) findCachedViewById(ViewIds.descTv);
        Intrinsics.checkExpressionValueIsNotNull(textView, "descTv");
        // Html.fromHtml turns the font tags into colour spans, so the count is drawn in a colour
        // different from the surrounding text.
        textView.setText(Html.fromHtml(str));
        // Tapping the description toggles the express list and the fold arrow.
        ((LinearLayout) findCachedViewById(ViewIds.descLl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                com.evrario.starsteward.support.widget.RecyclerView expressRv = (com.evrario.starsteward.support.widget.RecyclerView) DispatchRecommendCardView.this.findCachedViewById(ViewIds.expressRv);
                Intrinsics.checkExpressionValueIsNotNull(expressRv, "expressRv");
                // Any state other than VISIBLE, including INVISIBLE, makes the tap expand the list.
                if (expressRv.getVisibility() == View.VISIBLE) {
                    com.evrario.starsteward.support.widget.RecyclerView expressRv2 = (com.evrario.starsteward.support.widget.RecyclerView) DispatchRecommendCardView.this.findCachedViewById(ViewIds.expressRv);
                    Intrinsics.checkExpressionValueIsNotNull(expressRv2, "expressRv");
                    // Collapsing hides the list with gone and points the arrow down; the expanding
                    // branch below does the reverse.
                    ViewExtKt.gone(expressRv2);
                    ((ImageView) DispatchRecommendCardView.this.findCachedViewById(ViewIds.consigneeIv)).setImageDrawable(ResourcesKt.getDrawable(R.drawable.icon_fold_down));
                    return;
                }
                com.evrario.starsteward.support.widget.RecyclerView expressRv3 = (com.evrario.starsteward.support.widget.RecyclerView) DispatchRecommendCardView.this.findCachedViewById(ViewIds.expressRv);
                Intrinsics.checkExpressionValueIsNotNull(expressRv3, "expressRv");
                ViewExtKt.visible(expressRv3);
                ((ImageView) DispatchRecommendCardView.this.findCachedViewById(ViewIds.consigneeIv)).setImageDrawable(ResourcesKt.getDrawable(R.drawable.icon_fold_up));
            }
        });
        // The adapter keeps this exact list, so the rows it shows are whatever this list holds
        // when the refresh below runs.
        ArrayList arrayList = new ArrayList();
        ((com.evrario.starsteward.support.widget.RecyclerView) findCachedViewById(ViewIds.expressRv)).setCanRefresh(false);
        ((com.evrario.starsteward.support.widget.RecyclerView) findCachedViewById(ViewIds.expressRv)).setCanLoadMore(false);
        ((com.evrario.starsteward.support.widget.RecyclerView) findCachedViewById(ViewIds.expressRv)).setViewAdapter(new ExpressListAdapter(arrayList));
        // Without this guard every rebind of a recycled card would add one more decoration to the
        // same nested view.
        if (!this.expressDecorationAdded) {
            this.expressDecorationAdded = true;
            ((com.evrario.starsteward.support.widget.RecyclerView) findCachedViewById(ViewIds.expressRv)).addItemDecoration2(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                    Intrinsics.checkParameterIsNotNull(rect, "outRect");
                    Intrinsics.checkParameterIsNotNull(view, "view");
                    Intrinsics.checkParameterIsNotNull(recyclerView, "parent");
                    Intrinsics.checkParameterIsNotNull(state, "state");
                    super.getItemOffsets(rect, view, recyclerView, state);
                    // Each nested item gets an 8 dp gap below it and no offset on the other three
                    // sides.
                    rect.set(0, 0, 0, ResourcesKt.dp2px(8.0f));
                }
            });
        }
        arrayList.clear();
        // Copies the model's items in order, so the first model entry becomes the first nested
        // row; an empty model list leaves the nested view with no rows.
        arrayList.addAll(dispatchRecommendCardViewModel.getModelList());
        ((com.evrario.starsteward.support.widget.RecyclerView) findCachedViewById(ViewIds.expressRv)).notifyDataChanged();
    }

    // Default-argument bridge: mask bit 2 defaults attributeSet, bit 4 defaults the style attribute.
    public DispatchRecommendCardView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        // A mask of 6 has both bits set, giving a null attribute set and style 0; a mask of 0
        // passes both arguments through.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * Returns the cached view for the id if one is stored, otherwise calls findViewById and stores
     * the result for later calls.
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
