/*
 * Builds the same four-way root view as the navigation variant, but extends BaseCoreFragment and
 * defaults getNavBarStyle to a new TitleNavBarStyle with default arguments. The final onCreateView
 * dispatches on that style. The hidden style returns the subclass content directly. The other
 * three wrap the content in the shared title layout, with a status bar placeholder sized to the
 * real status bar height. Subclasses supply content through createContentView and adjust the bar
 * through onNavigationBarReady, then setupNavigationBar.
 */
package com.evrario.lib.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.evrario.lib.base.BaseCoreFragment
import com.evrario.lib.base.ui.binding.ContentFragmentMarker
import com.evrario.lib.base.ui.binding.FragmentBinder
import com.evrario.lib.base.ui.style.NavBarStyle
import com.evrario.lib.base.ui.style.NavBarStyleOwner
import com.evrario.ui.lib.navigationbar.LeftNavType
import com.evrario.ui.lib.navigationbar.NavigationBar
import com.evrario.ui.lib.navigationbar.TitleContentModel
import lib.android.base.utils.view.Sizes
import lib.android.base.utils.view.StatusBarHeightUtils
import lib.android.base.utils.view.ViewSizes

/**
 * BaseUIFragment:
 * 【标题，导航栏】样式基类
 *
 * @method setupNavigationBar 子类有需要定制化clearTitle之类的可以重写此方法
 **/
abstract class BaseUIFragment : BaseCoreFragment(), NavBarStyleOwner, ContentFragmentMarker {

    init {
        // A FragmentBinder is created with this fragment while the object is still being
        // constructed, and the instance is not stored.
        FragmentBinder(this)
    }

    /**
     * Invoked once in each branch of onCreateView. For the three wrapped styles the result is
     * passed to addView and must be non-null. For the hidden style it is returned as the root and
     * may be null.
     */
    abstract fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    open fun setupNavigationBar(navigationBar: NavigationBar) {}

    /**
     * Called only for the bottom-line and title styles, with the already-configured bar,
     * immediately before setupNavigationBar.
     */
    open fun onNavigationBarReady(bar: NavigationBar?) {}

    /**
     * Unless overridden, each call returns a fresh TitleNavBarStyle built from its default
     * arguments, so a plain subclass gets the back-button title bar.
     */
    override fun getNavBarStyle(): NavBarStyle = NavBarStyle.TitleNavBarStyle()

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The inflated layout is never attached to the container here (attachToRoot false). The
        // returned view is what the fragment framework places into the container.
        return when (val style = getNavBarStyle()) {
            is NavBarStyle.HiddenNavBarStyle -> createContentView(inflater, container, savedInstanceState)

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
                        Sizes.px(StatusBarHeightUtils.getStatusBarHeight(this@BaseUIFragment.requireActivity()))
                    )
                    it.setBackgroundColor(it.resources.getColor(style.themeColor))
                }
                // No title bar in this style, so the view is dropped and the content hangs from
                // the placeholder instead.
                contentLayout.removeView(contentLayout.findViewById(R.id.navigationBar))
                contentLayout.addView(
                    createContentView(inflater, container, savedInstanceState),
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    ).also { layoutParams ->
                        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        // Worked case: if the status bar height is 72 px and the layout is 2000 px
                        // tall, the content is 2000 − 72 = 1928 px tall and starts at y = 72.
                        layoutParams.topToBottom = R.id.statusBarView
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
                        Sizes.px(StatusBarHeightUtils.getStatusBarHeight(this@BaseUIFragment.requireActivity()))
                    )
                    it.setBackgroundColor(it.resources.getColor(style.themeColor))
                }

                val navigationBar: NavigationBar = contentLayout.findViewById(R.id.navigationBar)
                navigationBar.apply {
                    // Only this style sets a bottom line color, taken from the theme color before
                    // the shared defaults below are applied.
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
                    // Hooks run after the defaults, ready hook first, so overrides made in either
                    // one replace the back icon, title or colors set above.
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
                    ).also { layoutParams ->
                        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        // Index 0 places the content first in drawing order, so the bars drawn
                        // later cover it. With a 72 px status bar, the content's top 72 px plus
                        // the navigation bar's height lie behind the bars.
                        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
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
                        Sizes.px(StatusBarHeightUtils.getStatusBarHeight(this@BaseUIFragment.requireActivity()))
                    )
                    it.setBackgroundColor(it.resources.getColor(style.themeColor))
                }

                val navigationBar: NavigationBar = contentLayout.findViewById(R.id.navigationBar)
                navigationBar.apply {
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

                contentLayout.addView(
                    createContentView(inflater, container, savedInstanceState),
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    ).also { layoutParams ->
                        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        // Content starts below the navigation bar's bottom edge, so unlike the
                        // bottom-line style, no part of it is covered by the bar.
                        layoutParams.topToBottom = R.id.navigationBar
                    }
                )
                contentLayout
            }
        }
    }
}
