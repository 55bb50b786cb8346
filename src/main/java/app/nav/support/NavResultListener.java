/*
 * Declares the callback through which a fragment that called navigateForResult receives the
 * request code, result code and data. ResultListenerDefaults holds a static body that takes the
 * listener as its first argument.
 */
package app.nav.support;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/**
 * 接收通过navigateForResult发起的导航结果，结果在{@linkplain NavResultListener#onNavResult}回调。
 */
public interface NavResultListener {

    void onNavResult(int requestedCode, int resultCode, Bundle data);

    final class ResultListenerDefaults {

        /**
         * onNavResult的默认实现，不做任何处理。
         */
        public static void onNavResult(NavResultListener $this, int requestedCode,
                                       int resultCode, Bundle data) {
            Intrinsics.checkParameterIsNotNull(data, "data");
        }
    }
}
