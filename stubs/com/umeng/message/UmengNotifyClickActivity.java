// Plain stand-in for the Umeng push SDK, not the SDK: opens a pushed message given as the JSON string extra "body".
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started with an intent whose "body" extra holds the message JSON (see UMessage). A missing or
 * unreadable message closes the activity; a readable one goes to onMessage.
 */
public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String body = getIntent().getStringExtra("body");
        try {
            if (body == null) {
                throw new JSONException("no message");
            }
            new UMessage(new JSONObject(body));
        } catch (JSONException e) {
            finish();
            return;
        }
        onMessage(getIntent());
    }

    public void onMessage(Intent intent) {
    }
}
