package com.dalsavel.reader.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalsavel.reader.user.WechatLoginManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The screen WeChat starts with its answer to the app's request: the app's IWXAPI reads the
 * intent, an auth answer goes to WechatLoginManager, and the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WechatLoginManager.getInstance(); // makes the app's IWXAPI (wxApi) on first use
        if (!WechatLoginManager.wxApi.handleIntent(intent, this)) {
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
            WechatLoginManager.getInstance().onAuthResponse((SendAuth.Resp) resp);
        }
        finish();
    }
}
