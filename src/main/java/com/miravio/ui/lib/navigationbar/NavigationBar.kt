/*
 * Builds a top navigation bar by inflating a fixed layout into itself and exposing properties
 * whose setters write straight into the inflated child views, which they find by id. applyTypes is
 * the main entry point: it branches with when on descriptions of the left, middle and right
 * sections and then calls those same setters, so the visibility changes come from the setters. The
 * stored fields only echo the last value assigned; reading them never queries the views.
 */
package com.miravio.ui.lib.navigationbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout

class NavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The layout is inflated with this bar as its root, so every findViewById in the setters below
     * resolves against these children; setters called before inflation would find nothing.
     */
    init {
        View.inflate(context, R.layout.layout_common_navigation, this)
    }

    @ColorRes
    var bgColor: Int = 0
        set(value) {
            // A property initializer assigns the backing field directly, so declared defaults such
            // as 0 or "" never run these setters; views change only on explicit assignment.
            field = value
            this.setBackgroundColor(resources.getColor(value))
        }

    @ColorRes
    var bottomLineColor: Int = 0
        set(value) {
            field = value
            findViewById<View>(R.id.navBottomLine).setBackgroundColor(resources.getColor(value))
        }

    /**
     * This must stay declared above titleColor, whose initializer copies it in declaration order.
     */
    @ColorRes
    val defaultTitleColor: Int = 0

    var title: String = ""
        set(value) {
            field = value
            // Setting a title also reveals the enclosing title row, which EmptyTitle or centerView
            // may have hidden earlier.
            findViewById<LinearLayout>(R.id.navTitleLl).visibility = View.VISIBLE
            findViewById<TextView>(R.id.navMainTitleTv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.navMainTitleTv).text = value
        }

    @ColorRes
    var titleColor: Int = defaultTitleColor
        set(value) {
            field = value
            findViewById<TextView>(R.id.navMainTitleTv).setTextColor(resources.getColor(value))
        }

    var subTitle: String = ""
        set(value) {
            field = value
            findViewById<LinearLayout>(R.id.navTitleLl).visibility = View.VISIBLE
            findViewById<TextView>(R.id.navSubTitleTv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.navSubTitleTv).text = value
        }

    @ColorRes
    var subTitleColor: Int = 0
        set(value) {
            field = value
            findViewById<TextView>(R.id.navSubTitleTv).setTextColor(resources.getColor(value))
        }

    var showSubTitle: Boolean = false
        set(value) {
            field = value
            // Only the subtitle's visibility is toggled here; subTitle's own setter makes it
            // visible again regardless of this flag.
            if (value) {
                findViewById<TextView>(R.id.navSubTitleTv).visibility = View.VISIBLE
                (findViewById<TextView>(R.id.navMainTitleTv).layoutParams as LinearLayout.LayoutParams).setMargins(
                    0,
                    7,
                    0,
                    0
                )
                // Reassigning the same params object makes the view request a new layout, so the
                // 7-pixel top margin set on it above is applied.
                findViewById<TextView>(R.id.navMainTitleTv).layoutParams =
                    (findViewById<TextView>(R.id.navMainTitleTv).layoutParams as LinearLayout.LayoutParams)
            } else {
                findViewById<TextView>(R.id.navSubTitleTv).visibility = View.GONE
            }
        }

    var centerView: View? = null
        set(value) {
            field = value
            findViewById<LinearLayout>(R.id.navTitleLl).visibility = GONE
            findViewById<LinearLayout>(R.id.customContainer).visibility = View.VISIBLE
            // A View can have only one parent, and addView throws if the child is still attached,
            // so it is detached from any previous parent first.
            if (value?.parent != null) {
                (value.parent as ViewGroup).removeView(value)
            }
            // Clearing first keeps exactly one custom center view in the container.
            this.findViewById<LinearLayout>(R.id.customContainer).removeAllViews()
            this.findViewById<LinearLayout>(R.id.customContainer).addView(value)
        }

    var leftCustomView: View? = null
        set(value) {
            field = value
            findViewById<LinearLayout>(R.id.navLeftLl).visibility = GONE
            findViewById<LinearLayout>(R.id.navLeftContainer).visibility = View.VISIBLE
            if (value?.parent != null) {
                (value.parent as ViewGroup).removeView(value)
            }
            // Unlike centerView, the container is not cleared, so each assignment appends another
            // view beside any added earlier.
            this.findViewById<LinearLayout>(R.id.navLeftContainer).addView(value)
        }
    fun applyTypes(
        leftType: NavSection,
        midType: TitleState = TitleState.EmptyTitle(),
        rightType: NavEvent = NavEvent.EmptyEvent(),
        bgColor :Int = defaultBgColor
    ) {
        // Sections are applied left, middle and right, then the background; each branch uses only
        // the slots it names and leaves the other views as they were.
        when (leftType) {
            is NavSection.ModelSection -> {
                findViewById<TitleContentView>(R.id.navLeftMainTcv).bindModel(leftType.model)
                findViewById<TitleContentView>(R.id.navLeftMainTcv).setOnClickListener {
                    leftType.model.iconCallback?.invoke()
                }
            }

            is NavSection.ItemsSection -> {
                // This branch reads indexes 0 and 1, so items must hold at least two entries.
                findViewById<TitleContentView>(R.id.navLeftMainTcv).bindModel(leftType.items[0])
                findViewById<TitleContentView>(R.id.navLeftSubTcv).bindModel(leftType.items[1])
                findViewById<TitleContentView>(R.id.navLeftMainTcv).setOnClickListener {
                    leftType.items[0].iconCallback?.invoke()
                }
                findViewById<TitleContentView>(R.id.navLeftSubTcv).setOnClickListener {
                    leftType.items[1].iconCallback?.invoke()
                }
            }

            is NavSection.ViewSection -> {
                leftCustomView = leftType.view
            }
        }
        when (midType) {
            is TitleState.TextStyle -> {
                // Clearing the flag first hides the subtitle; the title setter then shows only the
                // main title.
                showSubTitle = false
                title = midType.text
                titleColor = midType.color
            }

            is TitleState.DualTitle -> {
                showSubTitle = true
                title = midType.title
                subTitle = midType.subtitle
                titleColor = midType.titleColor
                subTitleColor = midType.subtitleColor
            }

            is TitleState.ViewTitle -> {
                centerView = midType.view
            }

            is TitleState.EmptyTitle -> {
                // Only the title row is hidden; a center view placed earlier in customContainer
                // stays visible.
                findViewById<LinearLayout>(R.id.navTitleLl).visibility = GONE
            }
        }
        when (rightType) {
            is NavEvent.ItemsEvent -> {
                findViewById<TitleContentView>(R.id.navRightMainTcv).bindModel(rightType.items[0])
                findViewById<TitleContentView>(R.id.navRightSubTcv).bindModel(rightType.items[1])
                findViewById<TitleContentView>(R.id.navRightMainTcv).setOnClickListener {
                    rightType.items[0].iconCallback?.invoke()
                }
                findViewById<TitleContentView>(R.id.navRightSubTcv).setOnClickListener {
                    rightType.items[1].iconCallback?.invoke()
                }
            }

            is NavEvent.ModelEvent -> {
                // Only the main right slot is shown here; the sub slot keeps whatever visibility
                // it already had.
                findViewById<TitleContentView>(R.id.navRightMainTcv).visibility = View.VISIBLE
                findViewById<TitleContentView>(R.id.navRightMainTcv).bindModel(rightType.model)
                findViewById<TitleContentView>(R.id.navRightMainTcv).setOnClickListener {
                    rightType.model.iconCallback?.invoke()
                }
            }

            is NavEvent.EmptyEvent -> {
                findViewById<TitleContentView>(R.id.navRightMainTcv).visibility = GONE
                findViewById<TitleContentView>(R.id.navRightSubTcv).visibility = GONE
            }
        }

        // The receiver is needed because the parameter shadows the property; the assignment runs
        // the bgColor setter and paints the whole bar.
        this.bgColor = bgColor
    }
    /**
     * defaultBgColor lives in the companion and is shared by every instance; applyTypes uses it as
     * the default argument for bgColor.
     */
    companion object {
        /**
         * default bg color
         */
        @ColorRes
        private var defaultBgColor: Int = ToastConfig.default_bg
    }
}
