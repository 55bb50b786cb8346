package com.evrario.scan.barcode

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import c.b.b.c_2
import c.b.b.e_2
import c.b.b.h
import c.b.b.j
import c.b.b.n
import com.evrario.scan.ScannerFragment
import com.evrario.scan.ScannerOptions
import com.evrario.scan.camera.CameraManager

class DecodeHandler(
    private val camera: CameraManager,
    private val resultHandler:Handler?,
    hints: Map<e_2, Any>
):Handler(){
    private val reader = h()
    private var running = true

    init {
        reader.a(hints)
    }

    private fun sendResult(result:n?){
        // Without a result handler, decode results are discarded.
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
            // Asks for at most one code when no scan limit is set.
            val result = ScannerFragment.getScanner()?.multiDecodeImage(bytes,ScannerOptions.getInstance()?.scanLimit?:1)
            val newResult = result?.run {
                val stringBuffer = StringBuffer()
                forEach {
                    stringBuffer.append(it)
                    stringBuffer.append(",")
                }
                // Drops the trailing comma, so ["A", "B"] becomes "A,B".
                stringBuffer.deleteCharAt(stringBuffer.length-1)
                n(stringBuffer.toString(), null, null, null)
            }
            sendResult(newResult)
            return
        }
        var rotatedData = ByteArray(bytes.size)
        var realWidth = width
        var realHeight = height
        if (camera.isRotated) {
            run {
                var y = 0
                while (y < height) {
                    var x = 0
                    while (x < width) {
                        // Rotates the first width*height bytes 90° clockwise: pixel (x, y) lands
                        // at row x, column height-1-y. With width 4 and height 3, (0, 0) goes to
                        // index 2. Any bytes past width*height stay zero.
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
        var result: n? = null
        try {
            val source: j? = camera.buildSource(rotatedData,realWidth,realHeight)
            if(source !=null) {
                val bitmap = c_2(c.b.b.s.h(source))
                result = reader.a(bitmap)
            }
        } catch (re: Exception) {
            try {
                // If the first attempt throws, this retries on the unrotated frame with its
                // original dimensions.
                val source = camera.buildSource(bytes,width,height,true)
                val bitmap = c_2(c.b.b.s.h(source))
                result = reader.a(bitmap)
            } catch (re: Exception) {
            }
        }finally {
            // Runs after every attempt, whether it succeeded, failed or threw.
            reader.a()
        }
        sendResult(result)
    }

    override fun handleMessage(message: Message) {
        // After a stop message, every later message is ignored.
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
                Looper.myLooper()!!.quit()
            }
        }
    }
}
