package com.pelvivel.superpower.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.luck.arrive.walkon.LoginRequestEvent;
import com.luck.arrive.walkon.WxAuthEvent;
import com.pelvivel.superpower.app.SuperPowerApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Where WeChat hands back the answer to the SendAuth request of WeChatLoginHelper and WXLoginActivity: the
 * authorisation code goes on the bus to the logging-in dialog (WxAuthEvent) and the login page (LoginRequestEvent).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SuperPowerApplication.getInstance().wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SuperPowerApplication.getInstance().wxApi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            String code = ((SendAuth.Resp) resp).code;
            boolean ok = resp.errCode == BaseResp.ErrCode.ERR_OK;
            EventBus.getDefault().post(new WxAuthEvent(ok, code));
            if (ok) EventBus.getDefault().post(new LoginRequestEvent(code));
        }
    }
}
