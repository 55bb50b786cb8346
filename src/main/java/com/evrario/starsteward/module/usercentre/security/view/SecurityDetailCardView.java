/*
 * Binds one day's summary card: the date, the order count with a coloured middle section, the
 * total fee, and a collapsible nested list of that day's records drawn by SecurityDetailItemView.
 * The open state is held in the model's open flag and mirrored by the arrow image's selected
 * state. bind copies the flag to the views, and a tap on the title flips both together. When the
 * title is tapped on a closed card whose day list is null or empty, the supplied callback runs
 * instead of the card expanding.
 */
package com.evrario.starsteward.module.usercentre.security.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourcesKt;

import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView;
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.FormatUtilsKt;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.usercentre.security.model.SecurityDetailItemListModel;
import com.evrario.starsteward.module.usercentre.security.model.SecurityDetailListModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class SecurityDetailCardView extends ConstraintLayout {
    /**
     * Lazily created map from view id to the child found for it, so repeated lookups during bind
     * skip the tree search.
     */
    private HashMap cache;

    public View findCachedViewById(int i) {
        if (this.cache == null) {
            this.cache = new HashMap();
        }
        View view = (View) this.cache.get(Integer.valueOf(i));
        // A missing id stores null, and get then returns null again, so an id with no child is
        // searched for on every call rather than once.
        if (view == null) {
            view = findViewById(i);
            this.cache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public SecurityDetailCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Inflates the card layout into this view itself, so every id used by bind is looked up
        // among this layout's children.
        View.inflate(context, R.layout.view_security_detail_card, this);
        // RecyclerView layout params make the card span the list's full width, with its height
        // following its content.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        setBackground(ResourcesKt.getDrawable(R.drawable.shape_sfff_c10));
    }

    public SecurityDetailCardView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        // The second int is a bit mask of arguments to default. Bit 2 replaces the attribute set
        // with null and bit 4 replaces the style attribute with 0. A call with mask 6 hits both
        // bits, since 6 & 2 = 2 and 6 & 4 = 4, so it acts like a call with only a context.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    @SuppressLint({"SetTextI18n"})
    public final void bind(SecurityDetailListModel securityDetailListModel, Function0<Unit> requestThisDay) {
        TextView textView = (TextView) findCachedViewById(ViewIds.dateTv);
        if (textView != null) {
            textView.setText(securityDetailListModel.getDayStr());
        }
        // The count is formatted into the string resource's placeholder, so which characters get
        // coloured below depends on the resource's fixed text around it.
        CharSequence string = getContext().getString(R.string.num_order_together, securityDetailListModel.getCount());
        TextView textView2 = (TextView) findCachedViewById(ViewIds.countTv);
        if (textView2 != null) {
            // The span leaves two characters uncoloured at each end. A 10-character string gets
            // characters 2 to 7 coloured. The text needs at least 4 characters, or the end falls
            // before the start and setSpan throws.
            SpannableString spannableString = new SpannableString(string);
            // highlight the count inside the formatted text
            spannableString.setSpan(new ForegroundColorSpan(ResourcesKt.getColor(R.color.color_ff5c19)), 2, string.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView2.setText(spannableString);
        }
        TextView textView3 = (TextView) findCachedViewById(ViewIds.totalFeeTv);
        if (textView3 != null) {
            Integer amount = securityDetailListModel.getAmount();
            // A null amount clears the text rather than leaving an earlier fee in place, which
            // matters when this view is rebound for another day.
            textView3.setText(amount != null ? FormatUtilsKt.formatMoneyWithSign(amount, true) : null);
        }
        NXRecyclerView recyclerView = (com.evrario.starsteward.support.widget.RecyclerView) findCachedViewById(ViewIds.rv);
        if (recyclerView != null) {
            // Pull-to-refresh and load-more are both turned off, so the nested list only shows the
            // rows the model already holds.
            recyclerView.setCanRefresh(false);
        }
        NXRecyclerView recyclerView2 = (com.evrario.starsteward.support.widget.RecyclerView) findCachedViewById(ViewIds.rv);
        if (recyclerView2 != null) {
            recyclerView2.setCanLoadMore(false);
        }
        NXRecyclerView recyclerView3 = (com.evrario.starsteward.support.widget.RecyclerView) findCachedViewById(ViewIds.rv);
        if (recyclerView3 != null) {
            // A new adapter is installed on each bind. It reads the day list from the model on
            // every call instead of copying it, so the count and rows follow whatever list the
            // model holds when the list redraws.
            recyclerView3.setViewAdapter(new ViewAdapter<SecurityDetailItemView>() {
                @Override
                public int getItemCount() {
                    List<SecurityDetailItemListModel> dayList = securityDetailListModel.getDayList();
                    return dayList != null ? dayList.size() : 0;
                }

                @Override
                public int getItemViewType(int position) {
                    return ViewAdapter.Defaults.getItemViewType(this, position);
                }

                @Override
                public int getSpanSize(int position, int spanCount) {
                    return ViewAdapter.Defaults.getSpanSize(this, position, spanCount);
                }

                @Override
                public SecurityDetailItemView createView(int viewType, ViewGroup parent) {
                    Context context = SecurityDetailCardView.this.getContext();
                    Objects.requireNonNull(context);
                    // Mask 6 leaves the attribute set null and the style attribute 0.
                    SecurityDetailItemView itemView = new SecurityDetailItemView(context, null, 0, 6, null);
                    itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    // Each row is inset 20 dp from both sides of the card.
                    app.ext.ViewExtKt.setMarginStartDp(app.ext.ViewExtKt.wrap(itemView), 20.0f);
                    app.ext.ViewExtKt.setMarginEndDp(app.ext.ViewExtKt.wrap(itemView), 20.0f);
                    return itemView;
                }

                @Override
                public void bindView(SecurityDetailItemView itemView, int position) {
                    // The first row's top margin is set to zero so the list starts right under the
                    // title; other positions leave the margin untouched.
                    if (position == 0) {
                        app.ext.ViewExtKt.setMarginTopDp(app.ext.ViewExtKt.wrap(itemView), 0.0f);
                    }
                    List<SecurityDetailItemListModel> dayList = securityDetailListModel.getDayList();
                    SecurityDetailItemListModel model;
                    // A null list or a null entry is replaced by a model with every field null, so
                    // the row is still bound and no data from an earlier row stays on it.
                    if (dayList == null || (model = dayList.get(position)) == null) {
                        model = new SecurityDetailItemListModel(null, null, null, null, null);
                    }
                    itemView.bind(model);
                }

                @Override
                public void notifyItemRemoved(int position) {
                    ViewAdapter.Defaults.notifyItemRemoved(this, position);
                }
            });
        }
        NXRecyclerView recyclerView4 = (com.evrario.starsteward.support.widget.RecyclerView) findCachedViewById(ViewIds.rv);
        if (recyclerView4 != null) {
            // A redraw is requested after the adapter swap so the rows match the model just bound.
            recyclerView4.notifyDataChanged();
        }
        // Visibility and arrow state are set from the model on every bind, so a reused card shows
        // the open state of its new day, not of the day it last showed.
        if (securityDetailListModel.isOpen()) {
            com.evrario.starsteward.support.widget.RecyclerView recyclerView5 = (com.evrario.starsteward.support.widget.RecyclerView) findCachedViewById(ViewIds.rv);
            if (recyclerView5 != null) {
                ViewExtKt.visible(recyclerView5);
            }
            ImageView imageView = (ImageView) findCachedViewById(ViewIds.arrowIv);
            if (imageView != null) {
                imageView.setSelected(true);
            }
        } else {
            com.evrario.starsteward.support.widget.RecyclerView recyclerView6 = (com.evrario.starsteward.support.widget.RecyclerView) findCachedViewById(ViewIds.rv);
            if (recyclerView6 != null) {
                ViewExtKt.gone(recyclerView6);
            }
            ImageView imageView2 = (ImageView) findCachedViewById(ViewIds.arrowIv);
            if (imageView2 != null) {
                imageView2.setSelected(false);
            }
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedViewById(ViewIds.titleCl);
        if (constraintLayout != null) {
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The arrow's selected state, set from the model in bind and kept in step
                    // below, decides whether this tap collapses or expands the card.
                    ImageView arrowView = (ImageView) SecurityDetailCardView.this.findCachedViewById(ViewIds.arrowIv);
                    if (arrowView.isSelected()) {
                        // Writing the flag back to the model keeps it in step with the views, so a
                        // later bind restores the same state.
                        securityDetailListModel.setOpen(false);
                        ImageView imageView = (ImageView) SecurityDetailCardView.this.findCachedViewById(ViewIds.arrowIv);
                        if (imageView != null) {
                            imageView.setSelected(false);
                        }
                        com.evrario.starsteward.support.widget.RecyclerView recyclerView = (com.evrario.starsteward.support.widget.RecyclerView) SecurityDetailCardView.this.findCachedViewById(ViewIds.rv);
                        if (recyclerView != null) {
                            ViewExtKt.gone(recyclerView);
                        }
                    } else {
                        List<SecurityDetailItemListModel> dayList = securityDetailListModel.getDayList();
                        // nothing loaded for this day yet: ask for it instead of expanding
                        if (dayList == null || dayList.isEmpty()) {
                            requestThisDay.invoke();
                        } else {
                            // At this point the list has rows, so the model is marked open before
                            // the list is shown.
                            securityDetailListModel.setOpen(true);
                            ImageView imageView = (ImageView) SecurityDetailCardView.this.findCachedViewById(ViewIds.arrowIv);
                            if (imageView != null) {
                                imageView.setSelected(true);
                            }
                            com.evrario.starsteward.support.widget.RecyclerView recyclerView = (com.evrario.starsteward.support.widget.RecyclerView) SecurityDetailCardView.this.findCachedViewById(ViewIds.rv);
                            if (recyclerView != null) {
                                ViewExtKt.visible(recyclerView);
                            }
                        }
                    }
                }
            });
        }
    }
}
