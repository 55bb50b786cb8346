/*
 * Receiver-style Kotlin wrappers over PermissionHelperKt. Each one passes the PermissionHelper
 * receiver first and its other arguments unchanged, and @file:JvmName compiles them into a class
 * named PermissionExtensions.
 */
@file:JvmName("PermissionExtensions")

package com.evrario.starsteward.util

import androidx.fragment.app.FragmentActivity
import com.evrario.lib.androidx.permission.PermissionHelper

// Kotlin extension forms of PermissionHelperKt; the callback gets whether every permission was granted.

fun PermissionHelper.requestPermission(activity: FragmentActivity, permissions: List<String>, callback: (Boolean) -> Unit) =
    PermissionHelperKt.requestPermission(this, activity, permissions, callback)
/**
 * The camera, location and write forms take a callback with no argument, unlike
 * requestPermission's Boolean one. When the callback runs is decided by PermissionHelperKt.
 */
fun PermissionHelper.requestCameraPermission(activity: FragmentActivity, callback: () -> Unit) =
    PermissionHelperKt.requestCameraPermission(this, activity, callback)
fun PermissionHelper.requestLocationPermission(activity: FragmentActivity, callback: () -> Unit) =
    PermissionHelperKt.requestLocationPermission(this, activity, callback)
fun PermissionHelper.requestWritePermission(activity: FragmentActivity, callback: () -> Unit) =
    PermissionHelperKt.requestWritePermission(this, activity, callback)

