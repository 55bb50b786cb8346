package com.evrario.lib.nxdesign.dialog.html

import android.text.Html

/**
 * Turns the HTML of a dialog title or message into styled text.
 */
class HtmlParser {
    fun parse(html: String): CharSequence {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    }
}
