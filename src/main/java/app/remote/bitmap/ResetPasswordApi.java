/*
 * Fixes BaseNetworkTask to ResetPasswordRequestModel and a BaseResponseModel of Object; it
 * declares no members and is final, so cannot be extended.
 */
package app.remote.bitmap;

import app.net.BaseNetworkTask;
import com.evrario.pass.core.model.request.ResetPasswordRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;

public final class ResetPasswordApi extends BaseNetworkTask<ResetPasswordRequestModel, BaseResponseModel<Object>> {
}
