/*
 * Runs a feedback form in which the user picks one of four question types, types a description and
 * attaches pictures before submitting. Each type view's click listener records a numeric type code
 * in selectedType. The picture strip is registered with PictureUploadHelper under the
 * takePicContainerFl id, and its selections are later read back by that same id. Submitting
 * checks, in order, that a type is chosen, the description is non-empty and no picture is still a
 * PathPicSource. It then sends a FeedbackTask and closes the page only when the response data is
 * true.
 */
package com.evrario.starsteward.module.usercentre.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.resources.getColor
import app.toast.ToastManager
import com.google.gson.Gson
import com.evrario.lib.androidx.permission.PermissionHelper
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.lib.nxdesignx.imguploader.Option
import com.evrario.lib.nxdesignx.imguploader.OptionResource
import com.evrario.lib.nxdesignx.imguploader.PicSource
import com.evrario.lib.nxdesignx.imguploader.PicStyle
import com.evrario.lib.nxdesignx.imguploader.PicViewAlignType
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.lib.nxdesignx.imguploader.PrimaryVision
import com.evrario.starsteward.R
import com.evrario.starsteward.module.usercentre.feedback.task.FeedbackTask
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.model.ApiResponse
import com.evrario.starsteward.support.network.model.UploadPicModel
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.widget.PicViewPlaceHolderView
import com.evrario.starsteward.util.getStatusBarHeight
import kotlinx.android.synthetic.main.fragment_feedback.*
import network.client.NetManager

class FeedbackFragment : BaseTitleFragment() {

    /**
     * Holds the four type views. It stays null until initTitleView fills it, so any forEach over
     * it before then does nothing.
     */
    private var typeViews: ArrayList<TextView>? = null

    /**
     * A value of 0 means no type is chosen, and submit refuses it. A click sets 1 to 4 by view,
     * and that code is sent unchanged in FeedbackTask.RequestParam.
     */
    private var selectedType = 0

    companion object {
        fun create(): FeedbackFragment {
            return FeedbackFragment()
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_feedback, container, false)
    }

