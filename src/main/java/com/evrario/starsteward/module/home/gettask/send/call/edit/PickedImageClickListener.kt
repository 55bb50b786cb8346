/*
 * Opens a full-screen preview of the order's picture URLs, starting at the picture that was
 * tapped. The preview is attached to the activity's content view and offset by the status bar
 * height.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.lib.nxdesignx.imguploader.PicSource
import com.evrario.starsteward.util.getStatusBarHeight

class PickedImageClickListener(private val url: String, private val fragment: SendCallTaskEditFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // With pic = [a, b, c] and url = b this gives 1; a null pic list leaves index null.
        var index = fragment.getViewModel().expressInfo.pic?.indexOf(url)
        index?.let {
            // A URL no longer in the list gives -1, so the preview falls back to the first
            // picture.
            if (it == -1) {
                index = 0
            }
        }
        // The null case of index also maps to 0 here, so the start position is never negative.
        PictureUploadHelper.instance.showPictureListPreview(
            fragment.activity as AppCompatActivity,
            android.R.id.content,
            index ?: 0,
            fragment.getViewModel().expressInfo.pic?.map { PicSource.UrlPicSource(it) } as ArrayList<out PicSource>,
            (fragment.activity as AppCompatActivity).getStatusBarHeight()
        )
    }

}
