/*
 * Hosts a row of picture tiles for choosing and uploading images. The create factory puts the
 * settings in the arguments Bundle and keeps the callbacks in fields. onViewCreated reads that
 * Bundle back into fields, and then setupViews builds a PicContainerView and adds it to the
 * layout. Tapping the add tile runs launchPickPicture and tapping a picture runs preview; both
 * pick a navigation route or an activity-hosted route by isDialogFragment. Picked paths reach the
 * container either through the callback given to requestPermissionAndOpenUploader or through
 * onNavResult, and both routes end in addPicViewsFromPaths.
 */
package com.evrario.lib.nxdesignx.imguploader

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evrario.starsteward.R
import app.nav.support.NavResultListener
import com.evrario.lib.androidx.permission.PermissionHelper
import com.evrario.lib.nxdesignx.imguploader.view.PicContainerView
import com.evrario.lib.nxdesignx.imguploader.view.UrlModel

class PicViewContainerFragment : Fragment(), NavResultListener {

    /**
     * Assigned from the arguments in onViewCreated; reading it or any other lateinit field below
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var mPicviewStyle: PicStyle
    private var photoResource: OptionResource? = null

    /**
     * Overwritten from the "theme_color" argument in onViewCreated and passed to both picker
     * launch routes.
     */
    private var themeColor = Color.GREEN

    lateinit var mUploadUrl: String
    lateinit var mUploadName: String
    lateinit var mClazz: Class<out UrlModel>

    lateinit var mPrimaryVision: PrimaryVision

    private var reqParams: HashMap<String, String>? = null

    /**
     * These callbacks are set only by create and are not stored in the arguments Bundle, so an
     * instance built any other way has them null.
     */
    private var doneClicked: (() -> Unit)? = null
    private var picsChosen: ((pics: List<String>) -> Unit)? = null
    private var nxImageUploadListener: NXImageUploaderListener? = null

    private var statusBarHeight: Int = 0

    private var savingPath: String? = null

    /**
     * maxNum caps the total tile count, so launchPickPicture asks for maxNum minus the tiles
     * already shown, e.g. 5 - 3 = 2. Nothing here changes minNum.
     */
    private var maxNum = 5
    private var minNum = 1

    private var visionSwitchEnable = true
    private var cameraSwitchEnable = true

    /**
     * The initial pictures from the "uri_list" argument, which setupViews adds once.
     */
    private var uriList: java.util.ArrayList<PicSource>? = null

    private var filter: UploadModelObserver? = null

    /**
     * Picks the route in preview and launchPickPicture: true uses navigation with toDialogId or
     * toPreviewId, and false opens screens in android.R.id.content of the host, which must be an
     * AppCompatActivity.
     */
    private var isDialogFragment: Boolean = false

    private var toDialogId: Int = 0
    private var toPreviewId: Int = 0

    private var picViewContainer: PicContainerView? = null

    /**
     * Builds one PicView per source with the current style and appends them in order. A null or
     * empty list adds nothing. requireContext throws if the fragment is not attached.
     */
    fun addPicViews(contentUris: ArrayList<PicSource>?) {
        if (contentUris.isNullOrEmpty()) return
        val list = ArrayList<PicView>()
        contentUris.forEach {
            list.add(PicView.Companion.create(requireContext(), it, mPicviewStyle, null, null, null))
        }
        picViewContainer?.addPics(list)
    }

    /**
     * Wraps each path as a PathPicSource. Unlike addPicViews, it does not return early on an empty
     * list and passes the list straight to addPics.
     */
    private fun addPicViewsFromPaths(paths: List<String>) {
        val list = ArrayList<PicView>()
        paths.forEach {
            list.add(PicView.Companion.create(requireContext(), PicSource.PathPicSource(it), mPicviewStyle, null, null, null))
        }
        picViewContainer?.addPics(list)
    }

