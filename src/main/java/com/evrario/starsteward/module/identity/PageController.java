/*
 * Lets callers ask whether back is enabled and get the current BaseFragment.
 */
package com.evrario.starsteward.module.identity;

import com.evrario.starsteward.support.base.page.BaseFragment;

public interface PageController {
    boolean isBackEnabled();
    BaseFragment getCurrentFragment();
}
