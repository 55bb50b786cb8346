/*
 * Builds a full-screen popup that summarizes fees for a list of ExpressModel items: the
 * constructor inflates the layout, wires a per-item cost list and writes the delivery, COD and tax
 * totals once. show sizes and displays the window, then reports true to showCallBack, and the
 * dismiss listener reports false. Tapping the background closes the popup; the dispatch button
 * closes it and then invokes dispatchCallBack. The adapter reads dataSource on each count and
 * bind, but the totals reflect only its contents at construction.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.ViewKt;

import app.resources.ResourcesKt;

import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView;
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.util.FormatUtilsKt;
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.Iterator;
import java.util.List;

@SuppressLint("SetTextI18n")
public final class DispatchFeeDetailPopWindow {
    private final Context context;
    /**
     * Invoked after the dispatch button closes the popup.
     */
    private Function0<Unit> dispatchCallBack;
    /**
     * Items shown and summed; must be non-null, because the constructor iterates it directly.
     */
    private List<ExpressModel> dataSource;
    private PopupWindow popupWindow;
    /**
     * Receives true after show and false whenever the popup is dismissed.
     */
    private Function1<? super Boolean, Unit> showCallBack;

    public DispatchFeeDetailPopWindow(Context context, List<ExpressModel> dataSource, Function1<? super Boolean, Unit> showCallBack, Function0<Unit> dispatchCallBack) {
        TextView feeTotalTv;
        TextView codFeeTotalTv;
        TextView taxFeeTotalTv;
        TextView taxFeeTotalTitleTv;
        FrameLayout popBgView;
        View goDispatchView;
        NXRecyclerView collectionRv;
        this.context = context;
        this.dataSource = dataSource;
        this.showCallBack = showCallBack;
        this.dispatchCallBack = dispatchCallBack;
        // Set to the first item with a non-null tax fee, if any; its presence decides whether the
        // tax total is visible.
        ExpressModel taxedModel = null;
        View inflate = View.inflate(this.context, R.layout.view_fee_detail, null);
        // -1 is MATCH_PARENT for both sizes; show later replaces the height with the activity
        // content height when it can.
        PopupWindow window = new PopupWindow(-1, -1);
        window.setFocusable(true);
        window.setContentView(inflate);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DispatchFeeDetailPopWindow.this.showCallBack.invoke(false);
            }
        });
        this.popupWindow = window;
        // Each lookup repeats the null check on inflate, so every view reference is null if
        // inflation returned nothing; later steps skip null views.
        if (inflate != null) {
            popBgView = (FrameLayout) inflate.findViewById(R.id.popBgView);
        } else {
            popBgView = null;
        }
        if (inflate != null) {
            collectionRv = (NXRecyclerView) inflate.findViewById(R.id.collectionRv);
        } else {
            collectionRv = null;
        }
        if (inflate != null) {
            feeTotalTv = (TextView) inflate.findViewById(R.id.feeTotalTv);
        } else {
            feeTotalTv = null;
        }
        if (inflate != null) {
            codFeeTotalTv = (TextView) inflate.findViewById(R.id.codFeeTotalTv);
        } else {
            codFeeTotalTv = null;
        }
        if (inflate != null) {
            taxFeeTotalTv = (TextView) inflate.findViewById(R.id.taxFeeTotalTv);
        } else {
            taxFeeTotalTv = null;
        }
        if (inflate != null) {
            taxFeeTotalTitleTv = (TextView) inflate.findViewById(R.id.taxFeeTotalTitleTv);
        } else {
            taxFeeTotalTitleTv = null;
        }
        if (inflate != null) {
            goDispatchView = inflate.findViewById(R.id.goDispatchView);
        } else {
            goDispatchView = null;
        }
        if (popBgView != null) {
            popBgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    DispatchFeeDetailPopWindow.this.dismissPopup();
                }
            });
        }
        if (goDispatchView != null) {
            goDispatchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // dismissPopup swallows its own exceptions, so dispatchCallBack still runs if
                    // dismissing fails.
                    DispatchFeeDetailPopWindow.this.dismissPopup();
                    DispatchFeeDetailPopWindow.this.dispatchCallBack.invoke();
                }
            });
        }
        if (collectionRv != null) {
            // Refresh and load-more are turned off, so the list shows only the dataSource items.
            collectionRv.setCanRefresh(false);
        }
        if (collectionRv != null) {
            collectionRv.setCanLoadMore(false);
        }
        if (collectionRv != null) {
            // Each row is an ExpressCostCardView filled from the item at its position; a null
            // express id becomes empty text, and the fees pass through as they are, possibly null.
            collectionRv.setViewAdapter(new ViewAdapter<ExpressCostCardView>() {
                @Override
                public int getItemCount() {
                    return DispatchFeeDetailPopWindow.this.dataSource.size();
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
                public ExpressCostCardView createView(int viewType, ViewGroup parent) {
                    Context parentContext = parent.getContext();
                    return new ExpressCostCardView(parentContext, null, 0, 6, null);
                }

                @Override
                public void bindView(ExpressCostCardView itemView, int position) {
                    String expressId = DispatchFeeDetailPopWindow.this.dataSource.get(position).getExpressId();
                    ExpressCostCardView.setData$default(itemView, expressId == null ? "" : expressId,
                            DispatchFeeDetailPopWindow.this.dataSource.get(position).getDeliveryFee(),
                            DispatchFeeDetailPopWindow.this.dataSource.get(position).getCodValue(),
                            DispatchFeeDetailPopWindow.this.dataSource.get(position).getTaxFee(),
                            null, null, false, 64, null);
                }

                @Override
                public void notifyItemRemoved(int position) {
                    ViewAdapter.Defaults.notifyItemRemoved(this, position);
                }
            });
        }
        if (collectionRv != null) {
            // Adds an 8 dp gap below each row.
            collectionRv.addItemDecoration2(new FeeItemDecoration());
        }
        Iterator<ExpressModel> iterator = this.dataSource.iterator();
        // Totals treat null fees as 0; for example, delivery fees 500, null and 300 sum to 800,
        // which is formatted and followed by the rmb_unit_chinese string.
        int deliveryFeeTotal = 0;
        int codFeeTotal = 0;
        int taxFeeTotal = 0;
        while (iterator.hasNext()) {
            ExpressModel next = iterator.next();
            Integer deliveryFee = next.getDeliveryFee();
            deliveryFeeTotal += deliveryFee != null ? deliveryFee.intValue() : 0;
            Integer codValue = next.getCodValue();
            codFeeTotal += codValue != null ? codValue.intValue() : 0;
            Integer taxFee = next.getTaxFee();
            taxFeeTotal += taxFee != null ? taxFee.intValue() : 0;
        }
        if (feeTotalTv != null) {
            feeTotalTv.setText(FormatUtilsKt.formatMoney(Integer.valueOf(deliveryFeeTotal)) + ResourcesKt.getString(R.string.rmb_unit_chinese));
        }
        if (codFeeTotalTv != null) {
            codFeeTotalTv.setText(FormatUtilsKt.formatMoney(Integer.valueOf(codFeeTotal)) + ResourcesKt.getString(R.string.rmb_unit_chinese));
        }
        if (taxFeeTotalTv != null) {
            taxFeeTotalTv.setText(FormatUtilsKt.formatMoney(Integer.valueOf(taxFeeTotal)) + ResourcesKt.getString(R.string.rmb_unit_chinese));
        }
        if (taxFeeTotalTv != null) {
            // the tax total is shown only when at least one express carries a tax fee
            Iterator<ExpressModel> taxIterator = this.dataSource.iterator();
            while (taxIterator.hasNext()) {
                ExpressModel model = taxIterator.next();
                // A tax fee of 0 still counts as present, so the tax total can be shown with a
                // zero value.
                if (model.getTaxFee() != null) {
                    taxedModel = model;
                    break;
                }
            }
            ViewKt.setVisible(taxFeeTotalTv, taxedModel != null);
        }
        if (taxFeeTotalTitleTv != null) {
            // The title mirrors the tax total's visibility, so this has to run after the block
            // above; it is hidden when the total view is absent.
            ViewKt.setVisible(taxFeeTotalTitleTv, taxFeeTotalTv != null && taxFeeTotalTv.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Fills in defaults from the mask bits: 2 resets gravity, 4 resets x and 8 resets y to 0, then
     * delegates to show; mask 14, for example, shows at gravity 0 with offset (0, 0).
     */
    public static void show$default(DispatchFeeDetailPopWindow dispatchFeeDetailPopWindow, View view, Integer gravity, Integer x, Integer y,
                                    int mask, Object marker) {
        if ((mask & 2) != 0) {
            gravity = 0;
        }
        if ((mask & 4) != 0) {
            x = 0;
        }
        if ((mask & 8) != 0) {
            y = 0;
        }
        dispatchFeeDetailPopWindow.show(view, gravity, x, y);
    }

    /**
     * Null gravity or offsets also default to 0.
     */
    public final void show(View view, Integer gravity, Integer x, Integer y) {
        Context context = this.context;
        // Only an Activity context gives access to the content view; with any other context the
        // height stays MATCH_PARENT from the constructor.
        if (!(context instanceof Activity)) {
            context = null;
        }
        Activity activity = (Activity) context;
        if (activity != null) {
            View contentView = activity.findViewById(android.R.id.content);
            if (contentView != null) {
                // The measured height is 0 until the content view has been laid out.
                int measuredHeight = contentView.getMeasuredHeight();
                PopupWindow popupWindow = this.popupWindow;
                popupWindow.setHeight(measuredHeight);
            }
        }
        PopupWindow popupWindow2 = this.popupWindow;
        // With clipping off, the window may extend past the screen edges instead of being confined
        // to them.
        popupWindow2.setClippingEnabled(false);
        PopupWindow popupWindow3 = this.popupWindow;
        int gravityValue = 0;
        if (gravity != null) {
            gravityValue = gravity.intValue();
        }
        popupWindow3.showAtLocation(view, gravityValue, x != null ? x.intValue() : 0, y != null ? y.intValue() : 0);
        // Runs only after showAtLocation returns, so an exception there skips the callback.
        this.showCallBack.invoke(true);
    }

    /**
     * Closes the popup and prints and swallows any exception from dismiss.
     */
    private final void dismissPopup() {
        try {
            PopupWindow popupWindow = this.popupWindow;
            popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
