/*
 * Handles a photo being removed on the store management screen. It finds which of four frame
 * layouts raised the event and clears the matching field on the fragment's storeInfo, then
 * re-checks whether the submit button can be enabled. The upload handler writes "1" into these
 * same fields, so the two handlers together track which slots hold a photo. For the contract
 * frame, it asks PictureUploadHelper what remains selected before hiding or clearing anything.
 */
package com.evrario.starsteward.module.usercentre.store

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.lib.nxdesignx.imguploader.PicSource
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.support.widget.PicturePlaceHolderView

/**
 * 网点管理Fragment的照片删除事件监听
 */
class PhotoDeleteHandler(private val view: View, private val fragment: StoreManagerFragment) :
    (PicSource) -> Unit {
    override operator fun invoke(it: PicSource) {
        val storeInfo = fragment.storeInfo
        val rootView = fragment.view
        // The source view is matched by comparing it with each frame found under the fragment's
        // root. If the root view is null, no branch matches and no field changes.
        when (view) {
            // An empty string marks the slot as having no photo, the opposite of the "1" set on
            // upload.
            rootView?.findViewById<FrameLayout>(ViewIds.storePhotoOneFl) -> storeInfo?.shop_picture?.face_photo =
                ""
            rootView?.findViewById<FrameLayout>(ViewIds.storePhotoTwoFl) -> storeInfo?.shop_picture?.store_photo =
                ""
            rootView?.findViewById<FrameLayout>(ViewIds.storePhotoThreeFl) -> storeInfo?.shop_picture?.distant_view_photo =
                ""
            rootView?.findViewById<FrameLayout>(ViewIds.contractPhotoFl) -> {
                val contractPhotoPlaceHolderView =
                    rootView?.findViewById<PicturePlaceHolderView>(ViewIds.contractPhotoPlaceHolderView)
                contractPhotoPlaceHolderView?.isVisible = PictureUploadHelper.instance.getSelectedPictures(
                    fragment,
                    R.id.contractPhotoFl
                ).isEmpty()
                // The contract list is cleared only once no selected contract pictures remain, so
                // deleting one of several keeps the list.
                if (PictureUploadHelper.instance.getSelectedPictures(fragment, R.id.contractPhotoFl).isEmpty()) {
                    storeInfo?.contract_picture?.clear()
                }
                fragment.updateContractLayout()
            }
        }
        // Submit availability follows storeInfo.isCanSubmit after the field has changed.
        rootView?.findViewById<TextView>(ViewIds.submitTv)?.run {
            isEnabled = storeInfo?.isCanSubmit == true
        }
    }
}
