/*
 * Shared entry point that sends the face-recognition and common-config requests through the
 * network client bound to a fragment. Each method hands the reply to a callback object. That
 * object unpacks the model and shows errors as toasts.
 */
package com.evrario.starsteward.support.pass.verify;

import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.pass.conifg.task.ConfigInfoModel;
import com.evrario.starsteward.support.pass.conifg.task.GetConfigTask;
import com.evrario.starsteward.support.pass.conifg.task.NeedFaceIdentityModel;
import com.evrario.starsteward.support.pass.conifg.task.QueryNeedFaceIdentityTask;

import network.client.NetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * description 人脸识别
 */
public final class PassIdentityChecker {

    /**
     * Eager singleton; the private constructor keeps other instances from being made.
     */
    public static final PassIdentityChecker instance = new PassIdentityChecker();

    private PassIdentityChecker() {
    }

    /**
     * 当前管家是否需要进行人脸识别
     */
    public final void checkNeedFaceIdentity(BaseFragment fragment, Function1<? super NeedFaceIdentityModel, Unit> callback) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // NeedFaceIdentityCallback closes the loading dialog shown here when the task completes,
        // so the two must stay paired.
        fragment.showLoadingDialog();
        NetManager.instance.getClient(fragment).request(
                new QueryNeedFaceIdentityTask.RequestParam(),
                QueryNeedFaceIdentityTask.class,
                new NeedFaceIdentityCallback(fragment, callback));
    }

    public final void fetchConfigInfo(BaseFragment fragment, Function1<? super ConfigInfoModel, Unit> callback) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // No loading dialog is shown here, and the callback also runs on failure, possibly with
        // null.
        NetManager.instance.getClient(fragment).request(
                new GetConfigTask.RequestParam(),
                GetConfigTask.class, new ConfigInfoCallback(callback));
    }
}
