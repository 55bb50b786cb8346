/*
 * Shows one cargo item as a coloured title line followed by one CargoCheckIntellectItemView row
 * for each SN in the model's snList. bind stores the model, rebuilds the rows, and gives each row
 * two callbacks that carry the row's index. ModelUpdateCallback copies typed codes back into the
 * list entry. PicSelectCallback opens the photo page and, when a result comes back, updates the
 * entry and reports the model to modelChangeCallback. Both callbacks read the model through
 * modelOf, so they act on whatever model is bound when they run.
 */
package com.evrario.starsteward.module.home.cargocheck.intellect.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallCargoInfoModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SnModel;
import com.evrario.starsteward.support.base.page.BaseFragment;

import app.resources.ResourcesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class CargoCheckIntellectView extends LinearLayout {
    private SendCallCargoInfoModel model;
    private HashMap viewCache;

    public CargoCheckIntellectView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflates the children, stacks them vertically, and sets the rounded background and 16dp
        // padding on every side. The RecyclerView params make it span the full width and wrap its
        // content height.
        View.inflate(context, R.layout.view_cargo_check_intelligent, this);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.shape_sfff_c10);
        setPadding(ResourcesKt.dp2px(16.0f), ResourcesKt.dp2px(16.0f), ResourcesKt.dp2px(16.0f), ResourcesKt.dp2px(16.0f));
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    public CargoCheckIntellectView(Context context) {
        this(context, null, 0);
    }

    // Default-argument constructor: set bits in defaultsMask replace the matching arguments with defaults.
    public CargoCheckIntellectView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Cached findViewById; a missing id is looked up again on every call, because its stored null
     * reads as a miss.
     */
    public View findCachedView(int i) {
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

    public final void bind(BaseFragment baseFragment, SendCallCargoInfoModel sendCallCargoInfoModel, Function1<? super SendCallCargoInfoModel, Unit> modelChangeCallback) {
        // Stored before the rows are built, so the callbacks' modelOf reads find this model.
        this.model = sendCallCargoInfoModel;
        TextView textView = (TextView) findCachedView(ViewIds.goodsNameTv);
        if (textView != null) {
            StringBuilder sb = new StringBuilder();
            // Html.fromHtml turns the font tags into colours. For example, name "Bolt" with total
            // 3 shows "Bolt" in grey, then "(3" plus the case_unit string and ")" in orange; a
            // null name becomes "" and a null total becomes 0.
            sb.append("<font color = \"#666666\">");
            String str = "";
            String name = sendCallCargoInfoModel != null ? sendCallCargoInfoModel.getName() : null;
            if (name != null) {
                str = name;
            }
            sb.append(str);
            sb.append("</font> <font color = \"#FF5C19\">");
            sb.append('(');
            Integer total = sendCallCargoInfoModel != null ? sendCallCargoInfoModel.getTotal() : null;
            sb.append(total != null ? total : 0);
            sb.append(ResourcesKt.getString(R.string.case_unit));
            sb.append(")</font>");
            textView.setText(Html.fromHtml(sb.toString()));
        }
        LinearLayout linearLayout = (LinearLayout) findCachedView(ViewIds.skuLl);
        if (linearLayout != null) {
            // Removes the rows from any earlier bind, so rebinding does not stack them.
            linearLayout.removeAllViews();
        }
        if (sendCallCargoInfoModel != null) {
            Iterable<SnModel> snList = sendCallCargoInfoModel.getSnList();
            if (snList != null) {
                // 0-based position in snList; each row's callbacks use it to find their entry in
                // the list again.
                int index = 0;
                for (SnModel snModel : snList) {
                    int nextIndex = index + 1;
                    LinearLayout linearLayout2 = (LinearLayout) findCachedView(ViewIds.skuLl);
                    if (linearLayout2 != null) {
                        Context context = getContext();
                        // Mask 6 sets both default bits, so this is the same as (context, null,
                        // 0).
                        CargoCheckIntellectItemView cargoCheckIntellectItemView = new CargoCheckIntellectItemView(context, null, 0, 6, null);
                        cargoCheckIntellectItemView.bind(snModel, new ModelUpdateCallback(snModel, index, this, baseFragment, sendCallCargoInfoModel, modelChangeCallback), new PicSelectCallback(snModel, index, this, baseFragment, sendCallCargoInfoModel, modelChangeCallback));
                        Unit unit = Unit.INSTANCE;
                        // Rows are appended in list order, so each row sits at the same position
                        // as its snList entry.
                        linearLayout2.addView(cargoCheckIntellectItemView);
                    }
                    index = nextIndex;
                }
            }
        }
    }

    /**
     * Static accessor for the bound model, used by ModelUpdateCallback and PicSelectCallback.
     */
    public static final SendCallCargoInfoModel modelOf(CargoCheckIntellectView cargoCheckIntellectView) {
        return cargoCheckIntellectView.model;
    }
}
