/*
 * A headless fragment that checks a list of runtime permissions, requests the missing ones, then
 * reports accepted and rejected lists and removes itself. PermissionHelper.requestPermissions
 * fills requestedPermissions and resultCallback before adding it. onStart then calls
 * checkAndRequest, which either reports at once or asks the system for the missing permissions.
 * The system answer reaches onRequestPermissionsResult, which merges the permissions already
 * granted with the outcome for each pending one. pendingPermissions marks a request in flight.
 */
package com.evrario.lib.androidx.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class PermissionFragment : Fragment() {

    companion object {
        /**
         * handlePermissionResult matches this request code and ignores results carrying any other
         * code.
         */
        const val requestCodePermission = 1018
    }

    /**
     * Holds permissions found already granted in checkAndRequest; they are copied into the
     * accepted list of the final result.
     */
    private val grantedPermissions = arrayListOf<String>()
    /**
     * Non-empty while a system request is outstanding; it is cleared once that result is handled.
     */
    private val pendingPermissions = arrayListOf<String>()
    private var hostActivity: FragmentActivity? = null
    val requestedPermissions: ArrayList<String> = arrayListOf()
    var resultCallback: ((PermissionLists) -> Unit)? = null

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The cast throws if the host is not a FragmentActivity. The reference is kept for
        // removeSelf and cleared in onDestroy.
        hostActivity = activity as FragmentActivity
    }

    override fun onDestroy() {
        hostActivity = null
        requestedPermissions.clear()
        resultCallback = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Skips re-checking when onStart runs again while a request is outstanding, for example
        // after the system permission dialog closes.
        if (pendingPermissions.isNotEmpty()) return
        checkAndRequest(this, activity!!, requestedPermissions)
    }

    private fun handlePermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != requestCodePermission) return

        val grantPermissions = arrayListOf<String>()
        val rejectedPermissions = arrayListOf<String>()

        grantPermissions.addAll(grantedPermissions)

        // Each pending permission is looked up by name in the result arrays, and one absent from
        // them counts as rejected. Example: pending [CAMERA, READ_PHONE_STATE] with only CAMERA
        // returned as granted gives accepted [CAMERA] and rejected [READ_PHONE_STATE].
        for (permission in pendingPermissions) {
            var matched = false
            for ((index, result) in grantResults.withIndex()) {
                if (permissions[index] != permission) continue
                matched = true
                if (result == PackageManager.PERMISSION_GRANTED) {
                    grantPermissions.add(permission)
                } else {
                    rejectedPermissions.add(permission)
                }
                break
            }
            if (!matched) {
                rejectedPermissions.add(permission)
            }
        }

        pendingPermissions.clear()

        resultCallback?.let {
            val rst = PermissionLists().apply {
                addAcceptedPermissions(grantPermissions)
                addRejectedPermissions(rejectedPermissions)
            }
            it(rst)
        }

        // Removing the fragment after reporting frees the tag that
        // PermissionHelper.requestPermissions checks before adding another one.
        removeSelf()
    }

    private fun checkAndRequest(fragment: Fragment, context: Context, permissions: ArrayList<String>) {
        val needRequestPermissions = arrayListOf<String>()

        // The app's targetSdkVersion decides which permission check is used below.
        val targetSdkVersion = context.packageManager.getPackageInfo(context.packageName, 0).applicationInfo!!.targetSdkVersion

        for (permission in permissions) {
            // Below API 23, every permission counts as granted without a request. On API 23 and
            // later, apps targeting 23 or higher use Context.checkSelfPermission, while older
            // targets go through PermissionChecker.
            val check = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (targetSdkVersion >= Build.VERSION_CODES.M) {
                    context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                } else {
                    PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED
                }
            } else {
                false
            }
            if (check) {
                needRequestPermissions.add(permission)
            } else {
                grantedPermissions.add(permission)
            }
        }
        // When nothing is missing, the callback gets the whole requested list as accepted and an
        // empty rejected list, and no system request is made.
        if (needRequestPermissions.isNotEmpty()) {
            pendingPermissions.clear()
            pendingPermissions.addAll(needRequestPermissions)
            //permission request
            fragment.requestPermissions(needRequestPermissions.toTypedArray(), requestCodePermission)
        } else {
            //已经全部都通过了
            resultCallback?.let {
                val rst = PermissionLists().apply {
                    addAcceptedPermissions(permissions)
                }
                it(rst)
            }
            removeSelf()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        handlePermissionResult(requestCode, permissions, grantResults)
    }

    private fun removeSelf() {
        hostActivity?.let {
            // commitAllowingStateLoss lets the removal go ahead even after the activity has saved
            // its state.
            it.supportFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
