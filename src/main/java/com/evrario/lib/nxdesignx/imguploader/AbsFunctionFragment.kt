/*
 * Base for the uploader's screens, which stack on one another inside the parent's root container:
 * addFragment pushes a fragment with a bottom slide animation, and popFragment unwinds it or hands
 * closing to the hosting uploader.
 */
package com.evrario.lib.nxdesignx.imguploader

import androidx.fragment.app.Fragment

abstract class AbsFunctionFragment : Fragment() {

    fun addFragment(fragment: AbsFunctionFragment) {
        parentFragmentManager.beginTransaction().let {
            it.setCustomAnimations(
                R.anim.bottom_translate_in, R.anim.bottom_translate_out,
                R.anim.bottom_translate_in, R.anim.bottom_translate_out
            )
            // The class name serves as both the tag and the back-stack name, so two fragments of
            // the same class share one tag.
            it.add(R.id.rootcontainerFl, fragment, fragment::class.java.name)
            it.addToBackStack(fragment::class.java.name)
            it.commitAllowingStateLoss()
        }
    }

    // With an empty back stack the hosting uploader is asked to close; otherwise this fragment is popped and removed.
    open fun popFragment() {
        // A null fragmentManager counts as an empty back stack, because the elvis operator binds
        // tighter than ==.
        if (fragmentManager?.backStackEntryCount ?: 0 == 0) {
            when (val parent = parentFragment) {
                is NXImageUploaderFragment -> {
                    parent.closeSelf()
                }
                is NXImageUploaderDialogFragment -> {
                    parent.navigateBack()
                }
            }
            return
        }
        fragmentManager?.popBackStack()
        fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }
}
