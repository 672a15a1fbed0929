/*
 * Created from WeChat's callback intent, the activity hands it to the SDK's handleIntent, which
 * calls onReq or onResp on this handler. onReq and onResp both finish the activity, as does an
 * intent the SDK does not handle. The activity itself keeps no state besides the api object.
 */
package com.lannevo.gamecommunity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lannevo.gamecommunity.event.LoginEvent;
import com.lannevo.gamecommunity.event.WxLoginEvent;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页：授权登录的结果以 WxLoginEvent 发出（成功时带上 code），分享的结果以 LoginEvent 发出
 * （分享成功时为 true），其它回调直接关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument, false, turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the latest callback delivered to this reused instance.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // Only a successful authorisation carries a code; any other result posts success false
            // with a null code.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                RxBus.getInstance().post(new WxLoginEvent(true, ((SendAuth.Resp) resp).code));
            } else {
                RxBus.getInstance().post(new WxLoginEvent(false, null));
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            RxBus.getInstance().post(new LoginEvent(resp.errCode == BaseResp.ErrCode.ERR_OK));
        }
        finish();
    }
}
