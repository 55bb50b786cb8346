/*
 * Robolectric tests of page navigation under BaseUIActivity and of its loading dialog. Fragment
 * transactions commit through the main looper, so every step is followed by idle before its
 * effects are checked. Each Page records its visibility callbacks and answers back with takeBack.
 * Its view gets the fixed TABS id, so tabs can be loaded into it.
 */
package com.evrario.lib.fragmentation

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.evrario.lib.base.ui.BaseUIActivity
import com.evrario.lib.base.ui.style.StatusStyle
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFLoadingDialogFragment
import com.evrario.starsteward.R

/** The page stack under BaseUIActivity (AbsFragmentationActivity) and AbsFragmentationFragment, and the page's loading dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FragmentStackTest {
    class Host : BaseUIActivity() {
        var gaveUp = false
        override fun onCreate(bundle: Bundle?) {
            // The theme must be set before super.onCreate inflates AppCompat views.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(bundle)
        }
        override fun getNavigationState(): StatusStyle = StatusStyle.EmptyStyle.INSTANCE
        override fun getLayoutId() = R.layout.fragment_nximg_root
        override fun initData(savedInstanceState: Bundle?) {}
        /**
         * Called when the loading dialog is cancelled; the second test checks gaveUp for it.
         */
        override fun trigger() { gaveUp = true }
    }

    open class Page : AbsFragmentationFragment() {
        val events = mutableListOf<String>()
        var takeBack = false
        /**
         * Every page's view carries the TABS id, so child tabs can be loaded into it.
         */
        override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View = FrameLayout(requireContext()).apply { id = TABS }
        override fun onSupportVisible() { events += "visible" }
        override fun onSupportInvisible() { events += "invisible" }
        override fun onBackPressed() = takeBack
    }
    class Root : Page()
    class Detail : Page()
    class Sign : Page()
    class Tab : Page()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pagesStartPopAndTakeBack() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val root = Root()
        host.loadRootFragment(ROOT, root, true, false)
        idle()
        val tab1 = Tab(); val tab2 = Tab()
        /**
         * Index 1 is shown, so tab2 is visible and tab1 stays hidden.
         */
        root.loadMultipleRootFragments(TABS, 1, tab1, tab2)
        idle()
        assertTrue(root.isSupportVisible && tab2.isSupportVisible && !tab1.isSupportVisible)

        // a tab opens a page through its parent; the root page and its tabs go invisible
        val detail = Detail()
        (tab2.parentFragment as AbsFragmentationFragment).replaceFragment(detail)
        idle()
        /**
         * The root went visible then invisible exactly once. The detail is now the top fragment.
         */
        assertTrue(root.isHidden && detail.isSupportVisible && !tab2.isSupportVisible)
        assertEquals(listOf("visible", "invisible"), root.events)
        assertTrue(host.topFragment === detail)

        // a page that takes back keeps it; one that does not is popped
        detail.takeBack = true
        host.onBackPressed(); idle()
        /**
         * takeBack true consumes back, so the detail stays.
         */
        assertTrue(detail.isAdded)
        detail.takeBack = false
        host.onBackPressed(); idle()
        /**
         * Popping the detail brings back the root and the tab that was showing.
         */
        assertTrue(!detail.isAdded && root.isSupportVisible && tab2.isSupportVisible)

        // the sign page reports to the detail, which closes itself, then closes itself too: back to root
        val detail2 = Detail(); val sign = Sign()
        root.startChildFragment(detail2); idle()
        detail2.startFragment(sign); idle()
        detail2.popChildFragment(); sign.popChildFragment(); idle()
        /**
         * Both pops leave only one back-stack entry, the one under the root.
         */
        assertEquals(1, host.supportFragmentManager.backStackEntryCount)
        assertTrue(root.isSupportVisible && !sign.isAdded)

        // popTo the root from two pages up; then back at the root finishes
        host.startFragment(Detail()); idle()
        (host.topFragment as AbsFragmentationFragment).startFragment(Sign()); idle()
        (host.topFragment as AbsFragmentationFragment).popTo(Root::class.java, false); idle()
        /**
         * popTo the root class with false keeps the root and removes the two pages above it.
         */
        assertTrue(host.topFragment === root)
        host.onBackPressed(); idle()
        assertTrue(host.isFinishing)
    }

    @Test
    fun loadingDialogCountsRequestsAndBackGivesUp() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val shown = { host.supportFragmentManager.fragments.any { it is SFLoadingDialogFragment } }
        // Two requests raise a count of 2. One false leaves 1, so the dialog stays; the second
        // false brings it to 0 and hides it.
        host.setLoadingState(true); host.setLoadingState(true); idle()
        assertTrue(shown())
        host.setLoadingState(false); idle()
        assertTrue(shown())
        host.setLoadingState(false); idle()
        assertTrue(!shown())
        host.setLoadingState(true); idle()
        // Cancelling the dialog calls trigger and removes the dialog.
        ShadowDialog.getLatestDialog().cancel(); idle()
        assertTrue(host.gaveUp && !shown())
    }

    companion object {
        val ROOT = R.id.rootcontainerFl
        /**
         * A fixed view id given to each Page's FrameLayout.
         */
        const val TABS = 0x7f0afffe
    }
}
