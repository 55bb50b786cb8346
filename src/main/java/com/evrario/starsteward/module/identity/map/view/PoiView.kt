/*
 * Shows one place row. The init block inflates the row layout into this view and finds its three
 * child views, and each assignment to viewModel fills them from the model's poi title and snippet
 * and its select flag.
 */
package com.evrario.starsteward.module.identity.map.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evrario.starsteward.R
import com.evrario.starsteward.module.identity.map.model.PoiModel

/**
 * One row of the place list: the place's name and address, with a mark on the selected one.
 */
class PoiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val titleTv: TextView
    private val snippetTv: TextView
    private val selectIv: ImageView

    var viewModel: PoiModel? = null
        set(value) {
            field = value
            titleTv.text = value?.poi?.title ?: ""
            snippetTv.text = value?.poi?.snippet ?: ""
            // Setting null clears both texts and hides the mark. INVISIBLE rather than GONE keeps
            // the mark's space, so the texts stay in place when the selection moves.
            selectIv.visibility = if (value?.isSelect == true) View.VISIBLE else View.INVISIBLE
        }

    init {
        inflate(context, R.layout.view_poi, this)
        titleTv = findViewById(R.id.poiTitleTv)
        snippetTv = findViewById(R.id.poiSnippetTv)
        selectIv = findViewById(R.id.poiSelectIv)
    }
}
