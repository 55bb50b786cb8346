/*
 * Renders one SMS template as a choice row: the template text, with each filled-in parameter value
 * coloured and bolded, plus an icon showing whether the template is selected. The constructor
 * inflates the row layout into this view. bindTemplate builds the styled text from the model and
 * then writes it and the selection state to two child views. Both child views are looked up
 * through a lazily created id-to-view map.
 */
package com.evrario.starsteward.module.usercentre.sms.send.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourcesKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.usercentre.sms.template.model.SMSTemplateManualParamListModel;
import com.evrario.starsteward.module.usercentre.sms.template.model.SMSTemplateTemplateModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.List;

public final class SmsTemplateChoiceView extends ConstraintLayout {
    /**
     * Maps view id to found view; created on first lookup and never cleared.
     */
    private HashMap _$_findViewCache;

    public SmsTemplateChoiceView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        View.inflate(context, R.layout.view_sms_template_choice, this);
    }

    /**
     * Default-argument bridge: mask bit 2 replaces attributeSet with null and bit 4 replaces the
     * style attribute with 0, so mask 6 gives (context, null, 0).
     */
    public /* synthetic */ SmsTemplateChoiceView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A stored null counts as a miss, so ids absent from the layout are searched again on each
        // call.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public final void bindTemplate(SMSTemplateTemplateModel sMSTemplateTemplateModel) {
        String templateConfigureContent;
        // A null model or null content gives empty text; a null model also leaves the icon
        // unselected.
        if (sMSTemplateTemplateModel == null || (templateConfigureContent = sMSTemplateTemplateModel.getTemplateConfigureContent()) == null) {
            templateConfigureContent = "";
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(templateConfigureContent);
        // Highlighting runs only for a selected template; unselected rows show plain text.
        if (sMSTemplateTemplateModel != null && sMSTemplateTemplateModel.isSelected()) {
            List<SMSTemplateManualParamListModel> manualParamList = sMSTemplateTemplateModel.getManualParamList();
            if (manualParamList != null) {
                // Highlight each filled-in parameter value inside the template text.
                for (SMSTemplateManualParamListModel sMSTemplateManualParamListModel : manualParamList) {
                    String parameterValue = sMSTemplateManualParamListModel.getParameterValue();
                    // Case-sensitive search from index 0 finds only the first occurrence, so a
                    // repeated value is marked once. A null value is searched as the empty string,
                    // which matches at 0 and yields a zero-length span.
                    int start = StringsKt.indexOf(spannableStringBuilder, parameterValue != null ? parameterValue : "", 0, false);
                    if (start != -1) {
                        String parameterValue2 = sMSTemplateManualParamListModel.getParameterValue();
                        if (parameterValue2 == null) {
                            parameterValue2 = "";
                        }
                        // End is exclusive: a value "12" found at index 5 spans 5 to 7.
                        int length = start + parameterValue2.length();
                        int color = ResourcesKt.getColor(R.color.color_ff5c19);
                        // Exclusive at both ends, so text typed at either edge is not coloured.
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        // Null checks let binding proceed even when a child id is not in the layout.
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.templateTv);
        if (textView != null) {
            textView.setText(spannableStringBuilder);
        }
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.choiceIv);
        if (imageView != null) {
            // Uses the same selection test that gates highlighting, so the icon and coloured text
            // agree.
            imageView.setSelected(sMSTemplateTemplateModel != null && sMSTemplateTemplateModel.isSelected());
        }
    }
}
