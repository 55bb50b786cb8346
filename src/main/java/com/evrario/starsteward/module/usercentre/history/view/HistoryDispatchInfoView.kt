/*
 * A card view that inflates a dispatch-info layout and fills it through its setters: one dispatch
 * image, a row of sign photos, and time and person text. Tapping any image opens a preview through
 * PictureUploadHelper, placed in android.R.id.content of the given activity. The activity is cast
 * to AppCompatActivity without a check, so any other FragmentActivity throws when the image is
 * tapped.
 */
package com.evrario.starsteward.module.usercentre.history.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.resources.dp2px
import app.image.ImageLoader
import com.evrario.lib.nxdesignx.imguploader.PicSource
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.starsteward.R
import com.evrario.starsteward.util.getStatusBarHeight
import com.evrario.starsteward.util.setOnThrottleClickListener
import kotlinx.android.synthetic.main.view_dispatch_info.view.*

class HistoryDispatchInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Inflates into this view itself, so synthetic properties such as dispatchIv resolve
        // against these children.
        inflate(context, R.layout.view_dispatch_info, this)
        setBackgroundResource(R.drawable.shape_sfff_c10)
        setPadding(16f.dp2px(), 10f.dp2px(), 16f.dp2px(), 16f.dp2px())
    }

    fun showDispatchImage(activity: FragmentActivity, url: String?) {
        // A null or empty URL shows the placeholder image instead of loading.
        if (url.isNullOrEmpty()) {
            dispatchIv?.setImageResource(R.drawable.image_empty)
            dispatchIv?.setOnThrottleClickListener {
            }
        } else {
            ImageLoader.load(dispatchIv, url, 10f)
            // The preview holds just this one picture, so it opens at index 0.
            dispatchIv?.setOnThrottleClickListener {
                val picSourceList = arrayListOf(PicSource.UrlPicSource(url))
                PictureUploadHelper.instance.showPictureListPreview(
                    activity as AppCompatActivity,
                    android.R.id.content, 0, picSourceList,
                    activity.getStatusBarHeight()
                )
            }
        }
    }


    fun showSignPhotos(activity: FragmentActivity, list: ArrayList<String>?) {
        // The container is hidden for a null or empty list, but old photos are only removed when a
        // non-empty list arrives, so an empty call keeps stale views inside the hidden container.
        signPhotoSv?.isVisible = !list.isNullOrEmpty()
        list?.let {
            if (list.isNotEmpty()) {
                signPhotoLl?.removeAllViews()
                for (url in list) {
                    val imageView = ImageView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(60f.dp2px(), 60f.dp2px())
                        scaleType = ImageView.ScaleType.FIT_XY
                        setOnClickListener {
                            // The index is looked up at click time; with duplicates, indexOf
                            // returns the first match, so in [a, b, a] tapping the third photo
                            // opens at 0.
                            val position = list.indexOf(url)
                            // The whole list becomes preview sources, so the preview can page
                            // through every sign photo.
                            val urls = list.mapTo(ArrayList()) { return@mapTo PicSource.UrlPicSource(it) }
                            PictureUploadHelper.instance.showPictureListPreview(
                                activity as AppCompatActivity,
                                android.R.id.content, if (position == -1) 0 else position, urls, activity.getStatusBarHeight()
                            )
                        }
                        ImageLoader.load(this, url, 8f)
                    }
                    // Each 60dp thumbnail is wrapped in a LinearLayout whose 6dp right padding
                    // spaces it from the next one.
                    val rootLL = LinearLayout(context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        setPadding(0, 0, 6f.dp2px(), 0)
                        addView(imageView)
                    }
                    signPhotoLl.addView(rootLL)
                }
            }
        }
    }

    fun setDispatchTime(time: String?) {
        dispatchTimeView?.setContentText(time)
    }

    fun setDispatchPerson(person: String?) {
        dispatchPersonView?.setContentText(person)
    }

}
