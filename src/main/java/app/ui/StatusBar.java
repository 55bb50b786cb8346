/*
 * Sets status-bar icon tone and translucency for an activity's window. It reaches vendor window
 * flags through reflection and stock Android through system UI visibility flags. The static mode
 * field remembers which icon path setDarkIcons chose, and later setDarkIcons and setLightIcons
 * calls reuse it. setLightIcons does nothing until setDarkIcons has set a mode, so that call has
 * to come first. ROM checks come from RomUtils.
 */
package app.ui;

import static android.os.Build.VERSION_CODES.KITKAT;
import static android.os.Build.VERSION_CODES.LOLLIPOP;
import static android.os.Build.VERSION_CODES.M;
import static android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
import static android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
import static android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
import static android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具类
 */
public final class StatusBar {
    public static final StatusBar INSTANCE = new StatusBar();

    private StatusBar() {
    }

    /**
     * Cached icon path: 0 unknown, 1 setMiuiDarkIcon, 2 setMeizuDarkIcon, 3 the system
     * light-status flag. Because it is static, it is shared by every activity in the process.
     */
    private static int mode;

    public void setLightIcons(Activity activity) {
        if (activity == null) return;

        // With mode still 0, no dark icons were set here, so there is nothing to undo.
        if (mode == 0) return;

        if (mode == 1) { // MIUI
            setMiuiDarkIcon(activity.getWindow(), false);
        } else if (mode == 2) { // Flyme
            setMeizuDarkIcon(activity.getWindow(), false);
        }
        if (Build.VERSION.SDK_INT >= M) {
            setSystemUiLight(activity.getWindow(), false);
        }
    }

    public void setDarkIcons(Activity activity) {
        if (activity == null) return;
        // When RomUtils.isEmui() is true, nothing changes and mode stays as it was.
        if (RomUtils.INSTANCE.isEmui()) return;

        // Once a mode is known, only that path is reapplied; detection runs only while mode is 0,
        // and below KITKAT mode stays 0.
        if (mode != 0) {
            applyMode(activity, mode);
        } else if (Build.VERSION.SDK_INT >= KITKAT) {
            // The setMiuiDarkIcon path is tried only when isSpecialRom is true; otherwise
            // setMeizuDarkIcon is tried, and it records mode 2 only if its reflection succeeds.
            if (isSpecialRom() && setMiuiDarkIcon(activity.getWindow(), true)) {
                mode = 1;
            } else if (setMeizuDarkIcon(activity.getWindow(), true)) {
                mode = 2;
            }

            if (Build.VERSION.SDK_INT >= M) {
                setSystemUiLight(activity.getWindow(), true);
                // On M and above, mode ends as 3 even after a vendor call succeeded, so later
                // calls use only the system flag.
                mode = 3;
            }
        }
    }

