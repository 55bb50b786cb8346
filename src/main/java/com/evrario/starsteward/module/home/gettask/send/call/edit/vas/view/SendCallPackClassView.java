/*
 * Renders one class entry in a class list: its name, a selection flag, a background and a count
 * badge. bindData first totals material quantities from two lists, matching by material code
 * through containsMaterialCode. It then styles each child view from that total and from the
 * class's selected state. Children are looked up through findCachedViewById and exist only after
 * the constructor inflates view_send_pack_class.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;

import app.resources.ResourcesKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallMaterialModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendPackageClassModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class SendCallPackClassView extends ConstraintLayout {
    /**
     * Maps a view id to its child view; the map is created on the first lookup.
     */
    private HashMap viewCache;

    /**
     * Collects the material code of each entry, using null for null entries, then checks whether
     * str is among them. A null list gives false, and a null str matches a null entry or a null
     * code.
     */
    private final boolean containsMaterialCode(ArrayList<SendCallMaterialModel> arrayList, String str) {
        if (arrayList != null) {
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            for (SendCallMaterialModel sendCallMaterialModel : arrayList) {
                arrayList2.add(sendCallMaterialModel != null ? sendCallMaterialModel.getMaterialCode() : null);
            }
            return arrayList2.contains(str);
        }
        return false;
    }

    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // Null results from findViewById are stored too, but since a null value reads as a miss,
        // such ids are searched again on every call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public final void bindData(SendPackageClassModel sendPackageClassModel, ArrayList<SendCallMaterialModel> arrayList, ArrayList<SendCallMaterialModel> arrayList2) {
        int i;
        // For a non-recommend or null class, the count sums num over materials whose code is not
        // in arrayList2, whose classId equals the class's id and that carry no exception tag; a
        // null num counts as 0. For example, class c with arrayList2 holding code x, and materials
        // (x,c,2), (y,c,3) and (z,d,4), gives 3. With a null class, only materials whose classId
        // is null match.
        if (sendPackageClassModel == null || !sendPackageClassModel.isRecommendClass()) {
            if (arrayList != null) {
                i = 0;
                for (SendCallMaterialModel sendCallMaterialModel : arrayList) {
                    // Elements of arrayList are dereferenced without a null check, here and in the
                    // other branch.
                    if (!containsMaterialCode(arrayList2, sendCallMaterialModel.getMaterialCode()) && Objects.equals(sendCallMaterialModel.getClassId(), sendPackageClassModel != null ? sendPackageClassModel.getClassId() : null) && !sendCallMaterialModel.isShowExceptionTag()) {
                        Integer num = sendCallMaterialModel.getNum();
                        i += num != null ? num.intValue() : 0;
                    }
                }
            } else {
                i = 0;
            }
        } else if (arrayList != null) {
            i = 0;
            for (SendCallMaterialModel sendCallMaterialModel2 : arrayList) {
                if (containsMaterialCode(arrayList2, sendCallMaterialModel2.getMaterialCode())) {
                    Integer num2 = sendCallMaterialModel2.getNum();
                    i += num2 != null ? num2.intValue() : 0;
                }
            }
        } else {
            i = 0;
        }
        TextView textView = (TextView) findCachedViewById(ViewIds.countTv);
        if (textView != null) {
            // The badge shows only for a positive total, so a zero or negative sum hides it.
            ViewKt.setVisible(textView, i > 0);
        }
        TextView textView2 = (TextView) findCachedViewById(ViewIds.countTv);
        if (textView2 != null) {
            textView2.setText(String.valueOf(i));
        }
        TextView textView3 = (TextView) findCachedViewById(ViewIds.countTv);
        if (textView3 != null) {
            // A total of exactly 1 gets 5dp of horizontal padding on each side; any other total
            // gets 4dp.
            textView3.setPadding(ResourcesKt.dp2px(i == 1 ? 5.0f : 4.0f), 0, ResourcesKt.dp2px(i == 1 ? 5.0f : 4.0f), 0);
        }
        TextView textView4 = (TextView) findCachedViewById(ViewIds.classNameTv);
        if (textView4 != null) {
            String className;
            if (sendPackageClassModel == null || (className = sendPackageClassModel.getClassName()) == null) {
                className = "";
            }
            textView4.setText(className);
        }
        TextView textView5 = (TextView) findCachedViewById(ViewIds.classNameTv);
        if (textView5 != null) {
            // A selected class gets s14_c000_b, a visible flag and a white background. An
            // unselected or null class gets s13_c333_n, a hidden flag and color_f1f2f4.
            textView5.setTextAppearance((sendPackageClassModel == null || !sendPackageClassModel.isSelect()) ? R.style.s13_c333_n : R.style.s14_c000_b);
        }
        View flagView = findCachedViewById(ViewIds.flagView);
        if (flagView != null) {
            ViewKt.setVisible(flagView, sendPackageClassModel != null && sendPackageClassModel.isSelect());
        }
        setBackgroundColor(ResourcesKt.getColor((sendPackageClassModel == null || !sendPackageClassModel.isSelect()) ? R.color.color_f1f2f4 : R.color.white));
    }

    public SendCallPackClassView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Inflation attaches the layout's children to this view, and each findCachedViewById call
        // in bindData depends on them.
        View.inflate(context, R.layout.view_send_pack_class, this);
    }

    // Default-arguments constructor: bit 2 of mask drops the attribute set, bit 4 the style attribute.
    public SendCallPackClassView(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }
}
