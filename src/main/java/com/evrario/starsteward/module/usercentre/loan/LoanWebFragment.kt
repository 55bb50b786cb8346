/*
 * Opens a web page whose address comes from the fragment arguments. newInstance stores the address
 * under the key "url", and onViewCreated sets the title on the title view, if one is found, and
 * then loads that address.
 */
package com.evrario.starsteward.module.usercentre.loan

import android.os.Bundle
import android.view.View
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.support.base.page.BaseWebFragment
import com.evrario.starsteward.support.base.view.BaseTitleView

/** The lender's application page (jump_url of the saved shop info). */
class LoanWebFragment : BaseWebFragment() {

    companion object {
        fun newInstance(url: String) = LoanWebFragment().apply {
            arguments = Bundle().apply { putString("url", url) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<BaseTitleView>(ViewIds.titleView)?.setTitle(getString(R.string.fyd))
        // Without a url argument the method returns before loading, and the page stays empty.
        loadUrl(arguments?.getString("url") ?: return)
    }
}
