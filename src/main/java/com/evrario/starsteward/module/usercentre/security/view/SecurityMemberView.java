package com.evrario.starsteward.module.usercentre.security.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.usercentre.security.model.SecurityStarModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One person in the employee picker's grid: the name, marked while selected.
 */
public final class SecurityMemberView extends FrameLayout {

    public SecurityMemberView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        View.inflate(context, R.layout.view_security_member, this);
    }

    /**
     * Bit 2 of the mask turns the attribute set into null and bit 4 the style into 0.
     */
    public SecurityMemberView(Context context, AttributeSet attributeSet, int defStyle, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyle);
    }

    public final void bind(SecurityStarModel model) {
        TextView nameTv = findViewById(ViewIds.nameTv);
        nameTv.setText(model.getRealName());
        nameTv.setSelected(model.getSelected());
    }
}
