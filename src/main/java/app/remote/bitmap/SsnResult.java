/*
 * Fixes BaseNetworkTask to SSNRequestModel and a BaseResponseModel holding SSNTaskModel; it
 * declares nothing, so all behavior is inherited from the base class.
 */
package app.remote.bitmap;

import app.net.BaseNetworkTask;
import com.evrario.pass.core.model.request.SSNRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;
import com.evrario.pass.core.model.response.SSNTaskModel;

public final class SsnResult extends BaseNetworkTask<SSNRequestModel, BaseResponseModel<SSNTaskModel>> {
}
