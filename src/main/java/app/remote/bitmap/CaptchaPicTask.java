/*
 * Fetches a captcha in two steps. The inherited request first obtains a token and a picture URL. A
 * RemotePicTask then runs synchronously on the same thread to download the bitmap. Validation or
 * download failures are written into this task's own response as errno and errmsg, so callers
 * check a single response. If the first request fails at the network level, the response is left
 * untouched.
 */
package app.remote.bitmap;

import res.ids.StringIds;
import login.session.LoginSession;
import app.net.BaseNetworkTask;
import app.net.TaskLauncher;
import com.evrario.pass.core.model.request.GetCaptchaPicUrlRequestModel;
import com.evrario.pass.core.model.request.RemotePicBitmapRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;
import com.evrario.pass.core.model.response.CaptchaPicTaskModel;

/**
 * 完整请求一个图片的参数
 */
public final class CaptchaPicTask extends BaseNetworkTask<GetCaptchaPicUrlRequestModel, BaseResponseModel<CaptchaPicTaskModel>> {
    @Override
    public void execute() {
        // 先处理网络请求
        super.execute();

        // 判断请求是否成功
        if (getResponse().isNetSuccess()) {

            // A null jsonData and a null data both end up as a null token and fail the check
            // below.
            CaptchaPicTaskModel data = getResponse().getJsonData() == null
                    ? null
                    : getResponse().getJsonData().getData();
            String token = data == null ? null : data.getToken();
            // 如果token为空，构造数据，还是返回错误
            if (token == null || token.length() == 0) {
                // A fresh BaseResponseModel replaces the parsed one, so the received data is
                // dropped and callers see errno -1 with this message.
                getResponse().setJsonData(new BaseResponseModel<>());
                getResponse().getJsonData().setErrno(-1);
                getResponse().getJsonData().setErrmsg("token is empty");
                return;
            }

            // data is non-null here, because a null data gives a null token and returns above.
            String url = data.getUrl();
            // 如果Url为空，构造数据，还是返回错误
            if (url == null || url.length() == 0) {
                getResponse().setJsonData(new BaseResponseModel<>());
                getResponse().getJsonData().setErrno(-1);
                getResponse().getJsonData().setErrmsg("url is empty");
                return;
            }

            // 继续网络请求
            RemotePicTask remotePicTask = TaskLauncher.instance.executeSync(RemotePicTask.class,
                    new RemotePicBitmapRequestModel(url, token));
            // 判断请求是否成功
            if (remotePicTask.getResponse().isNetSuccess()
                    && remotePicTask.getResponse().getJsonData() != null
                    && remotePicTask.getResponse().getJsonData().isResultSuccessful()) {
                // 填充信息
                CaptchaPicTaskModel model = getResponse().getJsonData().getData();
                // 更新图片信息
                model.setBitmap(remotePicTask.getResponse().getJsonData().getData().getBitmap());
            } else {
                // 更新错误信息
                getResponse().getJsonData().setErrno(remotePicTask.getResponse().getJsonData() == null ? -1 : remotePicTask.getResponse().getJsonData().getErrno());
                // Without jsonData from the download, errno becomes -1 and the message falls back
                // to the localized load_failed string.
                String errmsg = remotePicTask.getResponse().getJsonData() == null ? null : remotePicTask.getResponse().getJsonData().getErrmsg();
                getResponse().getJsonData().setErrmsg(errmsg == null ? LoginSession.instance.getResString(StringIds.load_failed) : errmsg);
            }
        }
    }

}
