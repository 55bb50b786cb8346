/*
 * Returns, on every call, the one fragment it was built with.
 */
package com.evrario.starsteward.module.home.gettask.send.self

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment): () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
