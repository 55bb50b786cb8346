package com.evrario.starsteward.module.home.gettask.send.call.edit

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.base.ui.resources.dp2px
import app.common.base.ui.resources.getColor
import app.common.image.ImageLoader
import com.evrario.lib.nxdesignx.imguploader.DisplayUtils
import com.evrario.lib.nxdesignx.imguploader.NXImageUploaderListener
import com.evrario.lib.nxdesignx.imguploader.Option
import com.evrario.lib.nxdesignx.imguploader.OptionResource
import com.evrario.lib.nxdesignx.imguploader.PicSource
import com.evrario.lib.nxdesignx.imguploader.PicStyle
import com.evrario.lib.nxdesignx.imguploader.PicViewAlignType
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.lib.nxdesignx.imguploader.PrimaryVision
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendToPayModel
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.model.UploadPicModel
import com.evrario.starsteward.support.widget.PicViewPlaceHolderView
import com.evrario.starsteward.util.ext.gone
import com.evrario.starsteward.util.ext.visible

class SendCallTaskEditFragment : BaseFragment() {

    private var orderId: String = ""
    private var calculating = false

    private var payModels: ArrayList<SendToPayModel>? = null

    // Read-only display of the task's pictures when the task can't be edited
    private fun refreshPicViews() {
        // A null canEdit counts as not editable, so these thumbnails show unless canEdit is
        // exactly true; setupPicUploader uses the same test.
        if (getViewModel().model.canEdit != true) {
            val pic = getViewModel().model.pic
            // A null or empty list hides the title, the photo row and the gap line together.
            if (pic.isNullOrEmpty()) {
                view?.findViewById<TextView>(ViewIds.picTitleTv)?.gone()
                view?.findViewById<LinearLayout>(ViewIds.picPhotoLl)?.gone()
                view?.findViewById<android.view.View>(ViewIds.volumeGapLineView)?.gone()
            } else {
                view?.findViewById<TextView>(ViewIds.picTitleTv)?.visible()
                view?.findViewById<LinearLayout>(ViewIds.picPhotoLl)?.visible()
                view?.findViewById<android.view.View>(ViewIds.volumeGapLineView)?.visible()
                // Clear old thumbnails first so calling this again does not add duplicates.
                view?.findViewById<LinearLayout>(ViewIds.picPhotoLl)?.removeAllViews()
                getViewModel().model.pic?.forEach { p ->
                    val displayImg = ImageView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(60F.dp2px(), 60F.dp2px())
                        scaleType = ImageView.ScaleType.FIT_XY
                        setOnClickListener(PickedImageClickListener(p, this@SendCallTaskEditFragment))
                        ImageLoader.load(this, p, 8F)
                    }
                    // Each 60dp thumbnail sits in a wrap-content wrapper whose 6dp right padding
                    // spaces the row.
                    val inflate = LinearLayout(context).apply {
                        layoutParams = ViewGroup.LayoutParams(-2, -2)
                    }.apply {
                        setPadding(0, 0, 6F.dp2px(), 0)
                        addView(displayImg)
                    }
                    view?.findViewById<LinearLayout>(ViewIds.picPhotoLl)?.addView(inflate)
                }
            }
        }
    }

    // Editable picture area backed by the picture uploader
    private fun setupPicUploader() {
        // Only when canEdit is exactly true; otherwise refreshPicViews shows the pictures, so the
        // two areas never both appear.
        if (getViewModel().model.canEdit != true) return
        // Existing pictures go in as URL sources, so the uploader opens with them already shown.
        val source = ArrayList<PicSource>()
        getViewModel().model.pic?.forEach {
            source.add(PicSource.UrlPicSource(it))
        }
        // The same spacing is given to the delete style as a float.
        val horizontalPadding = 5
        PictureUploadHelper
            .addPicViewContainer(this,
                R.id.picContainerFl,
                ::cameraPermissionRequestFailed,
                Option(
                    uploadPickTitleColor = getColor(R.color.color_ff5c19),
                    picDeleteStyle = PicStyle.AdjustablePicStyle(60, 60, horizontalPadding.toFloat(), R.drawable.icon_pic_delete).apply { setOffset(4) },
                    uploadUrl = System.getProperty("starsteward.server", "https://uploads.example") + "/uploadmanager/app/serverUploadImg",
                    uploadKey = "file",
                    model = UploadPicModel::class.java,
                    width_ratioHeight = 3,
                    null,
                    titleHeight = DisplayUtils.getStatusBarHeightPx(requireContext()),
                    primaryVision = PrimaryVision.Camera,
                    resourceOption = OptionResource(
                        cameraConfirmIcon = R.drawable.selector_camera_confirm,
                        albumChooseIcon = R.drawable.selector_album_choose,
                        albumConfirmBg = R.drawable.shape_album_confirm,
                        lrIconRTL = PicViewAlignType.END,
                        displayView = PicViewPlaceHolderView(requireContext(), PicViewPlaceHolderView.PicViewStyle.SMALL, getString(R.string.upload_pic))
                    )
                ), source, NXImageUploaderListener({
                    view?.findViewById<TextView>(ViewIds.navRightTv)?.let { navRightTv ->
                        val pic = getViewModel().model.pic
                        // The right nav button stays disabled when the model has no picture list,
                        // or when this location is already in that list.
                        navRightTv.isEnabled = pic != null && !pic.contains(it.location)
                    }
                }) {
                    // The other callback always enables the button, whatever the picture list
                    // holds.
                    view?.findViewById<TextView>(ViewIds.navRightTv)?.isEnabled = true
                })
    }
}
