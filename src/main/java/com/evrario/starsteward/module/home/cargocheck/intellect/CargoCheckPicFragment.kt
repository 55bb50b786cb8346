/*
 * Shows a page where the user picks or shoots a goods photo and returns the chosen picture's
 * address to the caller. newInstance puts the goods name and starting picture URL into the
 * arguments and keeps the result callback in a field. onViewCreated sets the title, mounts the
 * picture uploader into takePicContainerFl (seeded with the starting URL), and wires the confirm
 * button. The uploader's add and remove callbacks re-enable ensureTv only while it holds pictures.
 * Confirming closes the page and passes the last picture's location to the callback.
 */
package com.evrario.starsteward.module.home.cargocheck.intellect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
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
import com.evrario.lib.nxdesignx.imguploader.PicViewAlignType
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.lib.nxdesignx.imguploader.PrimaryVision
import com.evrario.starsteward.R
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.model.UploadPicModel
import com.evrario.starsteward.support.widget.PicViewPlaceHolderView
import com.evrario.starsteward.util.getStatusBarHeight
import com.evrario.starsteward.util.setOnThrottleClickListener
import kotlinx.android.synthetic.main.fragment_cargo_pic.*

class CargoCheckPicFragment : BaseTitleFragment() {

    // Set only by newInstance and invoked once on confirm; when it is null, confirming just closes
    // the page.
    private var picCallback: ((String) -> Unit)? = null

