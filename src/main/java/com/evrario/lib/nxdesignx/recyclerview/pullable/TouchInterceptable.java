/*
 * Lets a view toggle touch interception, with a helper that reads the toggle.
 */
package com.evrario.lib.nxdesignx.recyclerview.pullable;

import android.view.MotionEvent;

public interface TouchInterceptable {
    void setShouldInterceptTouchEvent(boolean intercept);

    boolean getShouldInterceptTouchEvent();

    public static final class TouchHelper {
        public static boolean shouldIntercept(TouchInterceptable touchInterceptable, MotionEvent e) {
            // Ignores the event and decides only from the stored flag.
            return touchInterceptable.getShouldInterceptTouchEvent();
        }
    }
}
