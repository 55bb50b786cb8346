/*
 * Renders one day of a history list: a header with the date and a count, and a nested list of task
 * cards that the header expands or collapses. bind() fills the header from a HistoryListModel,
 * installs an adapter that builds one HistoryTaskCardView per entry of the model's dayList, and
 * reports card taps, QR-label taps and requests for a day's tasks through the callbacks it is
 * given. The model's open flag and the arrow's selected state are kept in step: bind reads the
 * flag to set visibility, and header taps write it back so a later bind restores the same state.
 */
package com.evrario.starsteward.module.usercentre.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;


import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView;
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel;
import com.evrario.starsteward.module.usercentre.history.model.HistoryListModel;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class HistoryTaskItemView extends ConstraintLayout {
    private HashMap _$_findViewCache;

    public HistoryTaskItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context,R.layout.view_history_task_item,this);
        // RecyclerView layout params with full width and wrapped height let this view be used
        // directly as a row of an outer RecyclerView.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    public HistoryTaskItemView(Context context) {
        this(context, null, 0);
    }

    /**
     * Bits in i2 pick defaults: with bit 2 set the attributes become null, and with bit 4 set the
     * style becomes 0. For example, i2 = 6 ignores both passed values and behaves like the
     * one-argument constructor.
     */
    public HistoryTaskItemView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * Same memoized lookup as in the footer view: a null result is stored but never served, so a
     * missing id costs a fresh findViewById each time.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * qrClickCallback and itemClickCallback receive the card's adapter position within this day;
     * requestThisDay takes no argument and is only invoked from the header tap when the day has no
     * loaded tasks.
     */
    public final void bind(final HistoryListModel historyListModel, final Function0<Unit> requestThisDay, final Function1<? super Integer, Unit> qrClickCallback, final Function1<? super Integer, Unit> itemClickCallback) {
        Intrinsics.checkNotNullParameter(historyListModel, "model");
        Intrinsics.checkNotNullParameter(requestThisDay, "requestThisDay");
        Intrinsics.checkNotNullParameter(qrClickCallback, "qrClickCallback");
        Intrinsics.checkNotNullParameter(itemClickCallback, "itemClickCallback");
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.dateTv);
        if (textView != null) {
            textView.setText(historyListModel.getDateFormat());
        }
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.countTv);
        if (textView2 != null) {
            // The count is shown with a fixed one-character suffix appended, e.g. a count of 3
            // becomes "3" followed by that suffix.
            textView2.setText(historyListModel.getCount() + "单");
        }
        NXRecyclerView recyclerView = (com.evrario.starsteward.support.widget.RecyclerView) _$_findCachedViewById(ViewIds.rv);
        if (recyclerView != null) {
            // Pull-to-refresh and load-more are both switched off, so the nested list only ever
            // shows what the model's dayList already holds.
            recyclerView.setCanRefresh(false);
        }
        NXRecyclerView recyclerView2 = (com.evrario.starsteward.support.widget.RecyclerView) _$_findCachedViewById(ViewIds.rv);
        if (recyclerView2 != null) {
            recyclerView2.setCanLoadMore(false);
        }
        NXRecyclerView recyclerView3 = (com.evrario.starsteward.support.widget.RecyclerView) _$_findCachedViewById(ViewIds.rv);
        if (recyclerView3 != null) {
            // A new adapter is installed on every bind and captures this call's model and
            // callbacks, so a recycled row bound to another day reads that day's list rather than
            // the previous one.
            recyclerView3.setViewAdapter(new ViewAdapter<HistoryTaskCardView>() {
                @Override
                public void bindView(HistoryTaskCardView historyTaskCardView, final int i) {
                    Intrinsics.checkNotNullParameter(historyTaskCardView, "itemView");
                    // The first card has no top gap. Every other card gets a 10dp top margin.
                    if (i == 0) {
                        app.ext.ViewExtKt.setMarginTopDp(app.ext.ViewExtKt.wrap(historyTaskCardView), 0.0f);
                    } else {
                        // The margin is set in both branches because cards are recycled: a card
                        // that last sat at position 0 with no gap can be reused further down, and
                        // createView's 10dp applies only to newly built cards.
                        app.ext.ViewExtKt.setMarginTopDp(app.ext.ViewExtKt.wrap(historyTaskCardView), 10.0f);
                    }
                    List<ExpressModel> dayList = historyListModel.getDayList();
                    ExpressModel model;
                    // dayList.get(i) stays within bounds because getItemCount reports the same
                    // list's size. A null list or a null entry falls back to an ExpressModel built
                    // with all-null fields, so the card still binds.
                    if (dayList == null || (model = dayList.get(i)) == null) {
                        model = new ExpressModel(null, null, null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, -1, 1073741823, null);
                    }
                    // The mask value 2 makes bindModel use its default for the second argument
                    // instead of the null passed here.
                    HistoryTaskCardView.bindModel$default(historyTaskCardView, model, null, 2, null);
                    // Both listeners are replaced on each bind and pass the position i captured at
                    // that moment, not a position looked up at click time.
                    historyTaskCardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            itemClickCallback.invoke(i);
                        }
                    });
                    // The QR listener is attached only when the card actually contains that label;
                    // otherwise only the whole-card click is wired.
                    TextView textView3 = (TextView) historyTaskCardView.findViewCached(ViewIds.commentQRTv);
                    if (textView3 != null) {
                        textView3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                qrClickCallback.invoke(i);
                            }
                        });
                    }
                }

                @Override
                public int getItemCount() {
                    Collection dayList = historyListModel.getDayList();
                    // A null dayList counts as zero items, so bindView is never called and the
                    // nested list stays empty.
                    return dayList != null ? dayList.size() : 0;
                }

                @Override
                public int getSpanSize(int i, int i2) {
                    // This method and the next two just defer to the adapter interface's default
                    // behaviour; only view creation, binding and the item count are specific to
                    // this list.
                    return ViewAdapter.Defaults.getSpanSize(this, i, i2);
                }

                @Override
                public void notifyItemRemoved(int i) {
                    ViewAdapter.Defaults.notifyItemRemoved(this, i);
                }

                @Override
                public int getItemViewType(int i) {
                    return ViewAdapter.Defaults.getItemViewType(this, i);
                }

                @Override
                public HistoryTaskCardView createView(int i, ViewGroup viewGroup) {
                    Intrinsics.checkNotNullParameter(viewGroup, "parent");
                    Context context = HistoryTaskItemView.this.getContext();
                    Intrinsics.checkNotNull(context);
                    // The mask 6 makes the card use default attributes and default style, like the
                    // one-argument constructor.
                    HistoryTaskCardView historyTaskCardView = new HistoryTaskCardView(context, null, 0, 6, null);
                    historyTaskCardView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    // Every card gets 12dp on both sides and a 10dp top margin at creation;
                    // bindView later adjusts the top margin by position.
                    app.ext.ViewExtKt.setMarginStartDp(app.ext.ViewExtKt.wrap(historyTaskCardView), 12.0f);
                    app.ext.ViewExtKt.setMarginEndDp(app.ext.ViewExtKt.wrap(historyTaskCardView), 12.0f);
                    app.ext.ViewExtKt.setMarginTopDp(app.ext.ViewExtKt.wrap(historyTaskCardView), 10.0f);
                    return historyTaskCardView;
                }
            });
        }
        NXRecyclerView recyclerView4 = (com.evrario.starsteward.support.widget.RecyclerView) _$_findCachedViewById(ViewIds.rv);
        if (recyclerView4 != null) {
            // The refresh is requested after the adapter is replaced so the list draws the current
            // model's entries.
            recyclerView4.notifyDataChanged();
        }
        // The model's open flag sets both list visibility and the arrow's selected state, which
        // the header tap below then uses as the current expanded state.
        if (historyListModel.isOpen()) {
            com.evrario.starsteward.support.widget.RecyclerView recyclerView5 = (com.evrario.starsteward.support.widget.RecyclerView) _$_findCachedViewById(ViewIds.rv);
            if (recyclerView5 != null) {
                ViewExtKt.visible(recyclerView5);
            }
            ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.arrowIv);
            if (imageView != null) {
                imageView.setSelected(true);
            }
        } else {
            com.evrario.starsteward.support.widget.RecyclerView recyclerView6 = (com.evrario.starsteward.support.widget.RecyclerView) _$_findCachedViewById(ViewIds.rv);
            if (recyclerView6 != null) {
                ViewExtKt.gone(recyclerView6);
            }
            ImageView imageView2 = (ImageView) _$_findCachedViewById(ViewIds.arrowIv);
            if (imageView2 != null) {
                imageView2.setSelected(false);
            }
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(ViewIds.titleCl);
        if (constraintLayout != null) {
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ImageView arrowIv = (ImageView) HistoryTaskItemView.this._$_findCachedViewById(ViewIds.arrowIv);
                    // Unlike the other lookups, this one throws if the arrow view is missing,
                    // because the toggle cannot decide its direction without it.
                    Intrinsics.checkNotNullExpressionValue(arrowIv, "arrowIv");
                    if (arrowIv.isSelected()) {
                        // Writing the flag back to the model keeps the row collapsed when it is
                        // bound again, for example after scrolling away and back.
                        historyListModel.setOpen(false);
                        ImageView arrowView = (ImageView) HistoryTaskItemView.this._$_findCachedViewById(ViewIds.arrowIv);
                        if (arrowView != null) {
                            arrowView.setSelected(false);
                        }
                        com.evrario.starsteward.support.widget.RecyclerView listView = (com.evrario.starsteward.support.widget.RecyclerView) HistoryTaskItemView.this._$_findCachedViewById(ViewIds.rv);
                        if (listView != null) {
                            ViewExtKt.gone(listView);
                        }
                    } else {
                        Collection dayList = historyListModel.getDayList();
                        // Tasks of this day are not loaded yet: ask for them instead of expanding.
                        if (dayList == null || dayList.isEmpty()) {
                            requestThisDay.invoke();
                        } else {
                            // The flag is set before the views change so that a rebind of this
                            // model, at any point, reproduces the expanded state.
                            historyListModel.setOpen(true);
                            ImageView arrowView = (ImageView) HistoryTaskItemView.this._$_findCachedViewById(ViewIds.arrowIv);
                            if (arrowView != null) {
                                arrowView.setSelected(true);
                            }
                            com.evrario.starsteward.support.widget.RecyclerView listView = (com.evrario.starsteward.support.widget.RecyclerView) HistoryTaskItemView.this._$_findCachedViewById(ViewIds.rv);
                            if (listView != null) {
                                ViewExtKt.visible(listView);
                            }
                        }
                    }
                }
            });
        }
    }
}
