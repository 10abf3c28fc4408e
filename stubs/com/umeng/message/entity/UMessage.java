// Plain stand-in for the Umeng push SDK, not the SDK: a push message parsed from its JSON.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON form: {"body": {"after_open": "go_app|go_activity|go_custom", "activity": "..."}, "extra": {"key": "value"}}.
 */
public class UMessage {
    public String after_open;
    public String activity;
    /**
     * Null when the message has no "extra" object.
     */
    public Map<String, String> extra;

    public UMessage(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            after_open = body.optString("after_open");
            activity = body.optString("activity");
        }
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            extra = new HashMap<>();
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extras.optString(key));
            }
        }
    }
}