    override fun onBackPressed(): Boolean {
        // The back-press result comes entirely from the picture helper, since the fragment adds no
        // back handling of its own.
        return PictureUploadHelper.instance.handleBackPress(requireActivity() as AppCompatActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarView.setBackgroundColor(getColor(R.color.white))
        // initTitleView must run before initStatusBar because it fills typeViews. In the reverse
        // order, none of the type views would get a click listener.
        initTitleView()
        initStatusBar()
    }

    /**
     * Keeps single selection by clearing every other view's selected state and then selecting the
     * clicked one, so exactly one type appears chosen after each click.
     */
    private fun selectTypeView(view: TextView) {
        typeViews?.forEach {
            if (it != view) {
                it.isSelected = false
            }
        }
        view.isSelected = true
    }

    /**
     * Passed to addPicViewContainer as the callback for a refused camera permission. Both dialog
     * buttons dismiss the dialog, and only "go turn on" then opens this app's settings page.
     */
    private fun cameraPermissionRequestFailed(list: List<String>) {
        with(DialogHelper.instance.newMessageConfirmBuilder(requireActivity())) {
            setContent(getString(R.string.please_turn_photo_permission))
            centerContent()
            addButton(ButtonMessageWrapper(
                    getString(R.string.cancel),
                    ButtonStatus.BlackStatus.instance,
                    { it.dismissAllowingStateLoss() }))
            addButton(ButtonMessageWrapper(
                    getString(R.string.go_turn_on),
                    ButtonStatus.ThemeColorStatus.instance,
                    {
                        it.dismissAllowingStateLoss()
                        PermissionHelper.instance.openAppDetailsSettings(requireActivity())
                    }))
            this.build().showDialog()
        }
    }

    private fun initStatusBar() {
        typeViews?.forEach {
            it.setOnClickListener { v ->
                selectTypeView(v as TextView)
                // The view is marked selected before this mapping. A view outside the four leaves
                // selectedType at its previous value.
                selectedType = when(v) {
                    dispatchTypeRb -> 1
                    sendTypeRb -> 2
                    moneyTypeRb -> 3
                    otherTypeRb -> 4
                    else -> return@setOnClickListener
                }
            }
        }
        submitTv.setOnClickListener {
            // The checks run in a fixed order, and each one shows its own warning and stops at the
            // first failure. For example, with no type chosen and an empty description, only the
            // type warning appears.
            if (selectedType == 0) {
                ToastManager.instance.showWarning(getString(R.string.select_question_type))
                return@setOnClickListener
            }
            val length = descEt.text.length
            if (length == 0) {
                ToastManager.instance.showWarning(getString(R.string.type_question_desc))
                return@setOnClickListener
            }
            val selectedPictures = PictureUploadHelper.instance.getSelectedPictures(this, R.id.takePicContainerFl)
            // A selected picture still held as a PathPicSource makes submit show the uploading
            // warning and do nothing else. Submission goes ahead only when no PathPicSource
            // remains.
            if (selectedPictures.any { it is PicSource.PathPicSource }) {
                ToastManager.instance.showWarning(getString(R.string.uploading))
                return@setOnClickListener
            } else {
                updateStatusBarVisibility()
            }
        }

    }

    private fun initTitleView() {
        titleView.setTitle(getString(R.string.question_feedback))

        typeViews = arrayListOf(dispatchTypeRb, sendTypeRb, moneyTypeRb, otherTypeRb)
        // Up to 5 pictures, shown as 60x60 thumbnails, uploaded as the "file" field and parsed
        // into UploadPicModel.
        // Option and OptionResource are Java: positional arguments (see their constructors).
        val option = Option(getColor(R.color.color_ff5c19),
                PicStyle.AdjustablePicStyle(60, 60, 5f, R.drawable.icon_pic_delete).apply {
                    this.offset = 6
                },
                System.getProperty("starsteward.server", "https://uploads.example") + "/uploadmanager/app/serverUploadImg",
                "file",
                UploadPicModel::class.java,
                5,
                null, false, true, true,
                requireContext().getStatusBarHeight(),
                PrimaryVision.Camera, null, null, null,
                OptionResource(R.drawable.icon_camera_delete_single_shoot,
                        R.drawable.selector_camera_confirm,
                        R.drawable.selector_album_choose,
                        R.drawable.shape_album_confirm,
                        PicViewAlignType.START,
                        PicViewPlaceHolderView(requireContext(), PicViewPlaceHolderView.PicViewStyle.SMALL, getString(R.string.upload_pic), null, 0)
                ))

        // The container id here must match the one passed to getSelectedPictures in both the
        // submit check and the submit request, or those calls read a different container.
        PictureUploadHelper.instance.addPicViewContainer(
                this,
                R.id.takePicContainerFl,
                ::cameraPermissionRequestFailed,
                option,
                null, null, false, 0, 0)
    }

    /**
     * 提交反馈
     */
    private fun updateStatusBarVisibility() {
        // Pictures are read again at send time rather than reused from the click handler, and each
        // one is reduced to its getLocation() value.
        val selectedPictures = PictureUploadHelper.instance.getSelectedPictures(this, R.id.takePicContainerFl).map {
            it.getLocation()
        }
        // The locations are sent as one JSON string. Two pictures become a JSON array of two
        // strings, and no pictures becomes "[]".
        val listString = Gson().toJson(selectedPictures)
        showLoadingDialog()
        NetManager.getClient(this).execute(
                FeedbackTask.RequestParam(selectedType, descEt.text.toString(), listString),
                FeedbackTask::class.java) {
            // The loading dialog is dismissed first, so it closes on both the success and the
            // failure branch.
            dismissLoadingDialog()
            val taskResult = TaskResultExtKt.extStatus(it)
            when (taskResult) {
                is TaskResult.Success -> {
                    val response = it.response as ApiResponse<Boolean?>?
                    if (response?.data == true) {
                        ToastManager.instance.showSuccess(getString(R.string.feedback_success))
                        popChildFragment()
                    }
                }
                is TaskResult.Failure -> {
                    // On failure, the task's error message is shown as a plain toast and the form
                    // stays as filled in.
                    ToastManager.instance.showNormal(taskResult.errMsg)
                }
            }
        }
    }
}
