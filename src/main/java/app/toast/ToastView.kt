/*
 * Builds a vertical, centred icon-over-text layout once in init. After that, setIconAndText only
 * swaps the icon and the text, so the same view can show new content without being rebuilt.
 */
package app.toast

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evrario.starsteward.R

/**
 * The toast's content: an optional icon above the text, on the toast background.
 */
class ToastView(context: Context) : LinearLayout(context) {
    val iconView = ImageView(context)
    val textView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // This is 16 dp in pixels: at density 2.0 it is 32 px on the sides, and the top and bottom
        // get half, 16 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        setBackgroundResource(R.drawable.lib_ui_view_toast_bg)
        textView.setTextColor(Color.BLACK)
        // SP units make the text follow the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * An icon of 0 shows the text alone.
     */
    fun setIconAndText(iconRes: Int, text: CharSequence) {
        if (iconRes == 0) {
            // GONE rather than INVISIBLE, so the hidden icon takes no space and the text stays
            // centred.
            iconView.visibility = View.GONE
        } else {
            iconView.setImageResource(iconRes)
            iconView.visibility = View.VISIBLE
        }
        textView.text = text
    }
}