    /**
     * Must run after the arguments are read, because build uses the lateinit fields. The two
     * lambdas route container events back here: the add tile opens the picker, and a tile click
     * previews that tile's index.
     */
    private fun setupViews(isNav: Boolean) {
        picViewContainer = PicContainerView.build(
            requireActivity(),
            mPicviewStyle,
            { launchPickPicture() },
            { _: PicSource, index: Int ->
                preview(index)
            },
            maxNum,
            mUploadUrl,
            mUploadName,
            mClazz,
            reqParams,
            photoResource?.picViewAlignType,
            photoResource?.uploadPlaceHolderView,
            filter,
            nxImageUploadListener?.pictureDidChosenListener,
            nxImageUploadListener?.pictureDidDeleteListener,
            nxImageUploadListener?.pictureUploadResultListener
        )
        // The fragment_picviewcontainer layout must hold a LinearLayout with id llContainer. The
        // container is attached there before the initial pictures are added.
        requireView().findViewById<LinearLayout>(R.id.llContainer)!!.addView(picViewContainer)
        addPicViews(uriList)
        // The "show_camera_now" argument opens the picker as soon as setup finishes.
        if (isNav) {
            launchPickPicture()
        }
    }

    /**
     * Ignores its list and opens the app's system settings page; the host must be a
     * FragmentActivity for the cast.
     */
    private fun onPermissionRequestFailed(permissions: List<String>) {
        PermissionHelper.openAppDetailsSettings(activity as FragmentActivity)
    }

    /**
     * Collects every tile's data in container order, so index points at the tapped picture in the
     * preview list.
     */
    private fun preview(index: Int) {
        val contentUris = ArrayList<PicSource>().apply {
            this@PicViewContainerFragment.picViewContainer?.getPicViewList()?.forEach {
                add(it.data)
            }
        }
        if (isDialogFragment) {
            PictureUploadHelper.instance.navigateToPreview(this, index, contentUris, 0, toPreviewId)
        } else {
            PictureUploadHelper.instance.showPictureListPreview(activity as AppCompatActivity, android.R.id.content, index, contentUris, statusBarHeight)
        }
    }

    private fun launchPickPicture() {
        // Counts zero tiles when there is no container yet.
        val existPicCount = picViewContainer?.getPicViewCount() ?: 0
        // The minimum is minNum minus the existing tiles when fewer than minNum exist, and 1
        // otherwise. With minNum at 1, 0 tiles gives 1 - 0 = 1, and 3 tiles also gives 1.
        if (isDialogFragment) {
            PictureUploadHelper.instance.requestPermissionForFragment(
                this,
                mPrimaryVision,
                maxNum - existPicCount,
                if (existPicCount < minNum) minNum - existPicCount else 1,
                doneClicked,
                photoResource,
                themeColor,
                statusBarHeight,
                visionSwitchEnable,
                cameraSwitchEnable,
                savingPath,
                picsChosen ?: ::onPermissionRequestFailed,
                toDialogId
            )
        } else {
            // Paths picked on this route go straight to addPicViewsFromPaths through the callback.
            PictureUploadHelper.instance.requestPermissionAndOpenUploader(
                activity as AppCompatActivity,
                mPrimaryVision,
                { list: List<String> -> addPicViewsFromPaths(list) },
                android.R.id.content,
                maxNum - existPicCount,
                themeColor,
                doneClicked,
                photoResource,
                statusBarHeight,
                if (existPicCount < minNum) minNum - existPicCount else 1,
                visionSwitchEnable,
                cameraSwitchEnable,
                savingPath,
                null,
                picsChosen ?: ::onPermissionRequestFailed
            )
        }
    }

