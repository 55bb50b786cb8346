/*
 * Adapts an upload callback interface to a two-argument callback taking a success flag and a url.
 * Start and progress events are dropped; an error reports false with an empty string, and a
 * success reports true with the parsed url only when the result text mentions ossUrl.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task;

import com.evrario.lib.nxdesignx.imguploader.UploadCallback;
import com.evrario.lib.nxdesignx.imguploader.view.OssUrlModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OssUploadListener implements UploadCallback {

    final Function2 callback;

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int process) {
    }

    @Override
    public void onError(Exception e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        Function2 pVar = this.callback;
        Boolean valueOf = Boolean.valueOf(false);
        pVar.invoke(valueOf, "");
    }

    @Override
    public void onSuccess(String result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        // The check is case-sensitive, and a result without the text ossUrl counts as failure; a
        // result that has it but fails to parse still reports true, with an empty url.
        if (StringsKt.contains((CharSequence) result, (CharSequence) "ossUrl", false)) {
            OssUrlModel ossUrl = OssImageUploader.instance.parseOssUrl(result);
            Function2 pVar = this.callback;
            Boolean valueOf = Boolean.valueOf(true);
            String url;
            if (ossUrl == null || (url = ossUrl.getUrl()) == null) {
                url = "";
            }
            pVar.invoke(valueOf, url);
            return;
        }
        Function2 pVar2 = this.callback;
        Boolean valueOf2 = Boolean.valueOf(false);
        pVar2.invoke(valueOf2, "");
    }

    public OssUploadListener(Function2 callback) {
        this.callback = callback;
    }
}
