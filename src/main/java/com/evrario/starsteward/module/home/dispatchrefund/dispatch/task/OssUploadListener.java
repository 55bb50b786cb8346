package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task;

import com.evrario.lib.nxdesignx.imguploader.UploadCallback;
import com.evrario.lib.nxdesignx.imguploader.view.OssUrlModel;

import e.c0.c.p;
import e.c0.d.o;
import e.i0.g_2;

/**
 * Adapts UploadCallback events to the (succeed, url) callback.
 */
public final class OssUploadListener implements UploadCallback {

    final p callback;

    @Override
    public void onStart() {
        p pVar = this.callback;
        Boolean valueOf = Boolean.valueOf(false);
        pVar.invoke(valueOf, "");
    }

    @Override
    public void onProgress(int process) {
    }

    @Override
    public void onError(Exception e) {
        o.c(e, "e");
        p pVar = this.callback;
        Boolean valueOf = Boolean.valueOf(false);
        pVar.invoke(valueOf, "");
    }

    @Override
    public void onSuccess(String result) {
        o.c(result, "result");
        // A result counts as success only if it contains the text "ossUrl"; anything else reports
        // false with "".
        if (g_2.a((CharSequence) result, (CharSequence) "ossUrl", false, 2, (Object) null)) {
            OssUrlModel ossUrl = OssImageUploader.instance.parseOssUrl(result);
            p pVar = this.callback;
            Boolean valueOf = Boolean.valueOf(true);
            String url;
            // A result that names ossUrl but fails to parse still reports true, with an empty url.
            if (ossUrl == null || (url = ossUrl.getUrl()) == null) {
                url = "";
            }
            pVar.invoke(valueOf, url);
            return;
        }
        p pVar2 = this.callback;
        Boolean valueOf2 = Boolean.valueOf(false);
        pVar2.invoke(valueOf2, "");
    }

    public OssUploadListener(p callback) {
        this.callback = callback;
    }
}
