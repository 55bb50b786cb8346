/*
 * Fixes BaseNetworkTask to LogoutRequestModel and a BaseResponseModel of Object; it adds no
 * members and, being final, cannot be subclassed.
 */
package app.remote.bitmap;

import app.net.BaseNetworkTask;
import com.evrario.pass.core.model.request.LogoutRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;

public final class LogoutApi extends BaseNetworkTask<LogoutRequestModel, BaseResponseModel<Object>> {
}
