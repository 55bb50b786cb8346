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

/** The page stack under AbsFragmentationActivity/AbsFragmentationFragment: start, back, popChild, popTo, tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FragmentStackTest {
    class Host : AbsFragmentationActivity() {
        override fun onCreate(bundle: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(bundle)
            setContentView(FrameLayout(this).apply { id = ROOT })
        }
    }

    open class Page : AbsFragmentationFragment() {
        val events = mutableListOf<String>()
        var takeBack = false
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
        root.loadMultipleRootFragments(TABS, 1, tab1, tab2)
        idle()
        assertTrue(root.isSupportVisible && tab2.isSupportVisible && !tab1.isSupportVisible)

        // a tab opens a page through its parent; the root page and its tabs go invisible
        val detail = Detail()
        (tab2.parentFragment as AbsFragmentationFragment).replaceFragment(detail)
        idle()
        assertTrue(root.isHidden && detail.isSupportVisible && !tab2.isSupportVisible)
        assertEquals(listOf("visible", "invisible"), root.events)
        assertTrue(host.topFragment === detail)

        // a page that takes back keeps it; one that does not is popped
        detail.takeBack = true
        host.onBackPressed(); idle()
        assertTrue(detail.isAdded)
        detail.takeBack = false
        host.onBackPressed(); idle()
        assertTrue(!detail.isAdded && root.isSupportVisible && tab2.isSupportVisible)

        // the sign page reports to the detail, which closes itself, then closes itself too: back to root
        val detail2 = Detail(); val sign = Sign()
        root.startChildFragment(detail2); idle()
        detail2.startFragment(sign); idle()
        detail2.popChildFragment(); sign.popChildFragment(); idle()
        assertEquals(1, host.supportFragmentManager.backStackEntryCount)
        assertTrue(root.isSupportVisible && !sign.isAdded)

        // popTo the root from two pages up; then back at the root finishes
        host.startFragment(Detail()); idle()
        (host.topFragment as AbsFragmentationFragment).startFragment(Sign()); idle()
        (host.topFragment as AbsFragmentationFragment).popTo(Root::class.java, false); idle()
        assertTrue(host.topFragment === root)
        host.onBackPressed(); idle()
        assertTrue(host.isFinishing)
    }

    companion object {
        const val ROOT = 0x7f0affff
        const val TABS = 0x7f0afffe
    }
}
