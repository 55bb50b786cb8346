/*
 * Network task for an SMS request whose response wraps GetSmsTaskModel; its behavior is inherited
 * from BaseNetworkTask.
 */
package app.remote.bitmap;

import app.net.BaseNetworkTask;
import com.evrario.pass.core.model.request.GetSmsRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;
import com.evrario.pass.core.model.response.GetSmsTaskModel;

public final class GetSmsTask extends BaseNetworkTask<GetSmsRequestModel , BaseResponseModel<GetSmsTaskModel>> {
}
