/*
 * Shows a name and ID number that arrive as arguments, locks both fields, and lets the user add
 * one face photo. On submit it checks the inputs and the photo, posts them as an event and closes
 * the page. onViewCreated reads the arguments into name and idNumber before it calls
 * initStatusBar, which fills the fields, wires the buttons and registers the photo container. Back
 * presses go to the picture helper first and pop this page only if the helper does not consume
 * them.
 */
package com.evrario.starsteward.module.identity.face

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.event.EventManager
import app.resources.getColor
import app.toast.ToastManager
import com.evrario.lib.androidx.permission.PermissionHelper
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.lib.nxdesignx.imguploader.NXImageUploaderListener
import com.evrario.lib.nxdesignx.imguploader.Option
import com.evrario.lib.nxdesignx.imguploader.OptionResource
import com.evrario.lib.nxdesignx.imguploader.PicSource
import com.evrario.lib.nxdesignx.imguploader.PicStyle
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.lib.nxdesignx.imguploader.PrimaryVision
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.model.UploadPicModel
import com.evrario.starsteward.support.widget.PicViewPlaceHolderView

class FaceRecManuallyFragment : BaseTitleFragment() {

    /**
     * Set in onViewCreated from the arguments, with "0" when a key is missing. The submit event
     * sends these values rather than the text in the fields.
     */
    private var name = ""
    private var idNumber = ""

    companion object {
        /**
         * The bundle keys here must match the ones read in onViewCreated. A null name or ID number
         * is stored as null and later becomes "0".
         */
        fun newInstance(name: String?, idNumber: String?): FaceRecManuallyFragment {
            return FaceRecManuallyFragment().apply {
                val bundle = Bundle()
                bundle.putString("Face_Manually_Name", name)
                bundle.putString("Face_Manually_Id_Card_Num", idNumber)
                arguments = bundle
            }
        }
    }

    /**
     * Called by the picture helper when camera permission is refused. Both buttons dismiss the
     * dialog first, and the second one then opens this app's system settings page.
     */
    private fun cameraPermissionRequestFailed(failedPermissions: List<String>) {
        DialogHelper.newMessageConfirmBuilder(requireActivity())
                .apply {
                    setContent(getString(R.string.please_turn_photo_permission))
                    centerContent()
                    addButton(ButtonMessageWrapper(getString(R.string.cancel), ButtonStatus.BlackStatus) {
                        it.dismissAllowingStateLoss()
                    })
                    addButton(ButtonMessageWrapper(getString(R.string.go_turn_on), ButtonStatus.ThemeColorStatus) {
                        it.dismissAllowingStateLoss()
                        PermissionHelper.openAppDetailsSettings(requireActivity())
                    })
                    build().showDialog()
                }
    }

    /**
     * Needs the view to exist and name and idNumber to be set already, because it reads them
     * through requireView() and the two fields.
     */
    private fun initStatusBar() {
        requireView().findViewById<EditText>(ViewIds.nameEt).setText(name)
        requireView().findViewById<EditText>(ViewIds.idNumEt).setText(idNumber)
        requireView().findViewById<EditText>(ViewIds.nameEt)?.isEnabled = false
        requireView().findViewById<EditText>(ViewIds.idNumEt)?.isEnabled = false
        requireView().findViewById<TextView>(ViewIds.lastStepTv)?.setOnClickListener {
            popChildFragment()
        }
        requireView().findViewById<TextView>(ViewIds.submitTv)?.setOnClickListener {
            //判断姓名名字是否合法
            val nameEditable = requireView().findViewById<EditText>(ViewIds.nameEt)?.text
            // Names shorter than two characters are rejected, so a one-letter name shows the
            // warning and stops the submit.
            if (nameEditable.isNullOrEmpty() || nameEditable.length < 2) {
                ToastManager.showWarning(getString(R.string.plz_input_real_name))
                return@setOnClickListener
            }
            //判断证件号是否合法
            val idNumEditable = requireView().findViewById<EditText>(ViewIds.idNumEt)?.text
            // Only a minimum length is checked: 17 characters are rejected, while 18 or more pass.
            if (idNumEditable.isNullOrEmpty() || idNumEditable.length < 18) {
                ToastManager.showWarning(getString(R.string.plz_input_18_id_num))
                return@setOnClickListener
            }
            //判断是否有人脸(是否有上传)
            val dataList = PictureUploadHelper.instance.getSelectedPictures(this@FaceRecManuallyFragment, R.id.facePhotoFl)

            if (dataList.isNullOrEmpty()) {
                ToastManager.showWarning(getString(R.string.please_upload_face))
                return@setOnClickListener
            }

            // A first entry that is still a PathPicSource counts as a local picture still
            // uploading, so submit is blocked until it becomes another source type.
            if (dataList.first() is PicSource.PathPicSource) {
                ToastManager.showWarning(getString(R.string.uploading))
                return@setOnClickListener
            }
            //提交识别
            EventManager.postEvent(Msg(2001, arrayListOf(dataList.first(), name, idNumber)))
            popChildFragment()
        }

        // Registers the face photo slot in facePhotoFl. The upload address is the
        // "starsteward.server" system property, or a default base, joined with a fixed path.
        // Permission failures go to cameraPermissionRequestFailed.
        PictureUploadHelper.instance.addPicViewContainer(
                this@FaceRecManuallyFragment,
                R.id.facePhotoFl,
                ::cameraPermissionRequestFailed,
                Option(
                        getColor(R.color.color_ff5c19),
                        PicStyle.FixedPicStyle(150, 150, 5f, R.drawable.icon_photo_delete_yellow),
                        System.getProperty("starsteward.server", "https://uploads.example") + "/uploadmanager/app/serverUploadImg",
                        "file",
                        UploadPicModel::class.java,
                        1,
                        null,
                        false,
                        true,
                        false,
                        0,
                        PrimaryVision.Camera,
                        null,
                        null,
                        null,
                        OptionResource(
                                0,
                                R.drawable.selector_camera_confirm,
                                R.drawable.selector_album_choose,
                                R.drawable.shape_album_confirm,
                                null,
                                PicViewPlaceHolderView(requireContext(), PicViewPlaceHolderView.PicViewStyle.BIG, getString(R.string.upload_face), null, 0, 24, null),
                                17, null
                        )
                ),
                null,
                NXImageUploaderListener(null, null, null),
                false,
                0,
                0
        )
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_face_rec_manually, container, false)
    }

    override fun onBackPressed(): Boolean {
        // The picture helper gets the first chance to handle back, and if it consumes the press
        // nothing else happens.
        val handleBackPress = PictureUploadHelper.instance.handleBackPress(requireActivity() as AppCompatActivity)
        if (handleBackPress) {
            return true
        }
        // Otherwise this page pops itself. The method returns true in both cases, so back is never
        // passed on to the host.
        popChildFragment()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getStatusBarView().setBackgroundColor(getColor(R.color.white))
        getTitleView().setTitle(getString(R.string.real_name_authentication))
        // If arguments are missing, both values become "0", which then shows in the locked fields.
        name = arguments?.getString("Face_Manually_Name") ?: "0"
        idNumber = arguments?.getString("Face_Manually_Id_Card_Num") ?: "0"
        initStatusBar()
    }
}
