/*
 * Uploads a local picture and reports the outcome to a callback taking a success flag and a
 * string. uploadPic either sends the file through OrderActions.uploadFile at once, or first
 * requests an upload token and hands over to UploadTokenCallback, which tries uploadToOss and
 * falls back to uploadToServer. OssUploadListener turns the upload task's result into the callback
 * call, using parseOssUrl to read the url. One shared instance, made in the static initializer,
 * serves these classes.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task;

import com.google.gson.Gson;
import com.evrario.lib.nxdesignx.imguploader.ImageUploadTask;
import com.evrario.lib.nxdesignx.imguploader.OSSUploadModel;
import com.evrario.lib.nxdesignx.imguploader.view.OssUrlModel;
import com.evrario.starsteward.order.action.OrderActions;
import com.evrario.starsteward.support.base.page.BaseFragment;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class OssImageUploader {
    public static final OssImageUploader instance;

    /**
     * 将String转换成OssUrlModel
     */
    final OssUrlModel parseOssUrl(String ossUrl) {
        OssUrlModel result;
        try {
            // Any parse failure yields null instead of an exception, so callers must handle null.
            result = (OssUrlModel) new Gson().fromJson(ossUrl, new OssUrlTypeToken().getType());
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * 上传到服务器
     */
    final void uploadToServer(BaseFragment fragment, String picPath, Function2<? super Boolean, ? super String, Unit> ossUploadCallback) {
        OrderActions.INSTANCE.uploadFile(fragment, picPath, ossUploadCallback);
    }

    /**
     * 上传到OSS
     */
    final void uploadToOss(String picPath, OSSUploadModel ossInfo, Function2<? super Boolean, ? super String, Unit> ossUploadCallback) {
        OssUploadListener ossUploadListener = new OssUploadListener(ossUploadCallback);
        // The caller's callback reaches the task only wrapped in OssUploadListener, which turns
        // the raw result into a flag and url.
        new ImageUploadTask(ossUploadListener, "", "", picPath, null, ossInfo).execute();
    }

    public final void uploadPic(BaseFragment fragment, String picPath, boolean upload2Server, Function2<? super Boolean, ? super String, Unit> ossUploadCallback) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(picPath, "picPath");
        Intrinsics.checkParameterIsNotNull(ossUploadCallback, "ossUploadCallback");
        // With upload2Server true no token is requested; otherwise the token result decides
        // between OSS and server upload.
        if (upload2Server) {
            uploadToServer(fragment, picPath, ossUploadCallback);
            return;
        }
        UploadTokenCallback callback = new UploadTokenCallback(fragment, picPath, ossUploadCallback);
        OrderActions.INSTANCE.requestUploadToken(fragment, callback);
    }

    private OssImageUploader() {
    }

    static {
        OssImageUploader ossImageUploader = new OssImageUploader();
        instance = ossImageUploader;
    }
}
