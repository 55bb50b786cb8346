/*
 * Walks the app's screens in one Robolectric test: each pass of the loop lets the current activity
 * settle, records it, then builds whatever activity it started, with that same intent, until none
 * is started. When the chain stops and a PHONE:PASSWORD login is pending, the login is typed once
 * and the loop looks again for a started activity. A picture's name adds the deepest visible
 * fragment to the activity's name, and a showing dialog gets a picture of its own. count numbers
 * the pictures across the whole run, and lastToast keeps one toast from being printed twice.
 */
package com.evrario.starsteward

import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evrario.pass.ui.ViewIds
import com.evrario.pass.ui.view.PasswordEditor
import login.session.LoginSession
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The program's start (scripts/start.sh), the host's part only: the backend stand-in on 127.0.0.1, SfApplication
 * (made by Robolectric), SplashActivity, then each activity that the shown one starts. Every screen that comes up is
 * saved as target/screens/NN-Name.png and its visible text printed; it stops when no further activity starts.
 * -Dlogin=PHONE:PASSWORD types the account into the login screen and presses its login button; -Dlogin=stored
 * starts with the seeded account's login stored. Not named *Test: only run when asked for.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class ProgramStart {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() = println("stand-in server: " + StubServer.start())
    }

    /**
     * Bumped before each picture, so the files number from 01; past 99 the number gets a third
     * digit.
     */
    private var count = 0
    /**
     * The latest toast stays the latest until another appears, so it is printed only when it
     * differs from the last one printed.
     */
    private var lastToast: CharSequence? = null

    @Test
    fun start() {
        val login = System.getProperty("login", "")
        // The system's part: the runtime permissions the manifest asks for are granted (the user's "allow").
        val app = RuntimeEnvironment.getApplication()
        // requestedPermissions is null when the manifest asks for none, and the !! then throws.
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        if (login == "stored") {
            val account = StubServer.openSession(StubServer.accounts()[0].asJsonObject)
            LoginSession.instance.setUid(account["uid"].asString)
            LoginSession.instance.setSTokenValue(account["stoken"].asString)
            LoginSession.instance.setUssKey("USS")
            LoginSession.instance.setUssValue(account["uss"].asString)
        }
        File("target/screens").apply { deleteRecursively(); mkdirs() }
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // true means nothing to type: for "stored", for no property and for any value without ':';
        // a value such as "1:x" leaves it false.
        var typed = login == "stored" || !login.contains(':')
        while (true) {
            settle(activity)
            show(activity)
            val next = shadowOf(app).nextStartedActivity
            // A started activity wins over typing the login; typing happens only once the chain
            // first stops, and a second stop ends the loop.
            if (next != null) {
                val type = try {
                    @Suppress("UNCHECKED_CAST")
                    Class.forName(next.component!!.className) as Class<Activity>
                } catch (e: ClassNotFoundException) {
                    println("== ${next.component!!.className}: not in the build yet")
                    // An activity named in the intent but missing from the classpath ends the
                    // walk.
                    break
                }
                activity = Robolectric.buildActivity(type, next).setup().get()
            } else if (!typed) {
                typed = true
                // Split at the first ':', so "a:b:c" gives phone "a" and password "b:c".
                typeLogin(activity, login.substringBefore(':'), login.substringAfter(':'))
            } else {
                break
            }
        }
    }

    /** Lets the main looper run (with the clock) until the screen's text stays the same for a while. */
    private fun settle(activity: Activity) {
        var last = ""
        var same = 0
        // Each step moves the looper clock 100 ms and also sleeps 100 ms of real time for other
        // threads; the loop ends after 15 unchanged readings in a row (about 1.5 s) or after 100
        // steps at most.
        for (step in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
            val now = visibleText(activity).joinToString("\n")
            same = if (now == last) same + 1 else 0
            last = now
            if (same >= 15) return
        }
    }

    private fun show(activity: Activity) {
        if (activity.isFinishing || activity.isDestroyed) {
            println("== ${activity.javaClass.simpleName} (closed itself)")
            return
        }
        val name = activity.javaClass.simpleName + (topFragment(activity)?.let { "-" + it.javaClass.simpleName } ?: "")
        shoot(activity.window.decorView, name)
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            shoot(dialog.window!!.decorView, "$name-dialog")
        }
        val toast = ShadowToast.getTextOfLatestToast()
        if (toast != null && toast != lastToast) {
            println("   toast: $toast")
            lastToast = toast
        }
    }

    private fun shoot(root: View, name: String) {
        count++
        val file = File("target/screens/%02d-%s.png".format(count, name))
        // Sizes are raised to at least 1 because a bitmap cannot be made with zero width or
        // height, as for a view not yet laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${file.name}")
        texts(root).forEach { println("   $it") }
    }

    private fun topFragment(activity: Activity): Fragment? {
        var fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments ?: return null
        var top: Fragment? = null
        while (true) {
            // At each level the last visible fragment is taken and the walk goes into its child
            // fragments; the deepest one found is returned, or null if none at the top level is
            // visible.
            val shown = fragments.lastOrNull { it.isVisible } ?: return top
            top = shown
            fragments = shown.childFragmentManager.fragments
        }
    }

    private fun visibleText(activity: Activity): List<String> {
        val dialog = ShadowDialog.getLatestDialog()
        return texts(activity.window.decorView) + (if (dialog?.isShowing == true) texts(dialog.window!!.decorView) else emptyList())
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // EditText is tested before TextView because it is one; its entry is bracketed and shows
        // the hint when empty, and a password shows one bullet per character, so "Abc1" becomes
        // [••••].
        view is EditText -> listOf(when {
            view.text.isNullOrEmpty() -> "[${view.hint ?: ""}]"
            view.transformationMethod is PasswordTransformationMethod -> "[" + "•".repeat(view.text.length) + "]"
            else -> "[${view.text}]"
        })
        view is TextView -> view.text?.toString()?.takeIf { it.isNotBlank() }?.let { listOf(it) } ?: emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Types the account into the login screen and presses its login button; the captcha is the text that the
     * stand-in's captcha picture shows.
     */
    private fun typeLogin(activity: Activity, phone: String, password: String) {
        println("-- login as $phone")
        activity.findViewById<EditText>(ViewIds.et_username).setText(phone)
        activity.findViewById<PasswordEditor>(ViewIds.et_password).editText.setText(password)
        // The captcha typed is the value held in StubServer's "pass" data, not read from the
        // picture.
        activity.findViewById<EditText>(ViewIds.et_captcha).setText(StubServer.part("pass")["captcha"].asString)
        // Lets work posted by the setText calls run before the button is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(ViewIds.btn_login).performClick()
    }

}
