package com.evrario.starsteward.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.event.EventManager;
import app.toast.ToastManager;

import com.evrario.starsteward.R;
import com.evrario.starsteward.core.message.Msg;
import com.evrario.starsteward.support.util.WeChatUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Handles the result WeChat sends back after a SendAuth login or bind request. The result is
 * passed on as an Msg and the screen is then closed.
 */
public final class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // WeChat delivers its result in the launching intent, so it is handled as soon as the
        // screen is created.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Update the stored intent so that later getIntent() calls see the newest result, not the
        // one that first started the screen.
        setIntent(intent);
        // The screen can be reused for a second result, which arrives here instead of through
        // onCreate.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only type 1 responses are handled here. Any other type, or null, leaves the screen open
        // and posts nothing.
        if (baseResp != null && baseResp.getType() == 1) {
            switch (baseResp.errCode) {
                // The user refused the bind request: post 3004 and show the refusal text.
                case -4:
                    EventManager.instance.postEvent(new Msg(3004, null, 2, null));
                    ToastManager.instance.showWarning(getString(R.string.user_refuse_bind_we_chat), 900);
                    finish();
                    break;
                // The user cancelled: post 3005 and show the cancel text.
                case -2:
                    EventManager.instance.postEvent(new Msg(3005, null, 2, null));
                    ToastManager.instance.showWarning(getString(R.string.user_cancel_bind_we_chat), 900);
                    finish();
                    break;
                case 0:
                    String authCode;
                    // The auth code is only available on a SendAuth.Resp, so any other class, or
                    // a state other than the one of the last login request, counts as a failed login.
                    SendAuth.Resp resp = baseResp instanceof SendAuth.Resp ? (SendAuth.Resp) baseResp : null;
                    // A missing code posts no event and only shows the failure toast, so listeners
                    // waiting for 3003 get nothing.
                    if (resp != null && resp.state != null && resp.state.equals(WeChatUtil.INSTANCE.getLoginState()) && (authCode = resp.code) != null) {
                        EventManager.instance.postEvent(new Msg(3003, authCode));
                    } else {
                        ToastManager.instance.showNormal(getString(R.string.get_we_chat_info_fail), 900);
                    }
                    finish();
                    break;
                default:
                    finish();
            }
        }
    }
}
