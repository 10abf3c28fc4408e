package com.dalsavel.reader.ad.model.response;

/**
 * A Luomi ad: its landing page and the download start/end report URLs.
 */
public class LuoMiResponse {
    private String gotourl;
    private String sdown_url;
    private String edown_url;

    public String getGotourl() {
        return gotourl;
    }

    public String getSdown_url() {
        return sdown_url;
    }

    public String getEdown_url() {
        return edown_url;
    }
}
