/*
 * Gson type token for OssUrlModel, used when a response mentions ossUrl.
 */
package com.evrario.lib.nxdesignx.imguploader;

import com.google.gson.reflect.TypeToken;
import com.evrario.lib.nxdesignx.imguploader.view.OssUrlModel;

public final class OssUrlTypeToken extends TypeToken<OssUrlModel> {
    OssUrlTypeToken() {
    }
}
