/*
 * Keeps one scanner configuration and its callbacks in static fields and attaches a
 * ScannerFragment. launch stores the options and listeners, then delegates to
 * ScannerFragment.Companion.attachScanner, and the getters expose these values to code that runs
 * afterward. Each launch overwrites the previous values, so only one configuration exists at a
 * time. getScannerOptions throws if it is called before any launch.
 */
package com.evrario.scan;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.evrario.scan.ui.ScanResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ScannerLauncher {
    public static final ScannerLauncher INSTANCE = new ScannerLauncher();
    private static Function0<Unit> onFinishListener;
    private static Function0<Unit> onStartListener;
    /**
     * Kept with a wildcard type and narrowed by an unchecked cast in getScanCompleteListener.
     */
    private static Function1<? super ScanResult, Boolean> scanCompleteListener;
    /**
     * This field is public, but reading it through getScannerOptions throws until launch has
     * assigned it.
     */
    public static ScannerOptions scannerOptions;

    private ScannerLauncher() {
    }

    public final ScannerOptions getScannerOptions() {
        ScannerOptions options = scannerOptions;
        if (options == null) {
            // This always throws Kotlin's UninitializedPropertyAccessException, so the following
            // throw is never reached; it exists only to satisfy the compiler.
            Intrinsics.throwUninitializedPropertyAccessException("scannerOptions");
            throw null;
        }
        return options;
    }

    public final Function0<Unit> getOnStartListener() {
        return onStartListener;
    }

    @SuppressWarnings("unchecked")
    public final Function1<ScanResult, Boolean> getScanCompleteListener() {
        return (Function1<ScanResult, Boolean>) scanCompleteListener;
    }

    public final Function0<Unit> getOnFinishListener() {
        return onFinishListener;
    }

    public final <Clazz extends ScannerFragment> Clazz launch(Fragment fragment, Class<Clazz> clazz, @IdRes int containerId, ScannerOptions options, Function1<? super ScanResult, Boolean> onScanComplete, Function0<Unit> onStart, Function0<Unit> onFinish) {
        // All four statics are assigned before attachScanner, so the attached fragment sees this
        // launch's values rather than stale ones.
        scannerOptions = options;
        scanCompleteListener = onScanComplete;
        onStartListener = onStart;
        onFinishListener = onFinish;
        return ScannerFragment.Companion.attachScanner(fragment, clazz, containerId);
    }

    /**
     * Default-argument bridge: mask bit 32 defaults onStart and bit 64 onFinish to null.
     */
    public static /* synthetic */ ScannerFragment launch$default(ScannerLauncher launcher, Fragment fragment, Class clazz, int containerId, ScannerOptions options, Function1 onScanComplete, Function0 onStart, Function0 onFinish, int mask, Object marker) {
        if ((mask & 32) != 0) {
            onStart = null;
        }
        if ((mask & 64) != 0) {
            onFinish = null;
        }
        // Parameters with clear mask bits pass through unchanged, and marker is ignored.
        return launcher.launch(fragment, clazz, containerId, options, onScanComplete, onStart, onFinish);
    }
}
