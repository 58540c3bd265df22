/*
 * Receives the payment result that the WeChat SDK hands to this activity, maps the pay response's
 * error code to "ok", "cancel" or "error", and posts it on the default EventBus. onCreate and
 * onNewIntent both pass the incoming intent to the SDK's handleIntent with this activity as
 * handler, and the SDK calls back onResp. Every response that reaches onResp closes the screen.
 */
package com.zalviren.huiti.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalviren.huiti.pay.event.WechatPayEvent;
import com.zalviren.huiti.utils.LogCatUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this screen to report how a payment ended; it posts a WechatPayEvent ("ok",
 * "error" or "cancel") for the screen that started the payment, then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
     * first.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null, false);
        // When handleIntent returns false, no callback follows, so the screen is closed here
        // rather than left open and empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so a later getIntent returns this one and not the one that
        // first opened the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Logged for every response, including those of other types.
        LogCatUtil.e("alex", "微信支付结果：" + resp.errCode);
        // A response of any other type posts nothing, but still reaches finish below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String status;
            // ERR_OK gives "ok" and ERR_USER_CANCEL gives "cancel"; any other code falls through
            // to "error".
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                status = "ok";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                status = "cancel";
            } else {
                status = "error";
            }
            // The post is not sticky, so only subscribers already registered on the default bus
            // receive it.
            EventBus.getDefault().post(new WechatPayEvent(status));
        }
        // Runs whether or not an event was posted.
        finish();
    }
}
