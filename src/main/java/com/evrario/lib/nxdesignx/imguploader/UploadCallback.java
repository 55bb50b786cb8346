/*
 * Receives upload events: start, integer progress, an exception on failure and a result string on
 * success.
 */
package com.evrario.lib.nxdesignx.imguploader;

import org.jetbrains.annotations.NotNull;

public interface UploadCallback {

    void onStart();

    void onProgress(int progress);

    void onError(@NotNull Exception exception);

    void onSuccess(@NotNull String result);

}
