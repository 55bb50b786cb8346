/*
 * Navigates from a wrapped fragment through its NavController, and logs and swallows the two
 * exceptions navigation can throw instead of letting them crash the app.
 */
package app.nav.support;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.FragmentKt;

import app.ext.Wrapper;

import kotlin.jvm.internal.Intrinsics;

public final class SafeNavigateKt {
    
    public static final void safeNavigate(Wrapper<Fragment> $this$safeNavigate, @IdRes int navId, Bundle args) {
        Intrinsics.checkParameterIsNotNull($this$safeNavigate, "$this$safeNavigate");

        try {
            Fragment origin = $this$safeNavigate.getOrigin();
            Intrinsics.checkExpressionValueIsNotNull(origin, "origin");
            FragmentKt.findNavController(origin).navigate(navId, args);
        } catch (IllegalArgumentException e) {
            Log.e("safeNavigate", "IllegalArgumentException");
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Log.e("safeNavigate", "IllegalStateException");
            e.printStackTrace();
        }
    }
}
