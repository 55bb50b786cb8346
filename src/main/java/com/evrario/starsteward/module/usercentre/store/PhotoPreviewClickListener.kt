/*
 * Opens a full-screen preview of the store's contract pictures when a thumbnail is tapped,
 * starting at the tapped picture's URL.
 */
package com.evrario.starsteward.module.usercentre.store

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.lib.nxdesignx.imguploader.PicSource
import com.evrario.starsteward.util.getStatusBarHeight

/**
 * 合规协议照片预览点击事件触发
 */
class PhotoPreviewClickListener(private val url: String, private val fragment: StoreManagerFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val storeInfo = fragment.storeInfo
        // This yields -1 when the URL is not in the list and null when the list is null, and both
        // cases fall back to 0. A URL at position 2 opens the preview at index 2.
        val index = storeInfo?.contract_picture?.indexOf(url).takeIf { it != -1 } ?: 0
        PictureUploadHelper.instance.showPictureListPreview(
            fragment.activity as AppCompatActivity,
            android.R.id.content,
            index,
            (storeInfo?.contract_picture?.map { PicSource.UrlPicSource(it) } as ArrayList<out PicSource>),
            (fragment.activity as AppCompatActivity).getStatusBarHeight()
        )
    }
}
