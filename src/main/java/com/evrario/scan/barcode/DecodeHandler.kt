/*
 * Decodes camera preview frames on a looper thread and reports each outcome to a result handler as
 * a message. Frames arrive as message 5 with the bytes in obj and width and height in arg1 and
 * arg2, and message 6 stops all further work. Depending on the options' scan kind, a frame goes
 * either to the fragment's scanner, whose results are joined into one Result, or through portrait
 * rotation and ZXing decoding. When a result handler is set, each decoded frame produces one
 * message: 1 with the Result or 2 without.
 */
package com.evrario.scan.barcode

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.evrario.scan.ScannerFragment
import com.evrario.scan.ScannerOptions
import com.evrario.scan.camera.CameraManager

class DecodeHandler(
    private val camera: CameraManager,
    private val resultHandler:Handler?,
    hints: Map<DecodeHintType, Any>
):Handler(){
    /**
     * One reader is reused for every frame, so it is reset after each attempt to keep state from
     * carrying over.
     */
    private val reader = MultiFormatReader()
    /**
     * Once cleared by message 6, every later message, including queued frames, is ignored.
     */
    private var running = true

    init {
        reader.setHints(hints)
    }

    private fun sendResult(result:Result?){
        // With no result handler, the outcome is silently dropped.
        val handler = resultHandler ?: return
        val message: Message
        if (result != null) {
            // 1: decode succeeded
            message = Message.obtain(handler, 1, result)
            val bundle = Bundle()
            message.data = bundle
        } else {
            // 2: decode failed
            message = Message.obtain(handler, 2)
        }
        message.sendToTarget()
    }

    private fun decodeFrame(bytes:ByteArray, width:Int, height:Int){
        val scannerOptions = ScannerOptions.getInstance()
        if(scannerOptions?.scanKind is ScannerOptions.ScanKind.SdkScanKind){
            // The limit falls back to 1 when the options or the limit are null.
            val result = ScannerFragment.scanner?.multiDecodeImage(bytes,ScannerOptions.getInstance()?.scanLimit?:1)
            val newResult = result?.run {
                val stringBuffer = StringBuffer()
                forEach {
                    stringBuffer.append(it)
                    stringBuffer.append(",")
                }
                // Drops the trailing comma, so ["A","B"] becomes "A,B," and then "A,B".
                stringBuffer.deleteCharAt(stringBuffer.length-1)
                Result(stringBuffer.toString(), null, null, null)
            }
            sendResult(newResult)
            return
        }
        var rotatedData = ByteArray(bytes.size)
        var realWidth = width
        var realHeight = height
        if (camera.isPortrait()) {
            run {
                var y = 0
                while (y < height) {
                    var x = 0
                    while (x < width) {
                        // Rotates the luminance plane 90° clockwise: with width 4 and height 2,
                        // pixel (0,0) lands at index 0*2+2-0-1 = 1.
                        rotatedData[x * height + height - y - 1] = bytes[x + y * width]
                        x++
                    }
                    y++
                }
            }
            // Swap width and height
            realWidth = height
            realHeight = width
        }
        var result: Result? = null
        try {
            val source: PlanarYUVLuminanceSource? = camera.buildLuminanceSource(rotatedData,realWidth,realHeight,false)
            if(source !=null) {
                val bitmap = BinaryBitmap(HybridBinarizer(source))
                result = reader.decodeWithState(bitmap)
            }
        } catch (re: Exception) {
            // On any exception the unrotated frame is retried with its original dimensions;
            // failures here are swallowed, so the result stays null and message 2 is sent.
            try {
                val source = camera.buildLuminanceSource(bytes,width,height,true)
                val bitmap = BinaryBitmap(HybridBinarizer(source))
                result = reader.decodeWithState(bitmap)
            } catch (re: Exception) {
            }
        }finally {
            reader.reset()
        }
        sendResult(result)
    }

    override fun handleMessage(message: Message) {
        if(!running){
            return
        }
        when(message.what){
            // 5: decode a frame
            5->{
                decodeFrame(message.obj as ByteArray,message.arg1, message.arg2)
            }
            // 6: stop decoding and quit the looper
            6->{
                running = false
                // Quits the looper of the current thread, which must have one or the !! throws.
                Looper.myLooper()!!.quit()
            }
        }
    }
}
