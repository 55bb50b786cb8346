/*
 * Lets a caller register a callback that receives OSSUploadModel values.
 */
package com.evrario.lib.nxdesignx.imguploader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface UploadModelObserver {

    void observeUploadModel(Function1<? super OSSUploadModel, Unit> listener);
}
