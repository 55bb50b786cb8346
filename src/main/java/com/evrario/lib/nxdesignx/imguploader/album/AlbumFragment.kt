/*
 * Shows the device's images in a four-column grid, lets the user pick between the minimum and
 * maximum count, and hands back the compressed file paths through a callback. onViewCreated reads
 * the arguments, builds the grid adapter and starts LoadAlbumsTask on a background thread. That
 * task groups MediaStore images into an "all images" bucket plus one bucket per parent directory,
 * and posts the map back to the UI thread, where the all-images list is shown. Selection state is
 * chosenList plus each model's isChosen flag and albumMode. Grid toggles edit chosenList one item
 * at a time; the preview fragment replaces it wholesale.
 */
package com.evrario.lib.nxdesignx.imguploader.album

import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrario.starsteward.R
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.lib.nxdesignx.imguploader.AbsFunctionFragment
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.lib.nxdesignx.imguploader.ImageUtils
import com.evrario.lib.nxdesignx.imguploader.NXImageUploaderDialogFragment
import com.evrario.lib.nxdesignx.imguploader.NXImageUploaderFragment
import com.evrario.lib.nxdesignx.imguploader.OptionResource
import app.ext.ContextExtKt
import com.evrario.lib.nxdesignx.imguploader.SourceType
import com.evrario.lib.nxdesignx.imguploader.UploadLog
import com.evrario.lib.nxdesignx.imguploader.camera.CameraFragment
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

internal class AlbumFragment : AbsFunctionFragment() {

    companion object {
        /**
         * Numeric and flag options go into the arguments Bundle under the keys read back in
         * onViewCreated, while the callback and uiStyle are set as plain fields. A null savingPath
         * makes onViewCreated fall back to ImageUtils.getExternalStoragePath().
         */
        fun newInstance(
            resultCallback: ((List<String>) -> Unit),
            maxPicNumber: Int,
            minPicNumber: Int,
            themeColor: Int,
            uiStyle: OptionResource?,
            statusBarHeight: Int = 0,
            showCameraEntrance: Boolean = false,
            savingPath: String? = null
        ): AlbumFragment {
            return AlbumFragment().apply {
                arguments = Bundle().apply {
                    putInt("max_pic_number", maxPicNumber)
                    putInt("min_pic_number", minPicNumber)
                    putInt("theme_color", themeColor)
                    putInt("status_bar_height", statusBarHeight)
                    putBoolean("show_camera_entrance", showCameraEntrance)
                    putString("saving_path", savingPath)
                }
                this.uiStyle = uiStyle
                this.resultCallback = resultCallback
            }
        }
    }

    /**
     * Receives the path list built by confirmSendPicture; while it is null, confirming does
     * nothing.
     */
    private var resultCallback: ((List<String>) -> Unit)? = null

    private var themeColor = 0

    private var statusBarHeight = 0

    private var showCameraEntrance = false

    /**
     * The list of the album currently shown; the same list object is handed to the preview
     * fragment.
     */
    private var photoList: ArrayList<AlbumImageThumbnailModel>? = null

    /**
     * Filled only when loading finishes; until then the album popup is populated with null.
     */
    private var pictureMap: HashMap<AlbumType, ArrayList<AlbumImageThumbnailModel>>? = null
    private var albumPopup: AlbumListPopup? = null

    private var uiStyle: OptionResource? = null
    private var maxPicNumber = 1
    private var minPicNumber = 1
    private var savingPath: String? = ImageUtils.getExternalStoragePath()

    /**
     * Kept in selection order; its size against maxPicNumber decides albumMode and the commit
     * button state.
     */
    private val chosenList = ArrayList<AlbumImageThumbnailModel>()


    private var albumMode: AlbumChooseMode = AlbumChooseMode.AllEnable

