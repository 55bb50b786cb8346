/*
 * Renders one row of the template list inside a RecyclerView: the template text, a setup button
 * and a start/cancel button. bind picks the text rendering from the model's UsingStatus. An unset
 * template shows its raw content with the placeholders coloured. Any other status shows the
 * configured content, with the filled-in values coloured and bolded. The same status sets the
 * start button's label, text colour and background. Clicks go through SetupClickHandler and
 * StartUseClickHandler to callbacks the caller passes to bind, and child views are found through a
 * lazily built id cache.
 */
package com.evrario.starsteward.module.usercentre.sms.template.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ext.ViewExtKt;
import app.resources.ResourcesKt;

import com.evrario.lib.nxdesignx.imguploader.ImageUtils;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.usercentre.sms.template.model.SMSTemplateManualParamListModel;
import com.evrario.starsteward.module.usercentre.sms.template.model.SMSTemplateTemplateModel;
import com.evrario.starsteward.module.usercentre.sms.template.model.UsingStatus;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Unit;

import java.util.HashMap;

public final class SMSTemplateItemView extends ConstraintLayout {
    /**
     * Lazily created map from view id to child view, filled by _$_findCachedViewById.
     */
    private HashMap viewCache;

    // Highlights (color and bold) the first occurrence of each filled-in parameter value
    private final SpannableString buildConfiguredContent(SMSTemplateTemplateModel model, int color) {
        // Each parameter is searched on its own from position 0, case-sensitively, so only its
        // first occurrence is styled, and two parameters with the same value style the same range.
        SpannableString spannableString = new SpannableString(model.getTemplateConfigureContent());
        Iterable<SMSTemplateManualParamListModel> manualParamList = model.getManualParamList();
        if (manualParamList != null) {
            for (SMSTemplateManualParamListModel paramModel : manualParamList) {
                String templateConfigureContent = model.getTemplateConfigureContent();
                int length = 0;
                int index;
                if (templateConfigureContent != null) {
                    String parameterValue = paramModel.getParameterValue();
                    if (parameterValue == null) {
                        // A missing value is searched as the empty string, which matches at 0 and
                        // yields a zero-length span.
                        parameterValue = "";
                    }
                    index = StringsKt.indexOf(templateConfigureContent, parameterValue, 0, false);
                } else {
                    // With no configured content the index falls back to 0, so the span starts at
                    // the beginning.
                    index = 0;
                }
                if (index >= 0) {
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                    CharSequence parameterValue = paramModel.getParameterValue();
                    // The end is the value length past the start. For example, a value of length 4 found at 10 covers 10 to 14.
                    spannableString.setSpan(foregroundColorSpan, index, (parameterValue != null ? parameterValue.length() : 0) + index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Bold, applied over the same range as the colour.
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    CharSequence parameterValue2 = paramModel.getParameterValue();
                    // Length stays 0 for a null value, matching the zero-length colour span above.
                    if (parameterValue2 != null) {
                        length = parameterValue2.length();
                    }
                    spannableString.setSpan(styleSpan, index, length + index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }

    // Colors the first "#parameterName#" placeholder of each parameter in the raw template
    private final SpannableString buildTemplateContent(SMSTemplateTemplateModel model, int color) {
        SpannableString spannableString = new SpannableString(model.getTemplateContent());
        Iterable<SMSTemplateManualParamListModel> manualParamList = model.getManualParamList();
        if (manualParamList != null) {
            for (SMSTemplateManualParamListModel paramModel : manualParamList) {
                String templateContent = model.getTemplateContent();
                int index;
                if (templateContent != null) {
                    // The placeholder is the parameter name wrapped in '#'. For example, the name
                    // city gives #city#, and if it is found at 3, its 6 characters from 3 to 9 are
                    // coloured. A null name is concatenated as the text null.
                    index = StringsKt.indexOf(templateContent, "#" + paramModel.getParameterName() + "#", 0, false);
                } else {
                    // Unlike buildConfiguredContent, missing content yields -1, so no span is
                    // added.
                    index = -1;
                }
                if (index >= 0) {
                    spannableString.setSpan(new ForegroundColorSpan(color), index, ("#" + paramModel.getParameterName() + "#").length() + index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }

    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // On a miss, findViewById is called and its result stored. A null result is stored too,
        // but it still reads back as null, so an absent id is searched again on every call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final void bind(SMSTemplateTemplateModel model, kotlin.jvm.functions.Function0<Unit> setupCallback, Function1<? super Boolean, Unit> startUseCallback) {
        SpannableString content;
        Intrinsics.checkParameterIsNotNull(model, "model");
        Intrinsics.checkParameterIsNotNull(setupCallback, "setupCallback");
        Intrinsics.checkParameterIsNotNull(startUseCallback, "startUseCallback");
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.templateContentTv);
        Intrinsics.checkExpressionValueIsNotNull(textView, "templateContentTv");
        // Only NoSetup shows the raw template with its placeholders in the color_ff5c19 resource.
        // NoUsing and BeingUsed both show the configured text in color_333333.
        if (model.getUsingStatus() == UsingStatus.NoSetup) {
            Context context = getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            content = buildTemplateContent(model, ImageUtils.getColor(context, R.color.color_ff5c19));
        } else {
            Context context2 = getContext();
            Intrinsics.checkExpressionValueIsNotNull(context2, "context");
            content = buildConfiguredContent(model, ImageUtils.getColor(context2, R.color.color_333333));
        }
        textView.setText(content);
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.startTv);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "startTv");
        // NoSetup and NoUsing share the same start label resource, while BeingUsed shows the
        // cancel label.
        textView2.setText(model.getUsingStatus().getDesc());
        TextView textView3 = (TextView) _$_findCachedViewById(ViewIds.startTv);
        Context context3 = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context3, "context");
        // NoUsing and BeingUsed get color_333333 text and the shape_fff_c23_b2b2b2 background.
        // NoSetup gets the d8d8d8 colour and drawable, so its start button looks disabled even
        // though a listener is still attached.
        textView3.setTextColor(ImageUtils.getColor(context3, model.getUsingStatus().getEnabled() ? R.color.color_333333 : R.color.color_d8d8d8));
        TextView textView4 = (TextView) _$_findCachedViewById(ViewIds.startTv);
        Intrinsics.checkExpressionValueIsNotNull(textView4, "startTv");
        textView4.setBackground(ResourcesKt.getDrawable(model.getUsingStatus().getEnabled() ? R.drawable.shape_fff_c23_b2b2b2 : R.drawable.shape_fff_c23_d8d8d8));
        TextView textView5 = (TextView) _$_findCachedViewById(ViewIds.setUpTv);
        Intrinsics.checkExpressionValueIsNotNull(textView5, "setUpTv");
        // Every bind attaches new handlers, and the start handler captures the model passed in
        // this call.
        com.evrario.starsteward.util.ViewExtKt.setOnThrottleClickListener$default(textView5, 0L, new SetupClickHandler(setupCallback), 1, null);
        TextView textView6 = (TextView) _$_findCachedViewById(ViewIds.startTv);
        Intrinsics.checkExpressionValueIsNotNull(textView6, "startTv");
        com.evrario.starsteward.util.ViewExtKt.setOnThrottleClickListener$default(textView6, 0L, new StartUseClickHandler(model, startUseCallback), 1, null);
    }

    public SMSTemplateItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The layout is inflated with this view as its parent, so the ViewIds lookups resolve
        // against its children.
        View.inflate(context, R.layout.view_sms_template_item, this);
        // RecyclerView params are used because rows live in a RecyclerView.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // Spaces rows apart with a 16dp top margin.
        ViewExtKt.setMarginTopDp(ViewExtKt.wrap(this), 16.0f);
    }

    // Default-argument constructor: mask bits select the default attribute set and style
    public SMSTemplateItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 sets bits 2 and 4 and gives (context, null, 0). The context has no
        // default.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
