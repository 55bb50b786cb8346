/*
 * Tracks whether the app is in the background by counting started activities through Activity
 * lifecycle callbacks registered on the Application. The state lives in static fields behind the
 * single INSTANCE, so start must run on an Application before isBackGround reports anything other
 * than its initial true. Only the started and stopped callbacks change state; the remaining
 * callbacks just null-check their arguments.
 */
package com.evrario.starsteward.support.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppLifeUtil implements Application.ActivityLifecycleCallbacks {

    /**
     * Starts true, so the app counts as background until the first activity starts.
     */
    private static boolean isBackGround = true;
    /**
     * Number of activities currently between onActivityStarted and onActivityStopped.
     */
    private static int activityCount;
    public static final AppLifeUtil INSTANCE = new AppLifeUtil();

    public final boolean isBackGround() {
        return isBackGround;
    }

    public final AppLifeUtil start(@NotNull Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        // Unregistering first means repeated start calls still leave a single registration; a
        // double registration would count each start and stop twice.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
        return INSTANCE;
    }

    /**
     * Overrides the flag directly; the next start from zero, or stop back to zero, writes over it.
     */
    public final void setBackGround(boolean backGround) {
        isBackGround = backGround;
    }

    @Override
    public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Only the transition from 0 to 1 started activities marks the app foreground; later
        // starts just raise the count.
        if (activityCount ==  0) {
            isBackGround = false;
        }
        activityCount++;
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public void onActivityPaused(@NotNull Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        activityCount--;
        // When the count drops back to 0, no activity is started and the app is treated as
        // background, unless the activity only stops to be recreated for a configuration change.
        if (activityCount == 0 && !activity.isChangingConfigurations()) isBackGround = true;
    }

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(bundle, "outState");
    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    private AppLifeUtil() {
    }
}