    companion object {
        /**
         * 创建图片上传页面实例
         *
         * 此方法为工厂方法，用于创建CargoCheckPicFragment的新实例
         * 通过传入的goodsName参数来初始化页面的商品名称
         * 同时设置确认图片后的回调函数，用于处理最后一张图片的地址
         *
         * @param goodsName 商品名称，用于界面显示
         * @param picUrl 初始图片地址，为空时不显示初始图片
         * @param successCallback 确认图片后的回调函数，接收最后一张图片的地址
         * @return 返回新创建的CargoCheckPicFragment实例
         */
        fun newInstance(
            goodsName: String?,
            picUrl: String,
            successCallback: (String) -> Unit
        ): CargoCheckPicFragment {
            // 实例化Fragment
            val fragment = CargoCheckPicFragment()
            // 创建Bundle，用于传递参数
            val bundle = Bundle()
            // 将商品名称放入Bundle
            bundle.putString("goodsName", goodsName)
            // An empty picUrl is allowed: initTitleView drops null or empty values, so the
            // uploader then starts with no picture.
            bundle.putString("picUrl", picUrl)
            // 将Bundle设置给Fragment
            fragment.arguments = bundle
            // 设置图片确认回调
            fragment.picCallback = successCallback
            // 返回创建的Fragment实例
            return fragment
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout must contain takePicContainerFl, ensureTv and goodsNameTv, which the init
        // methods reach through synthetic view access.
        return inflater.inflate(R.layout.fragment_cargo_pic, container, false)
    }

    override fun onBackPressed(): Boolean {
        // Hands the back press to the shared uploader helper with the hosting activity and returns
        // its Boolean unchanged, so the helper decides whether the press is consumed.
        return PictureUploadHelper.instance.handleBackPress(requireActivity() as AppCompatActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is set before the uploader is mounted and before the confirm listener is
        // attached.
        titleView.setTitle(getString(R.string.upload_goods_photo))
        // Runs first so ensureTv starts disabled and only the uploader listeners can turn it back
        // on.
        initTitleView()
        // Despite its name, this only installs the confirm button's click handler.
        initStatusBar()
    }

    /**
     * 相机权限申请失败时显示对话框
     * 提示用户前往设置页面开启权限
     *
     * @param permissions 未授予的权限列表
     */
    private fun cameraPermissionRequestFailed(permissions: List<String>) {
        // Builds a two-button confirm dialog: cancel only closes it, while the theme-colored
        // button opens the app's system details page.
        DialogHelper.instance
            .newMessageConfirmBuilder(requireActivity())
            .apply {
                setContent(getString(R.string.please_turn_photo_permission))
                centerContent()
                addButton(ButtonMessageWrapper(getString(R.string.cancel), ButtonStatus.BlackStatus.instance) {
                    // Uses dismissAllowingStateLoss so closing the dialog does not fail if the
                    // activity has already saved its state.
                    it.dismissAllowingStateLoss()
                })
                addButton(
                    ButtonMessageWrapper(
                        getString(R.string.go_turn_on),
                        ButtonStatus.ThemeColorStatus.instance
                    ) {
                        // The dialog is closed before the settings page opens, so it is not left
                        // open behind it.
                        it.dismissAllowingStateLoss()
                        PermissionHelper.instance
                            .openAppDetailsSettings(requireActivity())
                    })
            }.build().showDialog()
    }

    /**
     * 初始化页面内容
     * 设置货品名称，初始化图片选择器，并处理图片变化后的按钮状态
     */
    private fun initTitleView() {
        // 初始状态下确认按钮不可用
        ensureTv?.isEnabled = false

        // 设置货品名称文本
        goodsNameTv?.apply {
            // A missing goods name shows empty text rather than the string "null".
            text = arguments?.getString("goodsName") ?: ""
        }

        // 选中的图片列表
        val selectedPicList = mutableListOf<PicSource>()

        // 如果有初始图片URL，添加到选中列表
        arguments?.getString("picUrl")
            .takeIf { !it.isNullOrEmpty() }
            ?.let { selectedPicList.add(PicSource.UrlPicSource(it)) }

        // 加载图片选择器实例
        PictureUploadHelper.instance.addPicViewContainer(
            this,
            R.id.takePicContainerFl,
            ::cameraPermissionRequestFailed,
            Option(
                getColor(R.color.color_ff5c19),
                PicStyle.AdjustablePicStyle(
                    60,
                    60,
                    5f,
                    R.drawable.icon_pic_delete
                ).apply {
                    offset = 6
                },
                System.getProperty("starsteward.server", "https://upload.example") + "/uploadmanager/app/serverUploadImg",
                "file",
                UploadPicModel::class.java,
                1,
                null, false, true, true,
                requireContext().getStatusBarHeight(),
                PrimaryVision.Camera, null, null, null,
                OptionResource(
                    R.drawable.icon_camera_delete_single_shoot,
                    R.drawable.selector_camera_confirm,
                    R.drawable.selector_album_choose,
                    R.drawable.shape_album_confirm,
                    PicViewAlignType.START,
                    PicViewPlaceHolderView(
                        requireContext(),
                        PicViewPlaceHolderView.PicViewStyle.SMALL,
                        getString(R.string.upload_pic), null, 0
                    )
                )
            ),
            ArrayList(selectedPicList),

            NXImageUploaderListener(
                null,
                { _ ->
                    // 因为图片可能会全部被删，所以需要再次判断
                    ensureTv?.isEnabled = !PictureUploadHelper.instance
                        .getSelectedPictures(this, R.id.takePicContainerFl).isEmpty()
                },
                { _ ->
                    ensureTv?.isEnabled = !PictureUploadHelper.instance
                        .getSelectedPictures(this, R.id.takePicContainerFl).isEmpty()
                }),
            false, 0, 0
        )
    }

    /**
     * 初始化确认按钮的点击逻辑
     */
    private fun initStatusBar() {
        // The throttled listener stops rapid repeat taps from closing the page or invoking the
        // callback more than once.
        ensureTv?.setOnThrottleClickListener {
            // 无图片需要确图，不处理
            if (PictureUploadHelper.instance.getSelectedPictures(this, R.id.takePicContainerFl).isEmpty()) {
                // This guards the button if it stays enabled while the uploader holds no pictures.
                return@setOnThrottleClickListener
            }
            // The list is read a second time here and used for both the type check and the result.
            val selectPictures = PictureUploadHelper.instance.getSelectedPictures(this, R.id.takePicContainerFl)
            // 仍有本地图片未上传完成时提示上传中
            if (selectPictures.any { it is PicSource.PathPicSource }) {
                // A PathPicSource means a local path rather than a URL, so the page stays open and
                // only warns. For example, [UrlPicSource, PathPicSource] is blocked until both
                // entries are URLs.
                ToastManager.instance.showWarning(getString(R.string.uploading))
                return@setOnThrottleClickListener
            }
            // The page is popped before the callback runs, so the callback already acts on the
            // previous screen.
            popChildFragment()
            // Only the last picture is returned. For example, [UrlPicSource a, UrlPicSource b]
            // passes b's location, and a null location becomes "".
            picCallback?.invoke(selectPictures.lastOrNull()?.location ?: "")
        }
    }
}
