/*
 * Network task for an auto-register login request whose response wraps a PassAccountModel; its
 * behavior is inherited from BaseNetworkTask.
 */
package app.remote.bitmap;

import app.net.BaseNetworkTask;
import com.evrario.pass.core.model.request.AutoRegisterLoginRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;
import com.evrario.pass.core.model.response.PassAccountModel;

public final class AutoRegisterLoginTask extends BaseNetworkTask<AutoRegisterLoginRequestModel, BaseResponseModel<PassAccountModel>> {
}
