/*
 * Back presses first try onSupportNavigateUp and reach the fragmentation base's handling only if
 * that returns false.
 */
package com.evrario.lib.base;

import com.evrario.lib.fragmentation.AbsFragmentationActivity;

public abstract class BaseCoreActivity extends AbsFragmentationActivity {

    @Override
    public void onBackPressedSupport() {
        if (onSupportNavigateUp()) {
            return;
        }
        super.onBackPressedSupport();
    }

}
