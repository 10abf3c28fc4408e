/*
 * Holds the second-level filter response for a category: its id, title, type and the list of
 * sub-categories offered as filter choices.
 */
package com.dalsavel.reader.bookstore.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

import java.util.List;

/**
 * 分类二级筛选（栏位）
 */
public class ClassifyFilterResponse extends BaseResponse {


    public DataBean data;

    public static class DataBean {

        public String id;
        public String title;
        public String type;
        public List<SecondCategorysBean> second_categorys;

    }

    public static class SecondCategorysBean {

        public String id;
        public String title;
        public int is_checked;

        /**
         * Only is_checked equal to 1 marks the entry as selected.
         */
        public boolean isChecked() {
            return is_checked == 1;
        }
    }
}
