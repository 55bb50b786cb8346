/*
 * Callback with a wheel's previous and new index when its value changes.
 */
package com.evrario.starsteward.support.widget.picker.listener;

import com.evrario.starsteward.support.widget.pickerview.assist.WheelView;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
