/*
 * Records a finished photo upload on the store management screen. It matches the source view
 * against four frame layouts and marks the matching storeInfo field with "1". For the contract
 * frame it instead appends to the contract list, refreshes the contract layout and hides the
 * placeholder. Afterwards it re-checks whether submit can be enabled, mirroring
 * PhotoDeleteHandler.
 */
package com.evrario.starsteward.module.usercentre.store

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.evrario.lib.nxdesignx.imguploader.PicSource
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.module.usercentre.store.model.ShopPictureModel
import com.evrario.starsteward.support.widget.PicturePlaceHolderView

class PhotoUploadResultHandler(private val view: View, private val fragment: StoreManagerFragment) :
    (PicSource) -> Unit {
    override operator fun invoke(it: PicSource) {
        val storeInfo = fragment.storeInfo
        // The picture model is created first because the safe-call assignments below would
        // otherwise be skipped silently.
        if (storeInfo?.shop_picture == null) {
            storeInfo?.shop_picture = ShopPictureModel()
        }
        val rootView = fragment.view
        when (view) {
            rootView?.findViewById<FrameLayout>(ViewIds.storePhotoOneFl) -> storeInfo?.shop_picture?.face_photo =
                "1"
            rootView?.findViewById<FrameLayout>(ViewIds.storePhotoTwoFl) -> storeInfo?.shop_picture?.store_photo =
                "1"
            rootView?.findViewById<FrameLayout>(ViewIds.storePhotoThreeFl) -> storeInfo?.shop_picture?.distant_view_photo =
                "1"
            rootView?.findViewById<FrameLayout>(ViewIds.contractPhotoFl) -> {
                // If contract_picture is null, the safe call adds nothing, although the layout is
                // still refreshed.
                storeInfo?.contract_picture?.plusAssign("1")
                fragment.updateContractLayout()
                rootView?.findViewById<PicturePlaceHolderView>(ViewIds.contractPhotoPlaceHolderView)
                    ?.gone()
            }
        }
        // Submit becomes enabled only when isCanSubmit is true after this update.
        rootView?.findViewById<TextView>(ViewIds.submitTv)?.run {
            isEnabled = storeInfo?.isCanSubmit == true
        }
    }
}