    /**
     * Opens the preview at the tapped position with the full photoList and a copy of chosenList,
     * so the preview edits its own list. The first callback adopts the preview's selection and
     * forces a grid refresh; the second adopts it and confirms at once.
     */
    private fun imageItemClickListener(model: AlbumImageThumbnailModel, position: Int) {
        addFragment(
            AlbumPictureHListFragment.create(
                position,
                photoList ?: ArrayList(),
                ArrayList(chosenList),
                maxPicNumber,
                minPicNumber,
                themeColor,
                statusBarHeight,
                { chosenList ->
                    this.chosenList.clear()
                    this.chosenList.addAll(chosenList)
                    this.photoList?.forEach {
                        // Matching by imageId means the models returned by the preview need not be
                        // the same instances as those in photoList.
                        it.isChosen = this.chosenList.any { chosen -> (chosen.imageId == it.imageId) }
                    }
                    refreshAllSelectState(true)
                    updateCommitButton()
                }, { chosenList ->
                    this.chosenList.clear()
                    this.chosenList.addAll(chosenList)
                    confirmSendPicture()
                })
        )
    }

    /**
     * Removal finds the entry by equality (==) before removing it; selecting simply appends.
     */
    private fun updateChosenList(model: AlbumImageThumbnailModel, selected: Boolean) {
        if (!selected) {
            // 取消
            this.chosenList.firstOrNull { it == model }?.let {
                this.chosenList.remove(it)
            }
        } else {
            // 选上
            this.chosenList.add(model)
        }
    }

    /**
     * A LinkedHashMap keeps insertion order, so "all images" comes first, then directories in the
     * order their newest image appears in the date-sorted query.
     */
    private fun loadAlbums(callback: ((HashMap<AlbumType, ArrayList<AlbumImageThumbnailModel>>) -> Unit)) {
        val pictureMap = LinkedHashMap<AlbumType, ArrayList<AlbumImageThumbnailModel>>()
        Thread(LoadAlbumsTask(this, pictureMap, callback)).start()
    }

    /**
     * Switching albums drops the whole selection: chosenList is cleared, every model's isChosen is
     * reset and the mode returns to AllEnable. Bucket lists hold separate model instances, so
     * flags never carry across albums anyway.
     */
    private fun setPhotoList(photoList: java.util.ArrayList<AlbumImageThumbnailModel>?) {
        this.photoList = photoList
        chosenList.clear()
        this.albumMode = AlbumChooseMode.AllEnable
        this.photoList?.forEach {
            it.isChosen = false
        }
        view?.findViewById<RecyclerView>(R.id.albumPhotosRv)?.adapter?.notifyDataSetChanged()
    }

    /**
     * With maxPicNumber 5, four chosen gives AllEnable; choosing a fifth gives AllDisable and
     * triggers a refresh; deselecting one switches back. forceRefresh redraws even when the mode
     * is unchanged, which the preview callback needs because isChosen flags changed.
     */
    private fun refreshAllSelectState(forceRefresh: Boolean = false) {
        val mode = if (this.chosenList.size != maxPicNumber) {
            AlbumChooseMode.AllEnable
        } else {
            AlbumChooseMode.AllDisable
        }
        if (forceRefresh || mode != this.albumMode) {
            this.albumMode = mode
            view?.findViewById<RecyclerView>(R.id.albumPhotosRv)?.adapter?.notifyDataSetChanged()
        }
    }

    private fun confirmSendPicture() {
        if (resultCallback == null) {
            return
        }
        // Each chosen image is converted synchronously on the calling thread, in selection order,
        // into savingPath under a name stamped with the current milliseconds, passing 1200 and
        // 900. A null result becomes an empty string, so the list always matches chosenList in
        // length.
        resultCallback?.invoke(this.chosenList.map {
            PictureUploadHelper.instance.rotateImageToFile(
                it.path,
                savingPath,
                "compress_${System.currentTimeMillis()}.jpg",
                1200,
                900
            )?.absolutePath ?: ""
        })
    }

