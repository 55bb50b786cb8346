package app.ext;

import android.app.Activity;

import androidx.annotation.ColorInt;

import app.ui.StatusBar;

public final class StatusBarExtKt {
    public static final Wrapper<Activity> wrapActivity(Activity receiver) {
        return new Wrapper<>(receiver);
    }

    /**
     * A light status bar means dark icons, hence setDarkIcons; statusBarDarkOn is the reverse.
     */
    public static final void statusBarLightOn(Wrapper<? extends Activity> receiver) {
        StatusBar.INSTANCE.setDarkIcons(receiver.getOrigin());
    }

    public static final void statusBarDarkOn(Wrapper<? extends Activity> receiver) {
        StatusBar.INSTANCE.setLightIcons(receiver.getOrigin());
    }

    public static final void translucent(Wrapper<? extends Activity> receiver, @ColorInt int color) {
        StatusBar.INSTANCE.setTranslucentStatusBar(receiver.getOrigin(), color);
    }

    // 默认为半透明黑色
    public static final void translucent(Wrapper<? extends Activity> receiver) {
        // Alpha 0x40 is 64 of 255, about 25 percent opaque black.
        translucent(receiver, 0x40000000);
    }

}
