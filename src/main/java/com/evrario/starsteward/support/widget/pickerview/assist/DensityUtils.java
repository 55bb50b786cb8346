package com.evrario.starsteward.support.widget.pickerview.assist;

import android.content.Context;

/** dp to px with the context's display density, rounded to the nearest pixel. */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
