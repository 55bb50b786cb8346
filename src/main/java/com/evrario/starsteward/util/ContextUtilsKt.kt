/*
 * Extension helpers that read system bar heights from the platform's named dimension resources,
 * detect a navigation bar and the soft keyboard, read the app version and screen width, check
 * EventBus registration, and start dial or view intents. The keyboard check builds on the
 * navigation bar detection and the height lookup. Failures are absorbed: lookups fall back to 0 or
 * an empty string, and failed intents show a warning toast or run a callback.
 */
@file:JvmName("ContextUtilsKt")

package com.evrario.starsteward.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.device.ScreenUtils
import app.toast.ToastManager
import com.evrario.starsteward.R
import org.greenrobot.eventbus.EventBus

@SuppressLint("ObsoleteSdkInt")
fun Context.getStatusBarHeight(): Int {

    // Returns 0 below KitKat; otherwise reads the platform's status_bar_height dimension in
    // pixels.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
        return 0
    }

    val res = this.resources
    val resourceId = res.getIdentifier("status_bar_height", "dimen", "android")
    //获取status_bar_height资源的ID
    return res.getDimensionPixelSize(resourceId)
}
/**
 * 获取虚拟按键的高度
 * @return
 */
fun Activity.getNavigationBarHeight(): Int {
    val navigationBarHeightResourceId = this.resources.getIdentifier("navigation_bar_height", "dimen", "android")
    // getIdentifier returns 0 for an unknown name, so 0 is also the fallback height.
    if (navigationBarHeightResourceId > 0) {
        //获取NavigationBar的高度
        return this.resources.getDimensionPixelSize(navigationBarHeightResourceId)
    }
    return 0
}

/**
 * 判断全面屏是否有虚拟按键
 * @return
 */
fun Activity.isNavigationBarExit(): Boolean {
    // Looks only at direct children of the decor view for one whose resource entry name is
    // navigationBarBackground.
    val vp = window.decorView as ViewGroup
    vp.let {
        for (i in 0.until(it.childCount)) {
            it.getChildAt(i).context.packageName
            if (it.getChildAt(i).id != View.NO_ID) {
                val id = it.getChildAt(i).id
                //获取id有值的进行判断
                if ("navigationBarBackground" == resources.getResourceEntryName(id)) {
                    return true
                }
            }
        }
    }
    return false
}

fun Context.getAppVersionName(): String {
    try {
        // 得到PackageManager
        val pm = packageManager
        // 包管理操作管理类
        val pi = pm.getPackageInfo(packageName, 0)
        // A null versionName and any lookup failure both give an empty string.
        return pi.versionName ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
        return ""
    }
}

fun Any.isEventBusRegistered():Boolean {
    return EventBus.getDefault().isRegistered(this)
}

fun Context.getScreenWidth(): Int {
    val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outMetrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(outMetrics)
    return outMetrics.widthPixels
}


fun Context.call(phoneNum: String?) {
    try {
        val intent = Intent(
                Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum")
        )
        // NEW_TASK lets this start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    } catch (e: Exception) {
        ToastManager.showWarning(getString(R.string.wrong_telephone_number))
    }
}

fun Context.launchApp(uri:String,failedCallBack:()->Unit){
    try {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.data = Uri.parse(uri)
        startActivity(intent)
    }catch (e:Exception){
        // Runs when no activity can handle the URI or the start fails in any other way.
        failedCallBack()
    }
}

/**
 * 判断软键盘是否显示
 *
 * @return
 */

fun Activity.isShowingKeyboard(): Boolean {
    // 窗口高度减去可见区域底部（有虚拟按键且为竖屏时再减去虚拟按键高度），不为0则认为软键盘在显示
    val rootView = window.decorView

    val rect = Rect()

    val bottomDis = rootView.height
    window.decorView.getWindowVisibleDisplayFrame(rect)

    // Example in portrait: decor height 2340, visible bottom 2214 and navigation bar 126 give 0,
    // so false; a visible bottom of 1400 gives 814, so true. Landscape subtracts nothing.
    if (this.isNavigationBarExit()) {
        val htd = if (ScreenUtils.isLandscape(this)) 0 else this.getNavigationBarHeight()
        val result = bottomDis - rect.bottom - htd
        return result != 0
    } else {
        val result = bottomDis - rect.bottom
        return result != 0
    }


}
