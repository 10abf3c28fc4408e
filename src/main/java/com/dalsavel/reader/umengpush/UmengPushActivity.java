/*
 * Activity the push library opens for a notification. It parses the "body" extra as JSON into
 * PushInfo, opens the first non-empty extra value as a link, and falls back to the loading screen
 * when there are no extras or none has a value. It finishes itself on every path.
 */
package com.dalsavel.reader.umengpush;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalsavel.reader.router.BookLinkBusiness;
import com.dalsavel.reader.router.Router;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.Iterator;
import java.util.Map;

public class UmengPushActivity extends UmengNotifyClickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 自定义跳转页面
     */
    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String msg = intent.getStringExtra("body"); //消息内容
        PushInfo pushInfo = new Gson().fromJson(msg, PushInfo.class);
        // A message without extras goes straight to the default loading screen.
        if (pushInfo.extra == null) {
            //默认的跳转
            Router.startLoadingActivity(this);
            finish();
        } else {
            //自定义的跳转
            Map<String, String> extra = pushInfo.extra;
            Iterator<String> keys = extra.keySet().iterator();
            String link;
            // Stops at the first non-empty value in the map's iteration order. If it runs out of
            // keys, it starts the loading screen and returns.
            do {
                if (!keys.hasNext()) {
                    Router.startLoadingActivity(this);
                    finish();
                    return;
                }
                link = extra.get(keys.next());
            } while (TextUtils.isEmpty(link));

            // Passes false as the last argument, unlike the notification click handler, which
            // passes true.
            BookLinkBusiness.startLink(this, link, null, false);
            finish();
        }

    }

}
