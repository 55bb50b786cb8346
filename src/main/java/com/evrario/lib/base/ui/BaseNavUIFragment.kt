/*
 * Builds a fragment's root view by wrapping content supplied by a subclass in a shared title
 * layout, shaped by the style that getNavBarStyle() returns. onCreateView is final and picks one
 * of four branches. Subclasses take part only through createContentView, which supplies the
 * content, and through two navigation-bar hooks that run after the bar's defaults are applied. The
 * style is looked up through NavBarStyleOwner.NavBarStyleResolver with this fragment, unless a
 * subclass overrides getNavBarStyle. On destroy the fragment is unregistered from EventBusUtil
 * before the base Fragment's own onDestroy runs.
 */
package com.evrario.lib.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.evrario.lib.base.ui.binding.ContentFragmentMarker
import com.evrario.lib.base.ui.binding.FragmentBinder
import com.evrario.lib.base.ui.style.NavBarStyle
import com.evrario.lib.base.ui.style.NavBarStyleOwner
import com.evrario.ui.lib.navigationbar.LeftNavType
import com.evrario.ui.lib.navigationbar.NavigationBar
import com.evrario.ui.lib.navigationbar.TitleContentModel
import lib.android.base.event.EventBusUtil
import lib.android.base.event.VMOwner
import lib.android.base.utils.view.Sizes
import lib.android.base.utils.view.StatusBarHeightUtils
import lib.android.base.utils.view.ViewSizes

/**
 * BaseNavUIFragment:
 * 【标题，导航栏】样式基类
 *
 * @method setupNavigationBar 子类有需要定制化clearTitle之类的可以重写此方法
 **/
abstract class BaseNavUIFragment : Fragment(), VMOwner, NavBarStyleOwner, ContentFragmentMarker {

    init {
        // A FragmentBinder is constructed with this fragment during object construction, before
        // any lifecycle callback. The instance is not kept in a field.
        FragmentBinder(this)
    }

    /**
     * Called exactly once per onCreateView. With the hidden style its result becomes the root view
     * as is. In the other three styles it is added as a child of the title layout, so it must be
     * non-null there, because ViewGroup.addView rejects a null child.
     */
    abstract fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    open fun setupNavigationBar(navigationBar: NavigationBar) {}

    /**
     * Receives the bar only in the two titled styles, after the back button, colors, title and
     * hidden subtitle are applied and just before setupNavigationBar. It is never called for the
     * hidden or colored-status-bar styles.
     */
    open fun onNavigationBarReady(bar: NavigationBar?) {}

    override fun getNavBarStyle() = NavBarStyleOwner.NavBarStyleResolver.get(this)

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Every non-hidden branch inflates the same layout with attachToRoot false, so the
        // container only supplies layout parameters and the fragment framework attaches the
        // returned view itself.
        return when (val style = getNavBarStyle()) {
            is NavBarStyle.HiddenNavBarStyle -> createContentView(
                inflater,
                container,
                savedInstanceState
            )

            is NavBarStyle.ColoredStatusBarStyle -> {
                val contentLayout = inflater.inflate(
                    R.layout.lib_android_base_fragment_base_title,
                    container,
                    false
                ) as ConstraintLayout
                contentLayout.findViewById<View>(R.id.statusBarView).also {
                    // Status bar placeholder takes the real status bar height
                    ViewSizes.setHeight(
                        ViewSizes.of(it),
                        Sizes.px(StatusBarHeightUtils.getStatusBarHeight(this@BaseNavUIFragment.requireActivity()))
                    )
                    // The placeholder takes the style's theme color resource, so the area under
                    // the system status bar shows that color.
                    it.setBackgroundColor(it.resources.getColor(style.themeColor))
                }
                // This style has no title bar, so the view is removed. The content's top is
                // anchored to the placeholder instead, and no remaining constraint points at the
                // removed view.
                contentLayout.removeView(contentLayout.findViewById(R.id.navigationBar))
                // MATCH_CONSTRAINT (0dp) in both directions stretches the content between its four
                // anchors: parent start, end and bottom, and the placeholder's bottom edge.
                contentLayout.addView(
                    createContentView(inflater, container, savedInstanceState),
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    )
                        .also { layoutParams ->
                            layoutParams.startToStart =
                                ConstraintLayout.LayoutParams.PARENT_ID
                            layoutParams.endToEnd =
                                ConstraintLayout.LayoutParams.PARENT_ID
                            layoutParams.bottomToBottom =
                                ConstraintLayout.LayoutParams.PARENT_ID
                            layoutParams.topToBottom =
                                R.id.statusBarView
                        }
                )
                contentLayout
            }

