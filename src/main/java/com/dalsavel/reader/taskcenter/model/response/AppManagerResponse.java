package com.dalsavel.reader.taskcenter.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

import java.util.List;

/**
 * The task centre's downloadable apps (app list) and the answer of a coin claim (title).
 */
public class AppManagerResponse extends BaseResponse {
    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;
        /** A coin claim's message. */
        public String title;

        public static class ListBean {
            public String id;
            public String name;
            public String package_name;
            public String file_name;
            public String download_url;
            /** 0 to download, 1 downloading, 2 downloaded, 3 installed (coins to claim), 4 claimed. */
            public int type;
        }
    }
}
