/*
 * Network task for a CAS login request whose response wraps a PassAccountModel; its behavior is
 * inherited from BaseNetworkTask.
 */
package app.remote.bitmap;

import app.net.BaseNetworkTask;
import com.evrario.pass.core.model.request.LoginCasRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;
import com.evrario.pass.core.model.response.PassAccountModel;

public final class LoginCasTask extends BaseNetworkTask<LoginCasRequestModel, BaseResponseModel<PassAccountModel>> {
}
