/*
 * Extension helpers that ask for runtime permissions through PermissionHelper and reduce its
 * result to a single granted flag. The generic request passes the permission list through. The
 * camera, location and write wrappers each request a fixed pair of permissions, run the caller's
 * no-argument callback only when the flag is true, and otherwise show a refusal message from the
 * activity's string resources.
 */
package com.evrario.starsteward.util;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.evrario.lib.androidx.permission.PermissionHelper;
import com.evrario.lib.androidx.permission.PermissionLists;
import com.evrario.starsteward.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.toast.ToastManager;

public final class PermissionHelperKt {
    public static final void requestCameraPermission(PermissionHelper $this$requestCameraPermission, final FragmentActivity activity, final Function0<Unit> callback) {
        // The camera wrapper also asks for external-storage read access; denying either permission
        // counts as a refusal.
        requestPermission($this$requestCameraPermission, activity, CollectionsKt.listOf("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"),
                (new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean granted) {
                        if (granted) {
                            callback.invoke();
                        } else {
                            String msg = activity.getString(R.string.no_camera_permission);
                            ToastManager.showNormal$default(ToastManager.INSTANCE, msg, 0, 2, null);
                        }
                        return Unit.INSTANCE;
                    }
                }));
    }

    public static final void requestPermission(PermissionHelper $this$requestPermission, FragmentActivity activity, List<String> permissions, final Function1<? super Boolean, Unit> callback) {
        $this$requestPermission.requestPermissions(activity, permissions, new Function1<PermissionLists, Unit>() {
            @Override
            public Unit invoke(PermissionLists permissionRst) {
                // True only when no permission was rejected, so granting one of two still reports
                // false.
                callback.invoke(permissionRst.getRejectedPermissions().isEmpty());
                return Unit.INSTANCE;
            }
        });
    }

    public static final void requestLocationPermission(PermissionHelper $this$requestLocationPermission, final FragmentActivity activity, final Function0<Unit> callback) {
        // Both location permissions must be granted for the callback to run.
        requestPermission($this$requestLocationPermission, activity, CollectionsKt.listOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"), (new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean granted) {
                if (granted) {
                    callback.invoke();
                } else {
                    // Unlike the camera and write wrappers, this one uses a plain Toast.
                    Toast.makeText(activity, activity.getString(R.string.no_location_permission), Toast.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
            }
        }));
    }

    public static final void requestWritePermission(PermissionHelper $this$requestWritePermission, final FragmentActivity activity, final Function0<Unit> callback) {
        // Write and read storage access are requested together, and the callback runs only when
        // neither is rejected.
        requestPermission($this$requestWritePermission, activity, CollectionsKt.listOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"), (new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean granted) {
                if (granted) {
                    callback.invoke();
                } else {
                    String msg = activity.getString(R.string.no_write_permission);
                    ToastManager.showNormal$default(ToastManager.INSTANCE, msg, 0, 2, null);
                }
                return Unit.INSTANCE;
            }
        }));
    }
}
