/*
 * Shows a card with the collection type, the collection time, the owner info and a row of photo
 * thumbnails, all inflated from a layout into this ConstraintLayout. Child views are found by id
 * once through getCachedView and kept in a map that is created on first use, so setPhotos and
 * setCollectionInfo reuse the same references. Each call to setPhotos rebuilds the thumbnail row,
 * and tapping a thumbnail opens a full-screen preview of the whole list that starts at that photo.
 */
package com.evrario.starsteward.module.home.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.image.ImageLoader
import app.resources.dp2px
import com.evrario.lib.nxdesignx.imguploader.ImageUtils
import com.evrario.lib.nxdesignx.imguploader.PicSource
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.util.getStatusBarHeight
import androidx.appcompat.app.AppCompatActivity

class SendCollectionInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var viewCache: HashMap<Int, View?>? = null

    init {
        View.inflate(context, R.layout.view_send_collection_info, this)
        setBackgroundResource(R.drawable.shape_sfff_c10)
        setPadding(
            ImageUtils.dpToPx(context, 16f),
            ImageUtils.dpToPx(context, 10f),
            ImageUtils.dpToPx(context, 16f),
            ImageUtils.dpToPx(context, 16f)
        )
    }

    fun getCachedView(viewId: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        // A stored null counts as a miss, so an id that was not found is searched for again on
        // each call.
        return viewCache!![viewId] ?: let {
            val view: View? = findViewById(viewId)
            viewCache!![viewId] = view
            view
        }
    }

    fun setPhotos(activity: FragmentActivity, photoUrls: ArrayList<String>?) {
        getCachedView(ViewIds.photoTv)?.let {
            it.isVisible = !(photoUrls.isNullOrEmpty())
        }
        getCachedView(ViewIds.photoSv)?.let {
            it.isVisible = !(photoUrls.isNullOrEmpty())
        }

        // A null or empty list hides the title and the scroll view but leaves any earlier
        // thumbnails in place.
        if (photoUrls.isNullOrEmpty()) return

        (getCachedView(ViewIds.photoLl) as? LinearLayout)?.removeAllViews()

        // Each URL gets a 60dp image inside a container with 6dp of right padding, which spaces
        // the thumbnails apart.
        photoUrls.forEach {
            val photoIv = ImageView(context)
            photoIv.layoutParams = ViewGroup.LayoutParams(60f.dp2px(), 60f.dp2px())
            photoIv.scaleType = ImageView.ScaleType.FIT_XY
            photoIv.setOnClickListener(PhotoClickListener(it, this, photoUrls, activity))
            ImageLoader.load(photoIv, it, 8f)

            val photoContainer = LinearLayout(context)
            photoContainer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            photoContainer.setPadding( 0, 0, ImageUtils.dpToPx(photoContainer.context, 6f), 0)
            photoContainer.addView(photoIv)

            (getCachedView(ViewIds.photoLl) as LinearLayout).addView(photoContainer)
        }

    }

    /**
     * Each id must resolve to a CommonInfoView, or the cast throws; null text is passed on
     * unchanged.
     */
    fun setCollectionInfo(collectionType: String?, collectionTime: String?, ownInfo: String?) {
        (getCachedView(ViewIds.ownInfoView) as CommonInfoView).setContentText(ownInfo)
        // 取件类型
        (getCachedView(ViewIds.collectionTypeView) as CommonInfoView).setContentText(collectionType)
        // 取件时间
        (getCachedView(ViewIds.collectionTimeView) as CommonInfoView).setContentText(collectionTime)

    }

    private class PhotoClickListener(
        private val picUrl: String,
        view: SendCollectionInfoView?,
        private val pics: ArrayList<String>,
        private val activity: FragmentActivity
    ) : OnClickListener {
        override fun onClick(v: View) {
            // indexOf returns the first match, so a duplicate URL opens at its first copy, and a
            // URL not in the list falls back to 0.
            val index = pics.indexOf(picUrl).let {
                if(it == -1) 0 else it
            }
            // The preview is shown over android.R.id.content with every URL; the cast throws if
            // the activity is not an AppCompatActivity.
            PictureUploadHelper.instance.showPictureListPreview(
                activity as AppCompatActivity,
                android.R.id.content,
                index,
                ArrayList(pics.map { PicSource.UrlPicSource(it) }),
                activity.getStatusBarHeight()
            )
        }
    }

}
