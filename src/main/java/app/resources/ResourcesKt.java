/*
 * Gives Context-free access to colours, strings and drawables and to dp/pixel conversion. Each
 * call wraps the instance returned by BaseApplication.getInstance() and delegates to the matching
 * ContextExtKt method. Results therefore use that application's resources and display density at
 * the time of the call.
 */
package app.resources;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import app.base.BaseApplication;
import app.ext.ContextExtKt;

public final class ResourcesKt {

    /**
     * 获取颜色
     */
    public static final int getColor(@ColorRes int resId) {
        return ContextExtKt.getColor2(ContextExtKt.wrap(BaseApplication.getInstance()), resId);
    }

    /**
     * 根据资源id获取字符串
     */
    public static final String getString(@StringRes int resId) {
        return ContextExtKt.getString2(ContextExtKt.wrap(BaseApplication.getInstance()), resId);
    }

    /**
     * 获取drawable
     */
    public static final Drawable getDrawable(@DrawableRes int resId) {
        return ContextExtKt.getDrawable2(ContextExtKt.wrap(BaseApplication.getInstance()), resId);
    }

    /**
     * 像素转dp
     */
    public static final float px2dp(int px) {
        // The int is boxed into an Integer, so the null branch in pxToDp never applies here.
        return ContextExtKt.pxToDp(ContextExtKt.wrap(BaseApplication.getInstance()), px);
    }

    /**
     *  dp转像素
     */
    public static final int dp2px(float dp) {
        // For example, 16 dp at density 2.0 gives 32 px.
        return ContextExtKt.dpToPx(ContextExtKt.wrap(BaseApplication.getInstance()), dp);
    }

    /**
     * dp转像素, the form of the Float.dp property
     */
    public static final int getDp(float dp) {
        // Returns exactly what dp2px returns.
        return dp2px(dp);
    }
}
