/*
 * Callbacks fired when a wheel starts scrolling and when it stops.
 */
package com.evrario.starsteward.support.widget.picker.listener;

import com.evrario.starsteward.support.widget.pickerview.assist.WheelView;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
