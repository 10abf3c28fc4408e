package com.dalsavel.reader.user.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

/**
 * The home screen's popup answer: an image and the app link its click opens; no data, no popup.
 */
public class ScreenPopupResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String image;
        public String link;
    }
}
