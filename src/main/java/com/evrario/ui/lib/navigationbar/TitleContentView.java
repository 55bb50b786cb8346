/*
 * Title slot for the navigation bar: it inflates its own layout holding an icon and a text view,
 * and bindModel shows, hides and colors them from a TitleContentModel. Binding can be repeated,
 * since each call sets the visibility of both children again.
 */
package com.evrario.ui.lib.navigationbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class TitleContentView extends FrameLayout {
    private ImageView imageView;
    private TextView textView;

    /**
     * Both arguments are checked non-null, so this view can only be built with an AttributeSet, as
     * when it is inflated from XML.
     */
    public TitleContentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attributeSet, "attributeSet");
        // Inflating with this as the parent attaches the layout, so the two lookups below search
        // inside this view.
        View rootView = View.inflate(context, NavLayout.layout_custom_titlecontent, this);
        View findViewById = rootView.findViewById(NavId.titleContentIv);
        Intrinsics.areEqual(findViewById, "rootView.findViewById(R.id.titleContentIv)");
        this.imageView = (ImageView) findViewById;
        View findViewById2 = rootView.findViewById(NavId.titleContentTv);
        Intrinsics.areEqual(findViewById2, "rootView.findViewById(R.id.titleContentTv)");
        this.textView = (TextView) findViewById2;
    }

    public final void bindModel(TitleContentModel titleContentModel) {
        Intrinsics.checkParameterIsNotNull(titleContentModel, "model");
        // A null icon hides the image; any non-null value shows it and sets that resource.
        if (titleContentModel.getIconRes() == null) {
            this.imageView.setVisibility(View.GONE);
        } else {
            this.imageView.setVisibility(View.VISIBLE);
            ImageView imageView = this.imageView;
            Integer iconRes = titleContentModel.getIconRes();
            if (iconRes != null) {
                imageView.setImageResource(iconRes.intValue());
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        CharSequence title = titleContentModel.getTitle();
        // Both null and empty titles hide the text view.
        if (title == null || title.length() == 0) {
            this.textView.setVisibility(View.GONE);
        } else {
            this.textView.setVisibility(View.VISIBLE);
            this.textView.setText(titleContentModel.getTitle());
        }
        // The color is applied even when the text is hidden, so a title bound later keeps the last
        // chosen color.
        TextView textView = this.textView;
        Integer colorRes = titleContentModel.getTitleColorRes();
        // A missing or zero color falls back to the default text color.
        if (colorRes == null || colorRes.intValue() == 0) {
            colorRes = NavColor.text_default;
        }
        textView.setTextColor(getResources().getColor(colorRes.intValue()));
    }
}
