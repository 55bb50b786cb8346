/*
 * Fixes BaseNetworkTask to ValidateVCodeRequestModel and a BaseResponseModel of
 * ValidateVcodeTaskModel; note the request type spells VCode while the response spells Vcode; no
 * members are added.
 */
package app.remote.bitmap;

import app.net.BaseNetworkTask;
import com.evrario.pass.core.model.request.ValidateVCodeRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;
import com.evrario.pass.core.model.response.ValidateVcodeTaskModel;

public final class ValidateVcodeResult extends BaseNetworkTask<ValidateVCodeRequestModel, BaseResponseModel<ValidateVcodeTaskModel>> {
}
