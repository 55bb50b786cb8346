/*
 * Callback with the index a wheel has settled on as selected.
 */
package com.evrario.starsteward.support.widget.picker.listener;

import com.evrario.starsteward.support.widget.pickerview.assist.WheelView;

public interface OnWheelValueListener {
    void onSelected(WheelView wheel, int selectIndex);
}
