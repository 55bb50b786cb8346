/*
 * Lets Html.fromHtml load inline images whose src is a numeric drawable resource id, and returns
 * each drawable sized to its intrinsic dimensions.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.view;

import android.graphics.drawable.Drawable;
import android.text.Html;

import app.resources.ResourcesKt;

// Resolves an <img src> value as a drawable resource id.
final class ResourceImageGetter implements Html.ImageGetter {
    public static final ResourceImageGetter INSTANCE = new ResourceImageGetter();

    ResourceImageGetter() {
    }

    @Override // android.text.Html.ImageGetter
    public final Drawable getDrawable(String source) {
        // A non-numeric src makes Integer.parseInt throw NumberFormatException.
        Drawable drawable = ResourcesKt.getDrawable(Integer.parseInt(source));
        // Drawables start with empty bounds, so without this the image would take no space in the
        // text.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
