/*
 * Fixes BaseNetworkTask to ModifyPhoneRequestModel and a BaseResponseModel of Object; it declares
 * nothing, so every behavior is inherited.
 */
package app.remote.bitmap;

import app.net.BaseNetworkTask;
import com.evrario.pass.core.model.request.ModifyPhoneRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;

public final class ModifyPhoneResult extends BaseNetworkTask<ModifyPhoneRequestModel, BaseResponseModel<Object>> {
}
