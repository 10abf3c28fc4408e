/*
 * Holds the shelf ad payload in private fields that have no setters or defaults, so each getter
 * returns null unless the response filled that field. Data groups the three ad lists with a Meta
 * about the banners.
 */
package com.dalsavel.reader.bookshelf.model.response;

import com.dalsavel.reader.ad.model.entity.BannerEntity;
import com.dalsavel.reader.ad.model.response.ReaderAdResponse;
import com.dalsavel.reader.base.model.response.BaseResponse;

import java.util.List;

/**
 * The shelf's ads (api/v1/bookshelf-adv): the banner, the top feed ads and the in-list ad rows.
 */
public class BookshelfADResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Meta meta;
        private List<BannerEntity> banners;
        /**
         * The top feed ads use the reader ad entity type, while the banner list and the in-list ad
         * rows both use BannerEntity.
         */
        private List<ReaderAdResponse.ReaderAdEntity> book_shelf_top_adv;
        private List<BannerEntity> book_shelf_adv;

        public Meta getMeta() {
            return meta;
        }

        public List<BannerEntity> getBanners() {
            return banners;
        }

        public List<ReaderAdResponse.ReaderAdEntity> getBook_shelf_top_adv() {
            return book_shelf_top_adv;
        }

        public List<BannerEntity> getBook_shelf_adv() {
            return book_shelf_adv;
        }
    }

    public static class Meta {
        private String banners_show_type;
        private String banners_click;

        public String getBanners_show_type() {
            return banners_show_type;
        }

        public String getBanners_click() {
            return banners_click;
        }
    }
}