    /**
     * Runs the interface's default handling first. It then acts only on request code 1 with result
     * code 2, reading "photo_result_data"; a missing list becomes an empty one.
     */
    override fun onNavResult(requestCode: Int, resultCode: Int, data: Bundle) {
        NavResultListener.ResultListenerDefaults.onNavResult(this, requestCode, resultCode, data)
        // photo picker result
        when (requestCode) {
            1 -> {
                when (resultCode) {
                    2 -> {
                        val paths = data.getStringArrayList("photo_result_data")?.toList()
                            ?: emptyList()
                        addPicViewsFromPaths(paths)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Walks the container's children directly and keeps only PicView children, skipping any other
     * child. Returns an empty list when the container is null.
     */
    fun getPicViewData(): ArrayList<PicSource> {
        val list = ArrayList<PicSource>()
        val childCount = picViewContainer?.childCount ?: 0
        for (i in 0 until childCount) {
            val childAt = picViewContainer?.getChildAt(i)
            if (childAt is PicView) list.add(childAt.data)
        }
        return list
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_picviewcontainer, container, false)
    }

    /**
     * Clears the tiles before the view hierarchy is torn down.
     */
    override fun onDestroyView() {
        picViewContainer?.clearPics()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each read falls back to a default when the Bundle or the key is missing, e.g. max
        // becomes 5 and the upload name "file".
        val isNav = arguments?.getBoolean("show_camera_now", false) ?: false
        themeColor = arguments?.getInt("theme_color", Color.GREEN) ?: Color.GREEN
        mUploadUrl = arguments?.getString("upload_url", "") ?: ""
        mUploadName = arguments?.getString("upload_name", "file") ?: "file"
        // Has no fallback: "clazz_resp_data" must be present, because casting a missing value to
        // the non-null type throws.
        mClazz = arguments?.getSerializable("clazz_resp_data") as Class<out UrlModel>
        mPrimaryVision = arguments?.getSerializable("primary_vision") as? PrimaryVision
            ?: PrimaryVision.Camera
        mPicviewStyle = arguments?.getSerializable("picview_style") as? PicStyle
            ?: PicStyle.FixedPicStyle(0, 0, 0f, 0, 15, null)
        maxNum = arguments?.getInt("max", 5) ?: 5
        uriList = arguments?.getSerializable("uri_list") as? ArrayList<PicSource>
        reqParams = arguments?.getSerializable("req_params") as? HashMap<String, String>
        arguments?.getString("frag_tag", null)
        statusBarHeight = arguments?.getInt("status_bar_height", 0) ?: 0
        savingPath = arguments?.getString("saving_path")
        visionSwitchEnable = arguments?.getBoolean("vision_switch_enable", true) ?: true
        cameraSwitchEnable = arguments?.getBoolean("camera_switch_enable", true) ?: true
        isDialogFragment = arguments?.getBoolean("is_dialogfragment", false) ?: false
        toDialogId = arguments?.getInt("to_dialog_id", 0) ?: 0
        toPreviewId = arguments?.getInt("to_preview_id", 0) ?: 0
        // Runs last, because setupViews reads every field assigned above.
        setupViews(isNav)
    }

    companion object {

        fun create(
            primaryVision: PrimaryVision,
            visionSwitchEnable: Boolean,
            cameraSwitchEnable: Boolean,
            theme: Int,
            picViewStyle: PicStyle,
            uploadUrl: String,
            uploadName: String,
            reqParams: HashMap<String, String>?,
            clazz: Class<out UrlModel>,
            maxNum: Int,
            showCamera: Boolean,
            doneClicked: (() -> Unit)?,
            statusBarHeight: Int,
            savingPath: String?,
            fragTag: String?,
            uriList: ArrayList<out PicSource>?,
            picsChosen: ((pics: List<String>) -> Unit)?,
            nxImageUploaderListener: NXImageUploaderListener?,
            optionResource: OptionResource,
            uploadFilter: UploadModelObserver?,
            isDialogFragment: Boolean,
            toDialogId: Int,
            toPreviewId: Int
        ) =
            PicViewContainerFragment().apply {
                // onViewCreated reads back only the values stored in this Bundle. frag_tag and
                // uri_list are put only when they are non-null.
                arguments = Bundle().apply {
                    putInt("theme_color", theme)
                    putSerializable("picview_style", picViewStyle)
                    putSerializable("clazz_resp_data", clazz)
                    putString("upload_url", uploadUrl)
                    putSerializable("req_params", reqParams)
                    putInt("max", maxNum)
                    putSerializable("primary_vision", primaryVision)
                    putBoolean("vision_switch_enable", visionSwitchEnable)
                    putBoolean("camera_switch_enable", cameraSwitchEnable)
                    putBoolean("show_camera_now", showCamera)
                    putString("upload_name", uploadName)
                    putInt("status_bar_height", statusBarHeight)
                    putString("saving_path", savingPath)
                    putBoolean("is_dialogfragment", isDialogFragment)
                    putInt("to_dialog_id", toDialogId)
                    putInt("to_preview_id", toPreviewId)
                    fragTag?.let { putString("frag_tag", it) }
                    uriList?.let { putSerializable("uri_list", it) }
                }
                // These objects live only in fields of this instance, outside the Bundle.
                this.photoResource = optionResource
                this.doneClicked = doneClicked
                this.picsChosen = picsChosen
                this.nxImageUploadListener = nxImageUploaderListener
                this.filter = uploadFilter
            }
    }
}
