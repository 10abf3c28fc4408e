package com.dalsavel.reader.share.request;

/**
 * The body of a share callback (the share type) or of the one-yuan withdrawal (the captcha rid).
 */
public class InviteCallbackRequest {
    private String type;
    private String rid;

    public InviteCallbackRequest() {
    }

    public InviteCallbackRequest(String type) {
        this.type = type;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
