package com.evrario.lib.nxdesignx.imguploader.camera

import android.content.ContentValues
import android.hardware.Camera
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.view.SurfaceView
import android.view.View
import androidx.fragment.app.Fragment
import app.common.image.ImageLoader
import app.common.res.IdRes
import app.common.res.StringRes
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.lib.nxdesignx.imguploader.album.AlbumImageThumbnailModel
import com.evrario.lib.nxdesignx.imguploader.album.AlbumType
import com.evrario.lib.nxdesignx.imguploader.view.GarbageCollectionView
import com.evrario.lib.nxdesignx.imguploader.view.SelectableRoundImageView
import java.io.File
import java.io.FileOutputStream
import java.util.Comparator
import java.util.Date
import java.util.LinkedHashMap

internal class CameraFragment : Fragment() {
    /*
    * 一些控制拍照预览按钮显示状态的常量,
    *   依次为 无图片:0, 有图片拍照时:1, 有图片预览时:2, 有图片上传时（禁用按钮）:3
    * */
    private val CONTROL_STATE_NO_PIC = 0
    private val CONTROL_STATE_HAS_PIC_SHOWING_CAMERA = 1
    private val CONTROL_STATE_HAS_PIC_PREVIEW = 2
    private val CONTROL_STATE_HAS_PIC_DISABLE = 3

    /*
    * 多个可以共用的OnAutoFocusCallback
    * */
    object AutoFocusCanceller : Camera.AutoFocusCallback {
        override fun onAutoFocus(result: Boolean, camera: Camera?) {
            // The result is ignored and focus is always cancelled, which lets one stateless
            // instance serve every caller.
            camera?.cancelAutoFocus()
        }
    }

