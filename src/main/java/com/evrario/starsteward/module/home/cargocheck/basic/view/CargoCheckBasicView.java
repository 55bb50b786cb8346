/*
 * Shows one cargo line as a name, a "num/total" label and minus/plus buttons that change the
 * model's num by one. bind stores the SendCallCargoInfoModel, draws it through updateState and
 * keeps the listener. Each button click then changes num on that same model, redraws, and passes
 * the model to the listener. The click handlers do no bounds check themselves; only the enabled
 * state that updateState sets on the two buttons keeps num within 0..total. View lookups go
 * through findCachedView, which caches findViewById results by id.
 */
package com.evrario.starsteward.module.home.cargocheck.basic.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallCargoInfoModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class CargoCheckBasicView extends ConstraintLayout {
    /**
     * Created on first use by findCachedView; maps a view id to the View found for it.
     */
    private HashMap idViewCache;
    /**
     * Model shown and edited in place; when null, the label reads "0/0" and num is never changed.
     */
    private SendCallCargoInfoModel model;
    /**
     * Assigned at the end of bind and null until then; called with the model after every button
     * click.
     */
    private Function1<? super SendCallCargoInfoModel, Unit> modelChangeListener;

    public CargoCheckBasicView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflation must come first, because the buttons looked up below are children of this
        // layout.
        View.inflate(context, R.layout.view_cargo_check, this);
        TextView textView = (TextView) findCachedView(ViewIds.reduceTv);
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Decrements num in place. With no model nothing changes, but the view still
                    // redraws and the listener still runs, receiving null.
                    SendCallCargoInfoModel model = CargoCheckBasicView.this.getModel();
                    if (model != null) {
                        SendCallCargoInfoModel model2 = CargoCheckBasicView.this.getModel();
                        model.setNum((model2 != null ? model2.getNum() : 0) - 1);
                    }
                    CargoCheckBasicView.refreshView(CargoCheckBasicView.this);
                    Function1<? super SendCallCargoInfoModel, Unit> modelChangeListener = CargoCheckBasicView.modelChangeListenerOf(CargoCheckBasicView.this);
                    if (modelChangeListener != null) {
                        modelChangeListener.invoke(CargoCheckBasicView.this.getModel());
                    }
                }
            });
        }
        TextView textView2 = (TextView) findCachedView(ViewIds.addTv);
        if (textView2 != null) {
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SendCallCargoInfoModel model = CargoCheckBasicView.this.getModel();
                    if (model != null) {
                        SendCallCargoInfoModel model2 = CargoCheckBasicView.this.getModel();
                        model.setNum((model2 != null ? model2.getNum() : 0) + 1);
                    }
                    CargoCheckBasicView.refreshView(CargoCheckBasicView.this);
                    Function1<? super SendCallCargoInfoModel, Unit> modelChangeListener = CargoCheckBasicView.modelChangeListenerOf(CargoCheckBasicView.this);
                    if (modelChangeListener != null) {
                        modelChangeListener.invoke(CargoCheckBasicView.this.getModel());
                    }
                }
            });
        }
    }

    // Default-argument constructor: set bits in defaultsMask replace the matching arguments with defaults.
    public CargoCheckBasicView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Static accessor the click handlers use to read the listener at click time, so the listener
     * from the latest bind is the one called.
     */
    public static final Function1<? super SendCallCargoInfoModel, Unit> modelChangeListenerOf(CargoCheckBasicView cargoCheckBasicView) {
        return cargoCheckBasicView.modelChangeListener;
    }

    /**
     * Writes countTv as "num/total", treating a missing model or total as 0; for example num 2 and
     * total 5 give "2/5". Minus is enabled whenever num is not 0. Plus is enabled only while num
     * is below total, so "5/5" or a null total disables it. The label is built by concatenation,
     * hence the suppressed SetTextI18n lint check.
     */
    @SuppressLint("SetTextI18n")
    private final void updateState() {
        TextView textView = (TextView) findCachedView(ViewIds.countTv);
        boolean enabled = false;
        if (textView != null) {
            StringBuilder sb = new StringBuilder();
            SendCallCargoInfoModel sendCallCargoInfoModel = this.model;
            sb.append(sendCallCargoInfoModel != null ? sendCallCargoInfoModel.getNum() : 0);
            sb.append('/');
            SendCallCargoInfoModel sendCallCargoInfoModel2 = this.model;
            Integer total = sendCallCargoInfoModel2 != null ? sendCallCargoInfoModel2.getTotal() : null;
            textView.setText(sb.append(total != null ? total : 0).toString());
        }
        TextView textView2 = (TextView) findCachedView(ViewIds.reduceTv);
        if (textView2 != null) {
            SendCallCargoInfoModel sendCallCargoInfoModel3 = this.model;
            textView2.setEnabled((sendCallCargoInfoModel3 != null ? sendCallCargoInfoModel3.getNum() : 0) != 0);
        }
        TextView textView3 = (TextView) findCachedView(ViewIds.addTv);
        if (textView3 != null) {
            SendCallCargoInfoModel sendCallCargoInfoModel4 = this.model;
            int num = sendCallCargoInfoModel4 != null ? sendCallCargoInfoModel4.getNum() : 0;
            SendCallCargoInfoModel sendCallCargoInfoModel5 = this.model;
            Integer total = sendCallCargoInfoModel5 != null ? sendCallCargoInfoModel5.getTotal() : null;
            if (num < (total != null ? total : 0)) {
                SendCallCargoInfoModel sendCallCargoInfoModel6 = this.model;
                int num2 = sendCallCargoInfoModel6 != null ? sendCallCargoInfoModel6.getNum() : 0;
                SendCallCargoInfoModel sendCallCargoInfoModel7 = this.model;
                Integer total2 = sendCallCargoInfoModel7 != null ? sendCallCargoInfoModel7.getTotal() : null;
                if (num2 != (total2 != null ? total2 : 0)) {
                    enabled = true;
                }
            }
            textView3.setEnabled(enabled);
        }
    }

    /**
     * Static entry point to updateState, used by both click handlers and available to redraw after
     * setModel.
     */
    public static final void refreshView(CargoCheckBasicView cargoCheckBasicView) {
        cargoCheckBasicView.updateState();
    }

    /**
     * Returns the child with this id and caches it on the first lookup. A missing id stores null,
     * which reads back as a miss, so findViewById runs again on every call for that id.
     */
    public View findCachedView(int i) {
        if (this.idViewCache == null) {
            this.idViewCache = new HashMap();
        }
        View view = (View) this.idViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.idViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * The model is set before updateState so the label and buttons reflect it. hideLine makes
     * lineView INVISIBLE, which keeps its space, while showNotSame false makes notSameTv GONE. The
     * listener is swapped last, so clicks after this call report to the new one.
     */
    public final void bind(SendCallCargoInfoModel sendCallCargoInfoModel, boolean hideLine, boolean showNotSame, Function1<? super SendCallCargoInfoModel, Unit> listener) {
        this.model = sendCallCargoInfoModel;
        updateState();
        TextView textView = (TextView) findCachedView(ViewIds.nameTv);
        if (textView != null) {
            String str = "";
            String name = sendCallCargoInfoModel != null ? sendCallCargoInfoModel.getName() : null;
            textView.setText(name != null ? name : str);
        }
        TextView textView2 = (TextView) findCachedView(ViewIds.notSameTv);
        if (textView2 != null) {
            ViewKt.setVisible(textView2, showNotSame);
        }
        View findCachedView = findCachedView(ViewIds.lineView);
        if (findCachedView != null) {
            ViewKt.setInvisible(findCachedView, hideLine);
        }
        this.modelChangeListener = listener;
    }

    public final SendCallCargoInfoModel getModel() {
        return this.model;
    }

    /**
     * Only replaces the field. Nothing is redrawn until updateState runs again through bind,
     * refreshView or a click.
     */
    public final void setModel(SendCallCargoInfoModel sendCallCargoInfoModel) {
        this.model = sendCallCargoInfoModel;
    }
}
