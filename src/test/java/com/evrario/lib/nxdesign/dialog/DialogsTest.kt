/*
 * Robolectric tests of DialogHelper's message and input dialogs and of PermissionHelper. Each test
 * first inits DialogHelper with the app and two colours, then starts an AppCompat host. Dialogs
 * are DialogFragments committed through the main looper, so idle runs between a show or a click
 * and its checks. The tests cover button callbacks, a repeated show, two dialogs at once, a
 * rotation, and a permission that is refused and then granted.
 */
package com.evrario.lib.nxdesign.dialog

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.evrario.lib.androidx.permission.PermissionHelper
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFInputConfirmDialogFragment
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment
import com.evrario.lib_ui_view_menulayout.MenuLayout
import com.evrario.lib_ui_view_quickdel_edittext.QuickDelEditView
import com.evrario.starsteward.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Message and input dialogs in the callers' forms, and a runtime permission refused or granted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogsTest {
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            // The theme is set before super.onCreate so the dialogs' AppCompat views can inflate.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }
    }

    private lateinit var host: Host
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() {
        // Runs before each test, ahead of any dialog builder.
        DialogHelper.instance.init(RuntimeEnvironment.getApplication(), R.color.color_dialog_theme, R.color.color_dialog_cursor)
        host = Robolectric.buildActivity(Host::class.java).setup().get()
    }

    @Test
    fun messageDialogRunsTheTappedButton() {
        val tapped = mutableListOf<String>()
        DialogHelper.newMessageConfirmBuilder(host).apply {
            // The title is given as HTML: the shown text is "提示" without the tags.
            setTitle("<b>提示</b>")
            setContent("确认退出?")
            // Each button's callback gets the dialog fragment and must dismiss it itself.
            addButton(ButtonMessageWrapper("取消", ButtonStatus.BlackStatus) { tapped += "cancel"; it.dismissAllowingStateLoss() })
            addButton(ButtonMessageWrapper("确定", ButtonStatus.ThemeColorStatus.instance) { tapped += "ok"; it.dismissAllowingStateLoss() })
        }.build().showDialog()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("提示", dialog.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        val menu = dialog.findViewById<MenuLayout>(R.id.menulayout)!!
        assertEquals(2, menu.childCount)
        // Buttons sit in the MenuLayout in the order added, so child 1 is "确定".
        menu.getChildAt(1).performClick()
        idle()
        assertEquals(listOf("ok"), tapped)
        assertFalse(dialog.isShowing)
        // Only the tapped callback ran. The dialog closed and its fragment left the manager.
        assertTrue(host.supportFragmentManager.fragments.none { it is SFMessageConfirmDialogFragment })
    }

    @Test
    fun inputDialogHandsTheTextToTheButton() {
        var result: String? = null
        DialogHelper.createInputConfirm(host, "运单号").setHint("请输入")
            .addButton(ButtonInputWrapper("确定", ButtonStatus.ThemeColorStatus) { d: SFInputConfirmDialogFragment, text: String? ->
                result = text; d.dismiss()
            }).build().showDialog()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // The text typed into the QuickDelEditView reaches the button callback as its String
        // argument.
        dialog.findViewById<QuickDelEditView>(R.id.et_dialog_input_confirm)!!.setText("SF123")
        dialog.findViewById<MenuLayout>(R.id.menulayout)!!.getChildAt(0).performClick()
        idle()
        assertEquals("SF123", result)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theFirstOfTwoMessageDialogsShownAtOnceCloses() {
        val first = DialogHelper.newMessageConfirmBuilder(host).setContent("一").build()
        first.showDialog()
        idle()
        val second = DialogHelper.newMessageConfirmBuilder(host).setContent("二").build()
        second.showDialog()
        idle()
        // Dismissing the first of two open message dialogs leaves the second showing.
        first.dismiss()
        idle()
        assertFalse(first.isAdded)
        assertTrue(second.dialog!!.isShowing)
    }

    @Test
    fun inputDialogShownTwiceBeforeItsCommitOpensOnce() {
        val input = DialogHelper.createInputConfirm(host, "运单号").setHint("请输入").build()
        input.showDialog()
        // Two shows before the commit runs must add only one fragment.
        input.showDialog()
        idle()
        assertEquals(1, host.supportFragmentManager.fragments.count { it is SFInputConfirmDialogFragment })
    }

    @Test
    fun inputDialogRestoredByARotationCloses() {
        val rotated = Robolectric.buildActivity(Host::class.java).setup()
        DialogHelper.createInputConfirm(rotated.get(), "运单号").setHint("请输入").build().showDialog()
        idle()
        // recreate restores the fragment manager's state. The restored input dialog must not
        // remain.
        rotated.recreate()
        idle()
        assertTrue(rotated.get().supportFragmentManager.fragments.none { it is SFInputConfirmDialogFragment })
    }

    @Test
    fun messageDialogRestoredByARotationCloses() {
        val rotated = Robolectric.buildActivity(Host::class.java).setup()
        DialogHelper.newMessageConfirmBuilder(rotated.get()).setContent("确认退出?").build().showDialog()
        idle()
        rotated.recreate()
        idle()
        // The same holds for a message dialog.
        assertTrue(rotated.get().supportFragmentManager.fragments.none { it is SFMessageConfirmDialogFragment })
    }

    @Test
    fun permissionRefusedShowsTheDenyDialogAndGrantedCarriesOn() {
        val results = mutableListOf<Boolean>()
        // The instance form; the callback gets the outcome.
        PermissionHelper.instance.checkPermission(host, PermissionHelper.PermissionType.Camera) { results += it }
        idle()
        val request = shadowOf(host).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.CAMERA))
        // Simulates the user refusing the request the helper made.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals(listOf(false), results)
        // The refusal reports false and opens a dialog whose content mentions "相机权限".
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.contentTv)!!.text.contains("相机权限"))

        shadowOf(host).grantPermissions(Manifest.permission.CAMERA)
        // Called through the companion form. Already granted, it reports true, giving [false,
        // true].
        PermissionHelper.checkPermission(host, PermissionHelper.PermissionType.Camera) { results += it }
        idle()
        assertEquals(listOf(false, true), results)
    }
}
