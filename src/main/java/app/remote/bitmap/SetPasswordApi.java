/*
 * Fixes BaseNetworkTask to SetPasswordRequestModel and a BaseResponseModel of PassAccountModel,
 * the same response type LoginTask and ValidateVCodeAndLoginTask use; no members of its own.
 */
package app.remote.bitmap;

import app.net.BaseNetworkTask;
import com.evrario.pass.core.model.request.SetPasswordRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;
import com.evrario.pass.core.model.response.PassAccountModel;

public final class SetPasswordApi extends BaseNetworkTask<SetPasswordRequestModel, BaseResponseModel<PassAccountModel>> {
}