    /**
     * 设置沉浸式状态栏
     *
     * @param activity 上下文对象
     * @param color    状态栏颜色
     */
    @TargetApi(KITKAT)
    public void setTranslucentStatusBar(Activity activity, @ColorInt int color) {
        // When RomUtils reports isEmui30 or isEmui31, only the translucent-status window flag is
        // set, and color is not used.
        if (RomUtils.INSTANCE.isEmui30() || RomUtils.INSTANCE.isEmui31()) {
            Window window = activity.getWindow();
            window.setFlags(FLAG_TRANSLUCENT_STATUS, FLAG_TRANSLUCENT_STATUS);
            return;
        }

        // Below LOLLIPOP nothing happens, since setStatusBarColor needs API 21.
        if (Build.VERSION.SDK_INT < LOLLIPOP) return;
        Window window = activity.getWindow();
        //5.0及以上
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // This replaces the decor's whole visibility value with layout-fullscreen plus stable,
        // letting content draw under the bar. A light-status flag set earlier is dropped, so a
        // dark-icon call has to come after this one.
        decorView.setSystemUiVisibility(option);
        // On M and above with isGenericRom true, the caller's color is replaced by TRANSPARENT;
        // otherwise it is used as given. Both branches swap the translucent flag for
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which setStatusBarColor needs.
        if (Build.VERSION.SDK_INT >= M && isGenericRom()) {
            window.clearFlags(FLAG_TRANSLUCENT_STATUS);
            window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            color = Color.TRANSPARENT;
        } else {
            window.clearFlags(FLAG_TRANSLUCENT_STATUS);
            window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        window.setStatusBarColor(color);
    }

    private boolean isSpecialRom() {
        // True only when RomUtils reports isMiuiV6 through isMiuiV9.
        return RomUtils.INSTANCE.isMiuiV6() || RomUtils.INSTANCE.isMiuiV7()
                || RomUtils.INSTANCE.isMiuiV8() || RomUtils.INSTANCE.isMiuiV9();
    }

    private boolean isGenericRom() {
        // True unless RomUtils reports isFlyme or isEmui.
        return !RomUtils.INSTANCE.isFlyme() && !RomUtils.INSTANCE.isEmui();
    }

    private int applyFlagIf(Window window, int initial, int flag) {
        int result = initial;
        int visibility = window.getDecorView().getSystemUiVisibility();
        // The flag is kept only if all its bits are already set on the decor view. For example,
        // initial LIGHT_STATUS_BAR with FULLSCREEN currently on yields both.
        if ((visibility & flag) == flag) {
            result = initial | flag;
        }
        return result;
    }

    @TargetApi(M)
    private boolean setSystemUiLight(Window window, boolean on) {
        // Rebuilds the whole visibility value instead of toggling one bit. on starts from
        // LIGHT_STATUS_BAR and off from LAYOUT_STABLE, so turning off removes the light flag.
        int visibility = buildLightFlags(
                window,
                on ? SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : SYSTEM_UI_FLAG_LAYOUT_STABLE);

        window.getDecorView().setSystemUiVisibility(visibility);

        return true;
    }

    /**
     * 保留当前已开启的全屏与导航栏相关标志
     */
    @TargetApi(M)
    private int buildLightFlags(Window window, int initial) {
        // Any current flag not in this list, LIGHT_STATUS_BAR included, is dropped from the
        // result.
        int result = applyFlagIf(window, initial, SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        result = applyFlagIf(window, result, SYSTEM_UI_FLAG_FULLSCREEN);
        result = applyFlagIf(window, result, SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        result = applyFlagIf(window, result, SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        result = applyFlagIf(window, result, SYSTEM_UI_FLAG_LAYOUT_STABLE);
        return applyFlagIf(window, result, SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    private void applyMode(Activity activity, int mode) {
        if (mode == 1) {
            setMiuiDarkIcon(activity.getWindow(), true);
        } else if (mode == 2) {
            setMeizuDarkIcon(activity.getWindow(), true);
        }

        if (Build.VERSION.SDK_INT >= M) {
            setSystemUiLight(activity.getWindow(), true);
        }
    }

    private boolean setMiuiDarkIcon(Window window, boolean on) {
        if (window != null) {
            Class<?> clazz = window.getClass();
            try {
                @SuppressWarnings("rawtypes")
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is not used for the read.
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (on) {
                    // Passing the flag as both value and mask sets that one bit.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    // Value 0 with the same mask clears only that bit and leaves other extra flags
                    // alone.
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                return true;
            } catch (Exception e) {
                // ignore
            }
        }

        // Reached when window is null or any reflective step throws.
        return false;
    }

    private boolean setMeizuDarkIcon(Window window, boolean on) {
        // The system flag is set first, whether or not the reflection below succeeds.
        setSystemUiLight(window, on);
        boolean result = false;

        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The field is static, so getInt(null) reads the bit mask itself.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (on) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The modified params reach the window only through setAttributes.
            window.setAttributes(lp);
            result = true;
        } catch (Exception e) {
            // ignore
        }

        return result;
    }
}
