/*
 * Starts WeChat login authorization and WeChat payment through the WeChat open SDK. Each request
 * method first creates an API handle and checks through isInstallWeChat that WeChat is installed.
 * Only then does it send its request. pullUpLogin keeps a random state value on the singleton, and
 * getLoginState reads it back.
 */
package com.evrario.starsteward.support.util;

import android.content.Context;

import app.resources.ResourcesKt;
import app.toast.ToastManager;

import com.evrario.starsteward.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

public final class WeChatUtil {
    public static final WeChatUtil INSTANCE = new WeChatUtil();

    private String loginState;

    private WeChatUtil() {
    }

    /**
     * When WeChat is missing, shows a warning toast and returns false, so the calling method sends
     * nothing.
     */
    public final boolean isInstallWeChat(IWXAPI iwxapi) {
        if (!iwxapi.isWXAppInstalled()) {
            ToastManager.showWarning$default(ToastManager.instance, ResourcesKt.getString(R.string.need_install_we_chat), 0, 2, null);
            return false;
        }
        return true;
    }

    /**
     * Each call creates a new API handle. When WeChat is present, it replaces loginState with a
     * fresh value before sending.
     */
    public final void pullUpLogin(Context context) {
        IWXAPI wxPayApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (isInstallWeChat(wxPayApi)) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // WeChat returns state unchanged in the authorization response, where it is checked
            // against this request's random value.
            loginState = UUID.randomUUID().toString();
            req.state = loginState;
            wxPayApi.sendReq(req);
        }
    }

    /**
     * Returns null until pullUpLogin has sent a request, and only the latest request's value is
     * kept.
     */
    public final String getLoginState() {
        return loginState;
    }

    /**
     * The payment fields are passed through unchanged. Nothing here computes or checks sign or the
     * other values.
     */
    public final void pullUpWeChatPay(Context context, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign) {
        IWXAPI wxPayApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (isInstallWeChat(wxPayApi)) {
            PayReq payReq = new PayReq();
            payReq.appId = "YOUR_WECHAT_APP_ID";
            payReq.partnerId = partnerId;
            payReq.prepayId = prepayId;
            payReq.packageValue = packageValue;
            payReq.nonceStr = nonceStr;
            payReq.timeStamp = timeStamp;
            payReq.sign = sign;
            wxPayApi.sendReq(payReq);
        }
    }
}
