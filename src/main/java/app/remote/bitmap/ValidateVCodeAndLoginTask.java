/*
 * Fixes BaseNetworkTask to ValidateVCodeAndLoginRequestModel and a BaseResponseModel of
 * PassAccountModel, sharing its response type with LoginTask and SetPasswordApi; it adds no
 * members.
 */
package app.remote.bitmap;

import app.net.BaseNetworkTask;
import com.evrario.pass.core.model.request.ValidateVCodeAndLoginRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;
import com.evrario.pass.core.model.response.PassAccountModel;

public final class ValidateVCodeAndLoginTask extends BaseNetworkTask<ValidateVCodeAndLoginRequestModel, BaseResponseModel<PassAccountModel>> {
}
