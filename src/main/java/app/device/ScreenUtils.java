/*
 * Reads two display facts from a Context: whether the current configuration is landscape, and the
 * default display's width in pixels. Both are read again on every call, so the results follow
 * rotation.
 */
package app.device;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 获取屏幕宽度与方向
 */
@Deprecated
public class ScreenUtils {

    public static boolean isLandscape(Context context) {

        int orientation = context.getResources().getConfiguration().orientation;
        // Any other orientation value, including undefined, returns false.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Raw pixels, not dp.
        return outMetrics.widthPixels;
    }
}
