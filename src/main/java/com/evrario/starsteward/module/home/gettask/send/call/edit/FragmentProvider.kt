/*
 * Always returns the same fragment instance it was built with.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
