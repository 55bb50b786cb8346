/*
 * Captures the OssUrlModel type for Gson parsing in OssImageUploader.parseOssUrl.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task;

import com.google.gson.reflect.TypeToken;
import com.evrario.lib.nxdesignx.imguploader.view.OssUrlModel;

final class OssUrlTypeToken extends TypeToken<OssUrlModel> {
}
