/*
 * A navigation bar view that inflates a shared layout in init and exposes properties whose setters
 * push each change straight into child views looked up by id. applyNavTypes reads sealed type
 * variants for the left, middle and right areas. It binds their models to TitleContentView items
 * and wires each click to the model's onClick followed by click tracking, then applies the
 * background colour. The centre and left areas can instead host a caller's view, which is moved
 * into a container while the title or left layout is hidden. Initial property values do not run
 * their setters, so views change only on assignment.
 */
package com.evrario.ui.lib.navigationbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.ext.ContextExtKt
import com.evrario.uatu2.tracking.UatuViewTrackingManager

class NavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(
        context,
        attrs,
        defStyleAttr
    ) {

    companion object {
        /**
         * Shared by all instances: it seeds bgColor for bars created later and is read as the
         * applyNavTypes default background at each call.
         */
        @ColorRes
        var defaultBgColorRes = NavColor.default_bg
    }

    @ColorRes
    val defaultTitleColor = NavColor.text_default

    /**
     * Inflates into this view itself, so the ids every setter below looks up exist before any of
     * them can run.
     */
    init {
        View.inflate(context, NavLayout.layout_common_navigation, this)
    }

    /**
     * Height in dp; the setter converts it to pixels and sets only the height on the attached
     * layout params, or on new match-parent ones if none exist, then reassigns them so the view is
     * laid out again.
     */
    var naviHeightDp = 44f
        set(value) {
            field = value
            val params = (layoutParams ?: LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            ))
            params.height = ContextExtKt.dpToPx(ContextExtKt.wrap(context), value)
            layoutParams = params
        }

    /**
     * Holds a colour resource id, not a colour; the setter resolves it through resources and
     * paints this view's background.
     */
    @ColorRes
    var bgColor: Int = defaultBgColorRes
        set(value) {
            field = value
            setBackgroundColor(resources.getColor(value))
        }
    var bottomLineColor: Int = NavColor.bottom_line_default
        set(value) {
            field = value
            findViewById<View>(NavId.navBottomLine).setBackgroundColor(resources.getColor(value))
        }
    var showBottomLine: Boolean = false
        set(value) {
            field = value
            findViewById<View>(NavId.navBottomLine).visibility =
                if (value) View.VISIBLE else View.GONE
        }

    @ColorRes
    var titleColor: Int = defaultTitleColor
        set(value) {
            field = value
            findViewById<TextView>(NavId.navMainTitleTv).setTextColor(resources.getColor(value))
        }

    var title: String = ""
        set(value) {
            field = value
            // Setting a title reveals the title container even if MidHidden or centerView hid it
            // earlier.
            findViewById<LinearLayout>(NavId.navTitleLl).visibility = View.VISIBLE
            findViewById<TextView>(NavId.navMainTitleTv).visibility = View.VISIBLE
            findViewById<TextView>(NavId.navMainTitleTv).text = value
        }

    /**
     * 显示副标题
     */
    var showSubTitle: Boolean = false
        set(value) {
            field = value
            if (value) {
                findViewById<TextView>(NavId.navSubTitleTv).visibility = View.VISIBLE

                //修改主标题的位置, 居上:第一行主标题 第二行副标题
                val params =
                    findViewById<TextView>(NavId.navMainTitleTv).layoutParams as LinearLayout.LayoutParams
                // Margins are in pixels, so this top offset is 7 px whatever the density; the else
                // branch below does not undo it.
                params.setMargins(0, 7, 0, 0)
                findViewById<TextView>(NavId.navMainTitleTv).layoutParams = params
            } else {
                findViewById<TextView>(NavId.navSubTitleTv).visibility = View.GONE
            }
        }

    /**
     * 副标题内容
     */
    var subTitle: String = ""
        set(value) {
            field = value
            // Assigning text shows the subtitle whatever showSubTitle holds, and also reveals the
            // title container.
            findViewById<LinearLayout>(NavId.navTitleLl).visibility = View.VISIBLE
            findViewById<TextView>(NavId.navSubTitleTv).visibility = View.VISIBLE
            findViewById<TextView>(NavId.navSubTitleTv).text = value
        }

    /**
     * 副标题颜色
     */
    var subTitleColor: Int = titleColor
        set(value) {
            field = value
            findViewById<TextView>(NavId.navSubTitleTv).setTextColor(resources.getColor(value))
        }

    /**
     * 设置左侧、中间、右侧的类型及背景颜色
     */
    fun applyNavTypes(
        leftType: LeftNavType,
        midType: MidNavType = MidNavType.MidHidden(),
        rightType: RightNavType = RightNavType.RightHidden(),
        @ColorRes backgroundColorRes: Int = defaultBgColorRes
    ) {
        // Dual titles index models() at 0 and 1, so it must return at least two entries; the click
        // handlers call models() again when tapped.
        when (leftType) {
            is LeftNavType.LeftDualTitle -> {
                findViewById<TitleContentView>(NavId.navLeftMainTcv).bindModel(leftType.models()[0])
                findViewById<TitleContentView>(NavId.navLeftSubTcv).bindModel(leftType.models()[1])
                findViewById<TitleContentView>(NavId.navLeftMainTcv).setOnClickListener {
                    leftType.models()[0].onClick?.invoke()
                    UatuViewTrackingManager.trackViewOnClick(it)
                }
                findViewById<TitleContentView>(NavId.navLeftSubTcv).setOnClickListener {
                    leftType.models()[1].onClick?.invoke()
                    UatuViewTrackingManager.trackViewOnClick(it)
                }
            }
            is LeftNavType.LeftSingleTitle -> {
                findViewById<TitleContentView>(NavId.navLeftMainTcv).bindModel(leftType.model())
                findViewById<TitleContentView>(NavId.navLeftMainTcv).setOnClickListener {
                    leftType.model().onClick?.invoke()
                    UatuViewTrackingManager.trackViewOnClick(it)
                }
            }
            is LeftNavType.LeftCustomType -> {
                // The leftCustomView setter hides navLeftLl, and the title branches above never
                // show it again, so titles bound after a custom view stay hidden.
                leftCustomView = leftType.customView()
            }
        }
        // Title branches make navTitleLl visible but leave customContainer as it is, and MidHidden
        // hides only navTitleLl, so a previously set centerView stays on screen.
        when (midType) {
            is MidNavType.MidTitleOnly -> {
                showSubTitle = false

                title = midType.title()
                titleColor = midType.titleColor()
            }
            is MidNavType.MidTitleWithSub -> {
                // showSubTitle runs first so the main title gets its top margin; subTitle would
                // show the subtitle view on its own anyway.
                showSubTitle = true

                title = midType.title()
                subTitle = midType.subTitle()
                titleColor = midType.titleColor()
                subTitleColor = midType.subTitleColor()
            }
            is MidNavType.MidCenterView -> {
                centerView = midType.view()
            }
            is MidNavType.MidHidden -> {
                findViewById<LinearLayout>(NavId.navTitleLl).visibility =
                    View.GONE
            }
        }
        when (rightType) {
            is RightNavType.RightDualTitle -> {
                findViewById<TitleContentView>(NavId.navRightMainTcv).bindModel(rightType.models()[0])
                findViewById<TitleContentView>(NavId.navRightSubTcv).bindModel(rightType.models()[1])
                findViewById<TitleContentView>(NavId.navRightMainTcv).setOnClickListener {
                    rightType.models()[0].onClick?.invoke()
                    UatuViewTrackingManager.trackViewOnClick(it)
                }
                findViewById<TitleContentView>(NavId.navRightSubTcv).setOnClickListener {
                    rightType.models()[1].onClick?.invoke()
                    UatuViewTrackingManager.trackViewOnClick(it)
                }
            }
            is RightNavType.RightSingleTitle -> {
                findViewById<TitleContentView>(NavId.navRightMainTcv).visibility = View.VISIBLE
                findViewById<TitleContentView>(NavId.navRightMainTcv).bindModel(rightType.model())
                findViewById<TitleContentView>(NavId.navRightMainTcv).setOnClickListener {
                    rightType.model().onClick?.invoke()
                    UatuViewTrackingManager.trackViewOnClick(it)
                }
            }
            is RightNavType.RightHidden -> {
                // RightDualTitle never sets these views back to visible here. RightSingleTitle
                // shows the main view again and leaves the sub view untouched.
                findViewById<TitleContentView>(NavId.navRightMainTcv).visibility = View.GONE
                findViewById<TitleContentView>(NavId.navRightSubTcv).visibility = View.GONE
            }
        }
        // Background is applied last and on every call, so omitting the argument resets it to the
        // current defaultBgColorRes.
        this.bgColor = backgroundColorRes
    }

    var centerView: View? = null
        set(value) {
            // Removes the old view before field is overwritten, and detaches the new one from any
            // current parent, since Android refuses to add a view that already has a parent.
            findViewById<LinearLayout>(NavId.customContainer).removeView(field)
            field = value
            findViewById<LinearLayout>(NavId.navTitleLl).visibility = View.GONE
            findViewById<LinearLayout>(NavId.customContainer).visibility = View.VISIBLE
            if (value?.parent != null) {
                (value.parent as ViewGroup).removeView(value)
            }
            findViewById<LinearLayout>(NavId.customContainer).addView(value)
        }

    var leftCustomView: View? = null
        set(value) {
            // Same replacement pattern as centerView, for the left container; navLeftLl is hidden
            // in favour of it.
            findViewById<LinearLayout>(NavId.navLeftContainer).removeView(field)
            field = value
            findViewById<LinearLayout>(NavId.navLeftLl).visibility = View.GONE
            findViewById<LinearLayout>(NavId.navLeftContainer).visibility = View.VISIBLE
            if (value?.parent != null) {
                (value.parent as ViewGroup).removeView(value)
            }

            findViewById<LinearLayout>(NavId.navLeftContainer).addView(value)
        }

}
