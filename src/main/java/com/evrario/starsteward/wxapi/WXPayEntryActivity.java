/*
 * Receives the WeChat SDK payment callback. onCreate and onNewIntent hand the launching intent to
 * an IWXAPI, which calls back onResp on this handler. onResp acts only on responses of type 5. It
 * posts Msg 3000, 3001 or 3002 through EventManager for error codes 0, -1 and -2, then finishes
 * the activity.
 */
package com.evrario.starsteward.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.event.EventManager;

import com.evrario.starsteward.core.message.Msg;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Handles the result WeChat sends back after a payment. It maps the result code to an Msg
 * and then closes the screen.
 */
public final class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is kept in a field because onNewIntent reuses it, so onNewIntent relies
        // on onCreate having run first.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this new intent instead
        // of the one that first started the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Null responses and responses of any other type are ignored and leave the activity open.
        if (baseResp != null && baseResp.getType() == 5) {
            EventManager eventManager;
            Msg message;
            switch (baseResp.errCode) {
                case -2:
                    eventManager = EventManager.instance;
                    message = new Msg(3002, null, 2, null);
                    break;
                case -1:
                    eventManager = EventManager.instance;
                    message = new Msg(3001, null, 2, null);
                    break;
                case 0:
                    eventManager = EventManager.instance;
                    message = new Msg(3000, null, 2, null);
                    break;
                default:
                    // Unknown result codes post nothing but still close the screen
                    finish();
                    return;
            }
            // Only the three known codes reach this point, so exactly one message is posted before
            // the screen closes.
            eventManager.postEvent(message);
            finish();
        }
    }
}
