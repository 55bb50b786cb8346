/*
 * Fixes BaseNetworkTask to RegisterRequestModel and a BaseResponseModel holding RegisterTaskModel;
 * it adds no members, so everything comes from the base class.
 */
package app.remote.bitmap;

import app.net.BaseNetworkTask;
import com.evrario.pass.core.model.request.RegisterRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;
import com.evrario.pass.core.model.response.RegisterTaskModel;

public final class RegisterApi extends BaseNetworkTask<RegisterRequestModel, BaseResponseModel<RegisterTaskModel>> {
}
