/*
 * Shows the face recognition tip page and, through PageController, reports itself as the current
 * page with back enabled. Its privacy agreement link asks the parent fragment to replace it with
 * the privacy page, so it must be hosted inside a BaseFragment.
 */
package com.evrario.starsteward.module.identity.face

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.identity.PageController
import com.evrario.starsteward.support.base.page.BaseFragment

class FaceRecTipFragment:BaseFragment(),PageController {
    override fun getCurrentFragment(): BaseFragment {
        return this
    }
    override fun isBackEnabled(): Boolean {
        return true
    }
    companion object {
        fun newInstance(): FaceRecTipFragment {
            return FaceRecTipFragment()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_face_rec_tip, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The parent does the replacement, so the swap happens in the parent's container rather
        // than inside this fragment.
        requireView().findViewById<TextView>(ViewIds.privateAgreementTv).setOnClickListener{
            (parentFragment as BaseFragment).replaceFragment(FaceRecPrivacyFragment.newInstance())
        }
    }
}
