/*
 * Holds the bookstore category list, where each DataBean is a group with a catalog of entries
 * carrying id, title, image link, subtitle, count and read_code.
 */
package com.dalsavel.reader.bookstore.model.response;

import android.text.TextUtils;

import com.dalsavel.reader.base.model.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 书城分类
 */

public class ClassifyResponse extends BaseResponse {

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String title;
        public String type;
        public List<CatalogBean> catalog;

        /**
         * Serializable, so an entry can go through Java serialization, such as a Bundle extra.
         */
        public static class CatalogBean implements Serializable {

            public String id;
            public String title;
            public String image_link;
            public String sub_title;
            public String num;
            public String read_code;

            /**
             * Returns "" for a null or empty subtitle, so callers never get null.
             */
            public String getSub_title() {
                return TextUtils.isEmpty(this.sub_title) ? "" : this.sub_title;
            }
        }
    }
}