    /*
    * 拍照回调
    * */
    inner class PictureTakenCallback : Camera.PictureCallback {
        override fun onPictureTaken(data: ByteArray, camera: Camera?) {
            //1. 创建并添加一个图片view
            val pictureView = createPictureViewFor(this@CameraFragment)
            addPictureViewFor(this@CameraFragment, pictureView)
            //2. 启动另一个线程来存储上面抓拍到的照片
            val savedPath = "${getSavingPath()}/original_${System.currentTimeMillis()}.jpg"
            // Each capture starts its own background thread, so writing the JPEG never blocks the
            // camera callback or the main thread.
            HandlerThread("background").apply {
                this.start()
                val imageSaver = ImageSaver(savedPath, data, pictureView)
                Handler(this.looper).post(imageSaver)
            }
        }

        /*
        * 内部类, 用来真正的存储照片
        * 然后在主线程中更新界面
        * */
        inner class ImageSaver(val path: String, val data: ByteArray, val view: SelectableRoundImageView) : Runnable {
            override fun run() {
                val originFile = File(path)
                var fos: FileOutputStream? = null
                fos = FileOutputStream(originFile)
                fos.write(data)
                fos.close()

                //将原图写入媒体库
                try {
                    val values = ContentValues()
                    values.put(MediaStore.MediaColumns.DATE_TAKEN, Date().toString())
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    values.put(MediaStore.MediaColumns.DATA, path)
                    requireContext().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    //通知系统扫描图库目录
                    MediaScannerConnection.scanFile(context, arrayOf(originFile.parentFile!!.absolutePath), null, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                //同时生成压缩后的缩略图
                val compressFile = PictureUploadHelper.instance.rotateImageToFile(originFile.absolutePath,
                        getSavingPath(), "compress_${System.currentTimeMillis()}.jpg",
                        1200, 900)
                compressFile?.also {
                    //切换回主线程更新界面
                    activity?.runOnUiThread {
                        // 如果Max数目为1, 使用特别的显示
                        if (maxPicNumber == 1) {
                            // The file is appended before findPictureIndexFor so that the lookup
                            // can find it.
                            capturedFiles.addLast(it)
                            findPictureIndexFor(this@CameraFragment, it)
                            //直接显示图片预览
                            showPreviewFor(this@CameraFragment, it, NoSelection, true)
                            updateControlsFor(this@CameraFragment, CONTROL_STATE_HAS_PIC_DISABLE)
                            //如果Max大于1, 重新开始预览, 同时改变图片view中的图片
                        } else {
                            // With more than one picture allowed, preview is started again on the
                            // same surface, because the camera stops previewing after a picture is
                            // taken.
                            val camera = cameraHolder.getCamera()
                            val surfaceView = requireView().findViewById<SurfaceView>(IdRes.surfaceView)
                            startPreviewFor(this@CameraFragment, camera, surfaceView.holder)
                            //显示改变View中的图片
                            ImageLoader.load(view, compressFile)
                            capturedFiles.addLast(it)
                            // The view keeps its file as a tag so later code can map the thumbnail
                            // back to the file.
                            view.setTag(IdRes.TAG_FILE, compressFile)
                            //显示控件
                            updateControlsFor(this@CameraFragment, CONTROL_STATE_HAS_PIC_PREVIEW)
                            view.setOnClickListener() {
                                findPictureIndexFor(this@CameraFragment, compressFile)
                                // If a preview is already open, only the shown image changes;
                                // otherwise the preview opens and the controls switch state.
                                if (isPreviewing(this@CameraFragment)) {
                                    showPreviewFor(this@CameraFragment, compressFile)
                                } else {
                                    showPreviewFor(this@CameraFragment, compressFile, NoSelection)
                                    updateControlsFor(this@CameraFragment, CONTROL_STATE_HAS_PIC_SHOWING_CAMERA)
                                }
                            }
                        }
                        // Taking pictures is enabled again only after the saved image is shown, so
                        // captures do not overlap.
                        setCanTakePicture(true)
                    }
                }
            }
        }
    }

    /*
    * 不做任何处理的点击监听
    * */
    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }


    /*
    * 根据垃圾桶的模式设置图片是否待删除
    * */
    private class RemoveFlagSetter(private val view: SelectableRoundImageView) : ((GarbageCollectionView.Mode) -> Unit) {
        override fun invoke(mode: GarbageCollectionView.Mode) {
            // The flag is true only while the bin is in MODE_OPEN.
            view.tobeRemove = mode == GarbageCollectionView.Mode.MODE_OPEN
        }
    }

    //空回调
    object GarbageViewNoOpA : (GarbageCollectionView) -> Unit {
        override fun invoke(view: GarbageCollectionView) {}

    }

    //空回调
    object GarbageViewNoOpB : (GarbageCollectionView) -> Unit {
        override fun invoke(view: GarbageCollectionView) {}

    }

    /*
    * 查询相册图片, 并按所在目录分组
    * */
    inner class GalleryLoader(private val map: LinkedHashMap<AlbumType, ArrayList<AlbumImageThumbnailModel>>,
                              private val callback: (LinkedHashMap<AlbumType, ArrayList<AlbumImageThumbnailModel>>) -> Unit) : Runnable {
        override fun run() {
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN)
            // Newest pictures come first, both in the all-images list and within each folder.
            val cursor = activity?.contentResolver?.query(uri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC")
            val array = arrayListOf<AlbumImageThumbnailModel>()
            // The all-images entry is inserted first, and because the map is a LinkedHashMap it
            // stays first; every row is added to it.
            map[AlbumType(getString(StringRes.all_images), "")] = array
            cursor?.apply {
                while (moveToNext()) {
                    val id = getInt(getColumnIndex(MediaStore.Images.Media._ID))
                    val path = getString(getColumnIndex(MediaStore.Images.Media.DATA))
                    // Size is in whole kilobytes, for example 1536 bytes gives 1.
                    val size = getInt(getColumnIndex(MediaStore.Images.Media.SIZE)) / 1024
                    val name = getString(getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))
                    val uri2 = Uri.withAppendedPath(uri, "$id")
                    val prevPath = File(path).parentFile?.absolutePath
                    array.add(AlbumImageThumbnailModel(id, id, path, uri2))
                    if (prevPath != null) {
                        val albumType = AlbumType(prevPath.split("/").first(), prevPath)
                        // Grouping by folder depends on AlbumType equality for the same directory.
                        if (map.containsKey(albumType)) {
                            map[albumType]?.add(AlbumImageThumbnailModel(id, id, path, uri2))
                        } else {
                            val localArray = arrayListOf<AlbumImageThumbnailModel>()
                            localArray.add(AlbumImageThumbnailModel(id, id, path, uri2))
                            map[albumType] = localArray
                        }
                    }
                }
                close()
            }
            // The callback gets the same map that was passed in, now filled, on the main thread.
            activity?.runOnUiThread {
                callback(map)
            }
        }

    }

    /*
    * 按照宽度降序排列
    * */

    object PictureSizeComparator : Comparator<Camera.Size> {
        override fun compare(size1: Camera.Size, size2: Camera.Size): Int {
            // Wider sizes come first, for example 1920 before 1280; height is ignored, so equal
            // widths compare as equal.
            return size2.width - size1.width
        }
    }

    object PreviewSizeComparator : Comparator<Camera.Size> {
        override fun compare(size1: Camera.Size, size2: Camera.Size): Int {
            return size2.width - size1.width
        }
    }

}
