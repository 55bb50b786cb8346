/*
 * Converts between pixels and dp and looks up colour, drawable, string and status-bar-height
 * resources for a Context held in a Wrapper. Every method reads the wrapped Context's Resources at
 * call time. Both dp conversions scale by the density from getDensity, and getStatusBarHeight
 * passes its pixel size back through pxToDp.
 */
package app.ext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import kotlin.math.MathKt;

public final class ContextExtKt {
    public static final Wrapper<Context> wrap(Context receiver) {
        return new Wrapper<>(receiver);
    }

    public static final float getDensity(Wrapper<? extends Context> receiver) {
        Resources resources = receiver.getOrigin().getResources();
        return resources.getDisplayMetrics().density;
    }

    public static final float pxToDp(Wrapper<? extends Context> receiver, Integer px) {
        // A null px counts as 0; for example, 90 px at density 3.0 gives 30.0 dp.
        return (float) (px != null ? px.intValue() : 0) / getDensity(receiver);
    }

    public static final int dpToPx(Wrapper<? extends Context> receiver, Float dp) {
        // A null dp counts as 0, and the product is rounded to the nearest int: 10.5 dp at density
        // 1.5 is 15.75, which gives 16 px.
        return MathKt.roundToInt((dp != null ? dp.floatValue() : 0.0F) * getDensity(receiver));
    }


    public static final int getColor2(Wrapper<? extends Context> receiver, @ColorRes int resId) {
        return receiver.getOrigin().getResources().getColor(resId);
    }

    public static final float getStatusBarHeight(Wrapper<? extends Context> receiver) {
        // Looks up the platform's status_bar_height dimen by name and returns it in dp, not
        // pixels; 72 px at density 3.0 gives 24.0.
        final int resourceId = receiver.getOrigin().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return pxToDp(receiver, receiver.getOrigin().getResources().getDimensionPixelSize(resourceId));
    }

    public static final Drawable getDrawable2(Wrapper<? extends Context> receiver, @DrawableRes int resId) {
        return receiver.getOrigin().getResources().getDrawable(resId);
    }

    public static final String getString2(Wrapper<? extends Context> receiver, @StringRes int resId) {
        return receiver.getOrigin().getResources().getString(resId);
    }

}
