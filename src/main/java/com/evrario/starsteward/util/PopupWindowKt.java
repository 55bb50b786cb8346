/*
 * Shows a popup as a drop-down under an anchor view.
 */
package com.evrario.starsteward.util;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupWindowKt {
    public static final void showAsDropDownCompat(PopupWindow $this$showAsDown, View anchor) {
        // from API 24 the popup height is limited to the space below the anchor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect vg = new Rect();
            anchor.getGlobalVisibleRect(vg);
            Resources resources = anchor.getResources();
            // Screen height minus the bottom edge of the anchor's visible rect: a 1920 px display
            // with the anchor ending at 400 gives a 1520 px popup.
            $this$showAsDown.setHeight(resources.getDisplayMetrics().heightPixels - vg.bottom);
        }

        $this$showAsDown.showAsDropDown(anchor);
    }
}