            is NavBarStyle.TitleNavBarStyle -> {
                val contentLayout = inflater.inflate(
                    R.layout.lib_android_base_fragment_base_title,
                    container,
                    false
                ) as ConstraintLayout
                contentLayout.findViewById<View>(R.id.statusBarView).also {
                    ViewSizes.setHeight(
                        ViewSizes.of(it),
                        Sizes.px(StatusBarHeightUtils.getStatusBarHeight(this@BaseNavUIFragment.requireActivity()))
                    )
                    it.setBackgroundColor(it.resources.getColor(style.themeColor))
                }
                // Here the navigation bar stays in the layout and is fully configured before the
                // content is added.
                val navigationBar: NavigationBar = contentLayout.findViewById(R.id.navigationBar)
                navigationBar.apply {
                    // Default left item is a back icon whose click calls the activity's
                    // onBackPressed, so the title bar's back button acts like the system back key.
                    // The bar background uses the theme color.
                    applyNavTypes(
                        LeftNavType.LeftSingleTitle(
                            TitleContentModel(
                                titleIconRes = R.drawable.lib_android_base_nav_back_black,
                                onTitleViewClick = {
                                    requireActivity().onBackPressed()
                                }
                            )
                        ),
                        backgroundColorRes = style.themeColor
                    )
                    setTitleColor(R.color.color_lib_android_base_ui_navigation_title)
                    title = style.title
                    showSubTitle = false
                    // The ready hook runs first, then setupNavigationBar, both after the defaults
                    // above. Anything either hook changes on the bar therefore wins over the
                    // title, colors and back button set here.
                    onNavigationBarReady(this)
                    setupNavigationBar(this)
                }
                contentLayout.addView(
                    createContentView(inflater, container, savedInstanceState),
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    )
                        .also { layoutParams ->
                            layoutParams.startToStart =
                                ConstraintLayout.LayoutParams.PARENT_ID
                            layoutParams.endToEnd =
                                ConstraintLayout.LayoutParams.PARENT_ID
                            layoutParams.bottomToBottom =
                                ConstraintLayout.LayoutParams.PARENT_ID
                            // Content starts at the navigation bar's bottom edge, so it does not
                            // overlap the bar.
                            layoutParams.topToBottom =
                                R.id.navigationBar
                        }
                )
                contentLayout
            }

            is NavBarStyle.TitledBottomLineStyle -> {
                val contentLayout = inflater.inflate(
                    R.layout.lib_android_base_fragment_base_title,
                    container,
                    false
                ) as ConstraintLayout
                contentLayout.findViewById<View>(R.id.statusBarView).also {
                    ViewSizes.setHeight(
                        ViewSizes.of(it),
                        Sizes.px(StatusBarHeightUtils.getStatusBarHeight(this@BaseNavUIFragment.requireActivity()))
                    )
                    it.setBackgroundColor(it.resources.getColor(style.themeColor))
                }
                val navigationBar: NavigationBar = contentLayout.findViewById(R.id.navigationBar)
                navigationBar.apply {
                    // This branch differs from the title style in two ways: the bottom line color
                    // is set from the theme color before the other defaults, and the content is
                    // placed differently below.
                    setBottomLineColor(style.themeColor)
                    applyNavTypes(
                        LeftNavType.LeftSingleTitle(
                            TitleContentModel(
                                titleIconRes = R.drawable.lib_android_base_nav_back_black,
                                onTitleViewClick = {
                                    requireActivity().onBackPressed()
                                }
                            )
                        ),
                        backgroundColorRes = style.themeColor
                    )
                    setTitleColor(R.color.color_lib_android_base_ui_navigation_title)
                    title = style.title
                    showSubTitle = false
                    onNavigationBarReady(this)
                    setupNavigationBar(this)
                }
                // Content fills the whole layout underneath the status and navigation bars
                contentLayout.addView(
                    createContentView(inflater, container, savedInstanceState),
                    0,
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    )
                        .also { layoutParams ->
                            layoutParams.startToStart =
                                ConstraintLayout.LayoutParams.PARENT_ID
                            layoutParams.endToEnd =
                                ConstraintLayout.LayoutParams.PARENT_ID
                            layoutParams.bottomToBottom =
                                ConstraintLayout.LayoutParams.PARENT_ID
                            // Insertion at index 0 puts the content before the layout's existing
                            // children, so the placeholder and navigation bar draw on top of it.
                            // Anchoring top to the parent top, instead of to a bar, lets it run
                            // behind both bars.
                            layoutParams.topToTop =
                                ConstraintLayout.LayoutParams.PARENT_ID
                        }
                )
                contentLayout
            }
        }
    }


    override fun onDestroy() {
        // This class contains no register call of its own. The unregister runs for every destroyed
        // instance, before super.onDestroy().
        EventBusUtil.unregister(this)
        super.onDestroy()
    }
}
