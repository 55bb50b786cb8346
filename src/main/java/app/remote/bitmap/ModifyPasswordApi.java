/*
 * Fixes BaseNetworkTask to ModifyPasswordRequestModel with a BaseResponseModel of Object as the
 * result; all behavior comes from the base class.
 */
package app.remote.bitmap;

import app.net.BaseNetworkTask;
import com.evrario.pass.core.model.request.ModifyPasswordRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;

public final class ModifyPasswordApi extends BaseNetworkTask<ModifyPasswordRequestModel, BaseResponseModel<Object>> {
}
