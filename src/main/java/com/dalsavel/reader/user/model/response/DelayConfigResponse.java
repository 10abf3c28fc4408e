package com.dalsavel.reader.user.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;
import com.google.gson.JsonElement;

/**
 * The config fetched after start: the exit prompt settings, whether the device is new and whether
 * ads are shown.
 */
public class DelayConfigResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /** Kept as JSON (HomeModel stores it as it came). */
        public JsonElement logout_setting;
        public int is_new_device;
        public int is_show_ad;
    }
}
