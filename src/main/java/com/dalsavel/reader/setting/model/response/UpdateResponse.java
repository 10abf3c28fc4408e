package com.dalsavel.reader.setting.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

/**
 * A new app version: its number, change log and APK download.
 */
public class UpdateResponse extends BaseResponse {
    private String user_version;
    private String updatelog;
    private String downurl;
    private String filename;
    private String filesize;
    private String md5;
    /** The version's number, compared with MainApplication.INNER_VERSION_CODE. */
    private int version_code;
    /** 1 when the update must be taken. */
    private int force_update;

    public String getUser_version() {
        return user_version;
    }

    public String getUpdatelog() {
        return updatelog;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getFilename() {
        return filename;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getMd5() {
        return md5;
    }

    public int getVersion_code() {
        return version_code;
    }

    public int getForce_update() {
        return force_update;
    }
}
