/*
 * Network task for a password login request whose response wraps a PassAccountModel; its behavior
 * is inherited from BaseNetworkTask.
 */
package app.remote.bitmap;

import app.net.BaseNetworkTask;
import com.evrario.pass.core.model.request.LoginPasswordRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;
import com.evrario.pass.core.model.response.PassAccountModel;

public final class LoginPasswordTask extends BaseNetworkTask<LoginPasswordRequestModel, BaseResponseModel<PassAccountModel>> {
}
