/*
 * Compound view that shows one NavTitleModel as an icon next to a text label. The constructor
 * inflates a layout into this FrameLayout and caches the ImageView and TextView found by id.
 * bindModel then shows or hides each child from the model and picks the text colour, so a single
 * instance can be rebound with new models.
 */
package com.miravio.ui.lib.navigationbar;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class TitleContentView extends FrameLayout {
    private ImageView iconView;
    private TextView titleView;

    public TitleContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // A null AttributeSet is rejected, so code that creates this view directly must still pass
        // attributes.
        Intrinsics.checkParameterIsNotNull(attrs, "attributeSet");
        View rootView = inflate(context, NavLayouts.layout_custom_titlecontent, this);
        View iconChild = rootView.findViewById(NavIds.titleContentIv);
        Intrinsics.checkExpressionValueIsNotNull(iconChild, "rootView.findViewById(R.id.titleContentIv)");
        this.iconView = (ImageView) iconChild;
        View titleChild = rootView.findViewById(NavIds.titleContentTv);
        Intrinsics.checkExpressionValueIsNotNull(titleChild, "rootView.findViewById(R.id.titleContentTv)");
        this.titleView = (TextView) titleChild;
    }

    public final void bindModel(NavTitleModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        // 8 is View.GONE and 0 is View.VISIBLE. A missing icon takes the image out of the layout
        // instead of leaving a blank gap.
        if (model.getIcon() == null) {
            this.iconView.setVisibility(8);
        } else {
            this.iconView.setVisibility(0);
            this.iconView.setImageResource(model.getIcon().intValue());
        }
        CharSequence text = model.getText();
        // Null or empty text hides the label, so a model that has only an icon shows just the
        // icon.
        if (text == null || text.length() == 0) {
            this.titleView.setVisibility(8);
        } else {
            this.titleView.setVisibility(0);
            this.titleView.setText(model.getText());
        }
        // The colour starts as text_default and is replaced only when textColor is non-null and
        // non-zero. For example, textColor 0 keeps the default, and any other value is used as a
        // colour resource id.
        int colorRes = NavColors.text_default;
        TextView textView = this.titleView;
        Resources resources = getResources();
        if (model.getTextColor() != null) {
            Integer textColor = model.getTextColor();
            if (!(textColor != null && textColor.intValue() == 0)) {
                Intrinsics.checkNotNull(model.getTextColor());
                colorRes = model.getTextColor().intValue();
            }
        }
        // The single-argument Resources.getColor resolves the id without a theme, and it throws if
        // the id does not exist.
        textView.setTextColor(resources.getColor(colorRes));
    }
}
