/*
 * Applies StatusBar's singleton to activities held in a Wrapper, setting icon tone and
 * translucency. The names follow the bar's background: a light bar gets dark icons, and a dark bar
 * gets light icons.
 */
package app.ext;

import android.app.Activity;

import androidx.annotation.ColorInt;

import app.ui.StatusBar;

public final class StatusBarExtKt {
    public static final Wrapper<Activity> wrapActivity(Activity receiver) {
        return new Wrapper<>(receiver);
    }

    public static final void setStatusBarLight(Wrapper<? extends Activity> receiver) {
        // A light bar asks StatusBar for dark icons so they stay readable on it.
        StatusBar.INSTANCE.setDarkIcons(receiver.getOrigin());
    }

    public static final void setStatusBarDark(Wrapper<? extends Activity> receiver) {
        StatusBar.INSTANCE.setLightIcons(receiver.getOrigin());
    }

    public static final void setTranslucent(Wrapper<? extends Activity> receiver, @ColorInt int color) {
        StatusBar.INSTANCE.setTranslucentStatusBar(receiver.getOrigin(), color);
    }

    // 默认为半透明黑色
    public static final void setTranslucent(Wrapper<? extends Activity> receiver) {
        // 0x40000000 is black at alpha 0x40, about 25% opaque.
        setTranslucent(receiver, 0x40000000);
    }

    /** The Kotlin default-argument form callers use: mask bit 1 means the default colour. */
    public static final void setTranslucent$default(Wrapper<? extends Activity> receiver, int color, int mask, Object marker) {
        // Only bit 0 of the mask is checked; when it is set, the color argument is ignored, so
        // mask 1 with color 0xFF0000 still gives the default translucent black.
        if ((mask & 1) != 0) {
            setTranslucent(receiver);
        } else {
            setTranslucent(receiver, color);
        }
    }

}