    /**
     * Camera results bypass resultCallback and go to the parent fragment's onPicturesSelected
     * tagged SourceType.Camera. If the parent is neither uploader type, the result is dropped.
     */
    private fun openCamera() {
        addFragment(
            CameraFragment.create(
                {
                    when (parentFragment) {
                        is NXImageUploaderFragment ->
                            (parentFragment as NXImageUploaderFragment).onPicturesSelected(
                                SourceType.Camera,
                                it
                            )
                        is NXImageUploaderDialogFragment ->
                            (parentFragment as NXImageUploaderDialogFragment).onPicturesSelected(
                                SourceType.Camera,
                                it
                            )
                    }
                }, maxPicNumber, minPicNumber, uiStyle, themeColor, null, statusBarHeight, showAlbumEntrance = false,
                showAlbumSwitch = true,
                savingPath = savingPath
            )
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_album, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These defaults (max 5) differ from the field initialisers (max 1), and the fields are
        // only read from arguments here, so they hold the initial values until this runs.
        maxPicNumber = arguments?.getInt("max_pic_number", 5) ?: 5
        minPicNumber = arguments?.getInt("min_pic_number", 1) ?: 1
        themeColor = arguments?.getInt("theme_color", Color.GREEN) ?: Color.GREEN
        statusBarHeight = arguments?.getInt("status_bar_height", 0) ?: 0
        showCameraEntrance = arguments?.getBoolean("show_camera_entrance", false) ?: false
        savingPath = arguments?.getString("saving_path") ?: ImageUtils.getExternalStoragePath()
        uiStyle?.let {
            this.view?.findViewById<TextView>(R.id.commitBtnTv)?.setBackgroundResource(it.albumConfirmResource)
        }
        view.findViewById<ImageView>(R.id.closeIv)?.setOnClickListener {
            popFragment()
        }

        view.findViewById<ConstraintLayout>(R.id.titleBarCl)?.let {
            // The top padding uses the status bar height from the ContextExtKt helpers, not the
            // statusBarHeight argument, which is only passed on to the preview and camera
            // fragments.
            it.setPadding(0, ContextExtKt.wrap(requireContext()).let { w -> ContextExtKt.dpToPx(w, ContextExtKt.getStatusBarHeight(w)) }, 0, ImageUtils.dpToPx(requireContext(), 10f))
        }

        view.findViewById<RecyclerView>(R.id.albumPhotosRv)?.apply {
            layoutManager = GridLayoutManager(this@AlbumFragment.context, 4, GridLayoutManager.VERTICAL, false)
            // With the camera entrance on, position 0 is the placeholder (view type 1) and photo i
            // sits at position i + 1. For example, three photos give four items, and position 2
            // binds photoList[1]. Without the entrance, every item uses the default type 0.
            adapter = object : RecyclerView.Adapter<AbsAlbumViewHolder>() {
                override fun onBindViewHolder(holder: AbsAlbumViewHolder, position: Int) {
                    if (showCameraEntrance) {
                        (holder as? AlbumThumbnailPicViewHolder)?.let {
                            // The safe cast skips the placeholder at position 0. photoList!! is
                            // only reached for thumbnail positions, which exist once photoList is
                            // set, since getItemCount counts no photos while it is null.
                            it.bind(this@AlbumFragment.albumMode, photoList!!, position - 1)
                        }
                    } else {
                        (holder as AlbumThumbnailPicViewHolder).bind(this@AlbumFragment.albumMode, photoList!!, position)
                    }
                }

                override fun getItemCount(): Int {
                    return if (showCameraEntrance) {
                        1 + (photoList?.size?.let { it } ?: 0)
                    } else {
                        photoList?.size?.let { it } ?: 0
                    }
                }

                override fun getItemViewType(position: Int): Int {
                    return if (showCameraEntrance) {
                        if (position == 0) {
                            1
                        } else {
                            0
                        }
                    } else {
                        super.getItemViewType(position)
                    }
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsAlbumViewHolder {
                    return when (viewType) {
                        0 -> {
                            // Type 0 builds a thumbnail wired to the selection and preview
                            // callbacks; the select icon is -1 when no uiStyle was given.
                            with(AlbumThumbnailPic(parent.context, null, 0)) {
                                this.setSelectChangeListener(this@AlbumFragment::selectChangeListener)
                                this.setClickListener(this@AlbumFragment::imageItemClickListener)
                                this.setMax(maxPicNumber)
                                this.setPadding(
                                    ImageUtils.dpToPx(parent.context, 2f).toInt(),
                                    ImageUtils.dpToPx(parent.context, 2f).toInt(),
                                    ImageUtils.dpToPx(parent.context, 2f).toInt(),
                                    ImageUtils.dpToPx(parent.context, 2f).toInt()
                                )
                                this.setSelectIcon(uiStyle?.confirmResource ?: -1)
                                AlbumThumbnailPicViewHolder(this)
                            }
                        }
                        else -> {
                            // Any other type is the camera placeholder, which goes through the
                            // selection warning first.
                            with(AlbumPlaceHolderView(parent.context, null, 0)) {
                                this.setToCameraClickListener(this@AlbumFragment::gotoCameraWithWarning)
                                AlbumPlaceholderViewHolder(this)
                            }
                        }
                    }
                }
            }
        }
        // Runs on the UI thread; the isAdded check skips views of a fragment detached while
        // loading. The all-images lookup builds a fresh AlbumType with the same name and empty
        // path as the task's key.
        loadAlbums {
            if (!isAdded) return@loadAlbums
            pictureMap = it
            with(view.findViewById<AlbumSelector>(R.id.albumSelector)) {
                this.setAlbumType(AlbumType(getString(R.string.all_images), ""))
            }
            with(it
                    .get(AlbumType(getString(R.string.all_images), ""))) {
                setPhotoList(this)
            }
        }
        // The popup is created once and reused, but it is repopulated on every open with the
        // current pictureMap. A pick is applied only when both the album and its list are
        // non-null.
        view.findViewById<AlbumSelector>(R.id.albumSelector)?.setOnOpenClick { selector ->
            if (albumPopup == null) {
                albumPopup = AlbumListPopup(requireContext()).apply {
                    this.setOnAlbumSelected { album, photoList ->
                        selector.close()
                        if (album != null && photoList != null) {
                            selector.setAlbumType(album)
                            setPhotoList(photoList)
                        }
                    }
                }
            }
            albumPopup?.populateAlbums(pictureMap)
            albumPopup?.showAsDropDown(view.findViewById<ConstraintLayout>(R.id.titleBarCl))
        }
        view.findViewById<TextView>(R.id.commitBtnTv)?.setOnClickListener {
            confirmSendPicture()
        }
    }

    /**
     * Order matters: the list changes first, then the mode that depends on its size, then the
     * button.
     */
    private fun selectChangeListener(selected: Boolean, it: AlbumImageThumbnailModel) {
        updateChosenList(it, selected)
        refreshAllSelectState()
        updateCommitButton()
    }

    private fun updateCommitButton() {
        val commitButton = view?.findViewById<TextView>(R.id.commitBtnTv)
        // The button is enabled for minPicNumber (at least 1) up to maxPicNumber chosen images and
        // shows the count, e.g. "（2/5）".
        if (chosenList.size <= maxPicNumber && chosenList.size >= maxOf(1, minPicNumber)) {
            commitButton?.isEnabled = true
            commitButton?.alpha = 1f
            commitButton?.text =
                getString(R.string.confirm) + "（${chosenList.size}/${maxPicNumber}）"
        } else {
            commitButton?.isEnabled = false
            commitButton?.text = getString(R.string.confirm)
            commitButton?.alpha = 0.5f
        }
    }

    /**
     * As an inner class it passes the fragment, the shared chosenList and the current mode to the
     * view's bind.
     */
    inner class AlbumThumbnailPicViewHolder(itemView: AlbumThumbnailPic) :
        AbsAlbumViewHolder(itemView) {

        fun bind(albumMode: AlbumChooseMode, photoList: ArrayList<AlbumImageThumbnailModel>, position: Int) {
            UploadLog.helper.log("albumImageModelupdate", "position: $position path: ${photoList[position].path}")
            (itemView as AlbumThumbnailPic).bind(this@AlbumFragment, position, photoList[position], chosenList, albumMode)
        }
    }

    /**
     * With images already selected, a confirmation dialog appears: the first button only
     * dismisses, the second dismisses and opens the camera. With an empty selection, the camera
     * opens directly.
     */
    private fun gotoCameraWithWarning() {
        if (chosenList.isNotEmpty()) {
            DialogHelper.newMessageConfirmBuilder(activity!!)
                .setContent(getString(R.string.after_entering_photo_mode))
                .centerContent()
                .addButton(
                    ButtonMessageWrapper(
                        getString(R.string.cancel),
                        ButtonStatus.BlackStatus
                    ) {
                        it.dismissAllowingStateLoss()
                    }
                )
                .addButton(
                    ButtonMessageWrapper(
                        getString(R.string.keep_taking_pictures),
                        ButtonStatus.ThemeColorStatus
                    ) {
                        it.dismissAllowingStateLoss()
                        openCamera()
                    }
                ).build().showDialog()
        } else {
            openCamera()
        }
    }

    /**
     * Queries external images newest first by DATE_TAKEN and fills the given map on the background
     * thread. Each row becomes one model in the all-images list and a separate model in its
     * directory bucket.
     */
    private class LoadAlbumsTask(private val albumFragment: AlbumFragment, private val pictureMap: LinkedHashMap<AlbumType, ArrayList<AlbumImageThumbnailModel>>, private val callback: (HashMap<AlbumType, ArrayList<AlbumImageThumbnailModel>>) -> Unit) : Runnable {
        override fun run() {
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_TAKEN)
            // With a null cursor, the map holds only the empty all-images bucket, and that is what
            // the callback receives.
            val cursor: Cursor? = albumFragment.activity?.contentResolver?.query(uri, projection, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC")

            val allImageList = ArrayList<AlbumImageThumbnailModel>()
            pictureMap[AlbumType(albumFragment.getString(R.string.all_images), "")] = allImageList

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    //大小，info
                    val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID))
                    // Rows without a file path are skipped entirely, as are paths with no parent
                    // directory below.
                    val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)) ?: continue
                    // The byte size is integer-divided into kilobytes, so 2,500,000 bytes gives
                    // 2441.
                    val size = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE)) / 1024
                    val name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME))
                    // Appending the row id to the collection URI gives the item's content URI.
                    val thumbUri = Uri.withAppendedPath(uri, "" + id)

                    val direcotryAbsolutePath = File(path).parentFile?.absolutePath ?: continue

                    allImageList.add(AlbumImageThumbnailModel(id, id, path, thumbUri, false, false))

                    // The album label is the last path segment, for example "Camera" for
                    // /storage/emulated/0/DCIM/Camera. The key also carries the full path, so
                    // equally named folders in different places get separate keys.
                    val direcotryName = direcotryAbsolutePath.split("/").last()
                    AlbumType(direcotryName, direcotryAbsolutePath).let {
                        if (!pictureMap.containsKey(it)) {
                            AlbumImageThumbnailModel(id, id, path, thumbUri, false, false).also { imageThumb ->
                                val set = ArrayList<AlbumImageThumbnailModel>().apply {
                                    add(imageThumb)
                                }
                                pictureMap[it] = set
                            }
                        } else {
                            pictureMap[it]?.add(AlbumImageThumbnailModel(id, id, path, thumbUri, false, false))
                        }
                    }
                }
                cursor.close()
            }
            // The result is handed back through the activity's UI thread; if the activity is gone
            // by then, the callback is never invoked.
            albumFragment.activity?.runOnUiThread(PostResultRunnable(this))
        }

        /**
         * Delivers the filled map to the callback on the UI thread.
         */
        inner class PostResultRunnable(private val outer: LoadAlbumsTask) : Runnable {
            override fun run() {
                outer.callback(outer.pictureMap)
            }
        }
    }
}
