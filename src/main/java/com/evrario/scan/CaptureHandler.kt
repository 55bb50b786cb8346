/*
 * Runs the scan loop on the thread that creates it. It starts a DecodeThread, asks the camera to
 * send preview frames to that thread's handler with code 5, and handles the results posted back.
 * State is PREVIEW while a frame is being decoded, SUCCESS after a decode, and DONE after stop().
 * A failed decode (message 2) requests another frame at once. A success (message 1) passes the
 * result to the fragment and waits for message 0 to restart.
 */
package com.evrario.scan

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Message
import com.google.zxing.Result
import com.evrario.scan.barcode.DecodeThread
import com.evrario.scan.camera.CameraManager

/**
 * The no-argument Handler constructor binds to the creating thread's Looper, so the object must be
 * built on a thread that has one, normally the main thread.
 */
class CaptureHandler(
        private val fragment: ScannerFragment,
        scannerOptions: ScannerOptions,
        private val cameraManager: CameraManager
) : Handler() {
    private val decodeThread: DecodeThread

    private var state: State

    private enum class State {
        PREVIEW, SUCCESS, DONE
    }

    init {
        decodeThread = DecodeThread(cameraManager, this, scannerOptions.filters)
        decodeThread.start()
        // Starting in SUCCESS lets the restartPreview call below pass its check and request the
        // first frame.
        state = State.SUCCESS

        // 开始预览
        cameraManager.startPreview2()

        restartPreview()
    }

    private fun restartPreview() {
        // A restart does nothing while a frame is already being decoded (PREVIEW) or after stop
        // (DONE).
        if (state == State.SUCCESS) {
            state = State.PREVIEW
            // 请求预览一帧图像，交给解码线程处理
            cameraManager.requestPreviewFrame(decodeThread.handler!!, 5)
            fragment.clearViewfinder()
        }
    }

    fun stop() {
        // Setting DONE first makes any later restart message a no-op.
        state = State.DONE
        // 停止预览
        cameraManager.stopPreview2()
        // 通知解码线程退出
        Message.obtain(decodeThread.handler, 6).sendToTarget()
        try {
            // Waits at most 500 ms for the decode thread to finish, then continues anyway.
            decodeThread.join(500)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        // Drops queued success and failure results so none reach the fragment after stopping.
        removeMessages(1)
        removeMessages(2)
    }

    override fun handleMessage(message: Message) {
        when (message.what) {
            // 重新开始预览
            0 -> restartPreview()
            // 解码成功
            1 -> {
                state = State.SUCCESS
                val bundle = message.data
                var barcode: Bitmap? = null
                var scaleFactor = 1.0f
                if (bundle != null) {
                    val compressedBitmap = bundle.getByteArray(
                            "barcode_bitmap")
                    // A missing or empty byte array leaves barcode null, and the fragment receives
                    // null.
                    if (compressedBitmap != null && compressedBitmap.isNotEmpty()) {
                        barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.size, null)
                        // 拷贝为可变的 ARGB_8888 位图
                        barcode = barcode!!.copy(Bitmap.Config.ARGB_8888, true)
                    }
                    // Bundle.getFloat returns 0 when the key is absent, so in that case
                    // scaleFactor becomes 0 rather than staying 1.
                    scaleFactor = bundle.getFloat("barcode_scaled_factor")
                }
                fragment.handleDecodeResult(message.obj as Result, barcode, scaleFactor)
            }
            // 解码失败
            2 -> {
                // We're decoding as fast as possible, so when one decode fails, start another.
                state = State.PREVIEW
                cameraManager.requestPreviewFrame(decodeThread.handler!!, 5)
            }
        }
    }

}
