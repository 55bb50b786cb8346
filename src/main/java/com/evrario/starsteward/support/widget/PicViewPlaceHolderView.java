/*
 * Builds a placeholder tile for a picture upload slot from a style and prompt text fixed at
 * construction. The style picks the icon drawable, icon size, bottom margin and text size, with
 * SMALL giving the compact values and BIG the larger ones. The prompt becomes the description
 * text. Touches are not consumed, so they reach the parent views.
 */
package com.evrario.starsteward.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;

import app.resources.ResourcesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

@SuppressLint({"ClickableViewAccessibility"})
public final class PicViewPlaceHolderView extends ConstraintLayout {

    private final PicViewStyle style;
    private final String promptText;
    private HashMap viewCache;

    public final PicViewStyle getPicViewStyle() {
        return this.style;
    }

    public final String getPromptText() {
        return this.promptText;
    }

    public PicViewPlaceHolderView(Context context, PicViewStyle picViewStyle, String promptText, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.style = picViewStyle;
        this.promptText = promptText;
        View.inflate(context, R.layout.view_pic_place_holder, this);
        ImageView icon = (ImageView)this.findCachedView(ViewIds.ivIcon);
        // SMALL uses the upload-photo-star icon; BIG uses the camera icon.
        icon.setImageDrawable(ResourcesKt.getDrawable(style == PicViewStyle.SMALL ? R.drawable.icon_upload_photo_star : R.drawable.icon_camera));
        // The icon is square: 24dp for SMALL and 36dp for BIG. The width and height conditions are
        // written opposite ways but give the same values.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourcesKt.dp2px(style == PicViewStyle.SMALL ? 24.0F : 36.0F), ResourcesKt.dp2px(style != PicViewStyle.SMALL ? 36.0F : 24.0F));
        // Centres the icon in its LinearLayout parent.
        params.gravity = Gravity.CENTER;
        // Bottom gap under the icon: 2dp for SMALL and 8dp for BIG; the text size set next is 12dp
        // and 14dp to match.
        params.setMargins(0, 0, 0, ResourcesKt.dp2px(style == PicViewStyle.SMALL ? 2.0F : 8.0F));
        icon.setLayoutParams(params);
        ((TextView)this.findCachedView(ViewIds.uploadDesc)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, style == PicViewStyle.SMALL ? 12.0F : 14.0F);
        TextView uploadDesc = (TextView)this.findCachedView(ViewIds.uploadDesc);
        uploadDesc.setText(promptText);
    }

    // Default-argument constructor: bits 8 and 16 of mask select the defaults for attrs and defStyleAttr
    public PicViewPlaceHolderView(Context context, PicViewStyle picViewStyle, String promptText, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bits 8 and 16 belong to the fourth and fifth parameters here, because style and prompt
        // come before attrs.
        this(context, picViewStyle, promptText, (mask & 8) != 0 ? null : attrs, (mask & 16) != 0 ? 0 : defStyleAttr);
    }

    // Caches each id lookup; a missing view is looked up again on the next call.
    public View findCachedView(int id) {
        if(this.viewCache == null){
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        if(view == null){
            view = findViewById(id);
            this.viewCache.put(id,view);
        }
        return view;

    }

    // Returning false means this view never keeps a gesture, so taps go to the parent's handling.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    // Only SMALL is tested; any other value, including BIG, gets the larger layout.
    public static enum PicViewStyle {
        BIG,
        SMALL;

        private PicViewStyle() {
        }
    }
}
