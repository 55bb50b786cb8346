/*
 * Builds a title bar in code as a FrameLayout holding three TextViews: a back button at the start,
 * a one-line title in the centre, and a text button at the end that starts hidden. Callers
 * configure the bar only through the setters, and each setter changes one of the three children.
 * The right button becomes visible when it gets non-empty text or an icon, and it is hidden again
 * by empty text. The children carry the ids navBackTv, navMainTitleTv and navRightTv, so
 * findViewById on the bar reaches them.
 */
package com.evrario.starsteward.support.base.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.evrario.starsteward.R

/**
 * The title bar of the base pages: a back button on the left (icon and optional text), the title in
 * the middle and an optional text button on the right.
 */
class BaseTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Converts dp to pixels: the 16 dp side padding and the 44 dp minimum height are multiplied by
     * it and truncated, so at density 2.75 the padding is 44 px.
     */
    private val density = resources.displayMetrics.density
    private val leftTv = TextView(context).apply {
        id = R.id.navBackTv
        gravity = Gravity.CENTER_VERTICAL
        setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_android_base_nav_back_black, 0, 0, 0)
    }
    private val titleTv = TextView(context).apply {
        id = R.id.navMainTitleTv
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        setTextColor(ContextCompat.getColor(context, R.color.color_333333))
        maxLines = 1
    }
    private val rightTv = TextView(context).apply {
        id = R.id.navRightTv
        gravity = Gravity.CENTER_VERTICAL
        setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setTextColor(ContextCompat.getColor(context, R.color.color_333333))
        visibility = GONE
    }

    init {
        minimumHeight = (44 * density).toInt()
        // The three children overlap inside the FrameLayout, so the title is centred on the whole
        // width of the bar and not in the space between the two buttons.
        addView(leftTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(rightTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun setTitle(text: CharSequence?) {
        titleTv.text = text
    }

    fun getTitle(): CharSequence? = titleTv.text

    fun setTitleColor(@ColorRes colorRes: Int) = titleTv.setTextColor(ContextCompat.getColor(context, colorRes))

    fun setBackgroundRes(@DrawableRes resId: Int) = setBackgroundResource(resId)

    /**
     * The Kotlin lambda is wrapped in a click listener, and a later call replaces the earlier
     * listener.
     */
    fun setLeftClickListener(listener: () -> Unit) = leftTv.setOnClickListener { listener() }

    fun setLeftDrawableResId(@DrawableRes resId: Int) = leftTv.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)

    fun setLeftText(text: CharSequence?) {
        leftTv.text = text
    }

    /** Hides the whole left button (icon and text). */
    fun hideLeftText() {
        leftTv.visibility = GONE
    }

    fun setRightText(text: CharSequence?) {
        rightTv.text = text
        // Null or empty text hides the right button even if setRightDrawableResId gave it an icon;
        // calling setRightDrawableResId afterwards shows it again.
        rightTv.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setRightTextSize(sizeSp: Float) = rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)

    fun setRightTextColor(@ColorRes colorRes: Int) = rightTv.setTextColor(ContextCompat.getColor(context, colorRes))

    fun setRightClickListener(listener: () -> Unit) = rightTv.setOnClickListener { listener() }

    /** An icon as the right button (history: search). */
    fun setRightDrawableResId(@DrawableRes resId: Int) {
        // Replaces any start icon. Text that is already set stays beside the new icon.
        rightTv.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
        rightTv.visibility = VISIBLE
    }

    fun setRightEnabled(enabled: Boolean) {
        rightTv.isEnabled = enabled
    }
}
