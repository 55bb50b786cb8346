/*
 * Shows the face recognition rules as a fixed page under a title bar. createContentView inflates
 * the page layout as the content, and onViewCreated then sets the title text and makes the title
 * bar's left button call popChildFragment, so the page needs nothing passed in when newInstance
 * creates it.
 */
package com.evrario.starsteward.module.identity.face

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evrario.starsteward.R
import com.evrario.starsteward.support.base.page.BaseTitleFragment

/**
 * 人脸识别规则: the rules of the face recognition (a fixed text page).
 */
class FaceRecPrivacyFragment : BaseTitleFragment() {
    companion object {
        fun newInstance(): FaceRecPrivacyFragment = FaceRecPrivacyFragment()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_face_rec_privacy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView.setTitle(getString(R.string.face_rec_privacy_title))
        titleView.setLeftClickListener { popChildFragment() }
    }
}
