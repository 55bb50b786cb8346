/*
 * Fixes BaseNetworkTask to a LoginSmsRequestModel request and a BaseResponseModel of
 * PassAccountModel; it declares no members, so all behavior is inherited.
 */
package app.remote.bitmap;

import app.net.BaseNetworkTask;
import com.evrario.pass.core.model.request.LoginSmsRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;
import com.evrario.pass.core.model.response.PassAccountModel;

public final class LoginTask extends BaseNetworkTask<LoginSmsRequestModel, BaseResponseModel<PassAccountModel>> {
}
