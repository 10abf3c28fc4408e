/*
 * Models the book detail response: a DataBean holding the book, its meta, second category,
 * also-viewed list and banners. Getters on BookBean turn the raw string fields into display text,
 * and each falls back to the raw value when it cannot be parsed. getKMBook copies selected fields
 * into a KMBook.
 */
package com.dalsavel.reader.bookstore.model.response;

import com.km.util.common.DateUtil;
import com.km.util.phone.PhoneUtils;
import com.dalsavel.reader.ad.model.entity.BannerEntity;
import com.dalsavel.reader.base.model.response.BaseResponse;
import com.dalsavel.reader.data.model.database.entity.KMBook;

import java.text.DecimalFormat;
import java.util.List;

public class BookDetailResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public String id;
        public String title;
        public MetaBean meta;
        public String type;
        public BookBean book;
        public SecondCategorysBean second_categorys;
        public List<AlsoLooksBean> also_looks;
        public List<BannerEntity> banners;

        public static class MetaBean {

            public String banners_show_type;
            public String banners_click;
        }

        public static class BookBean {

            public String id;
            public String image_link;
            public String type;
            public String title;
            public String authors;
            public String category;
            public String description;
            public String words;
            public String collection;
            public String read_once;
            public String latest_chapter_id;
            public String link;
            public String source;
            public String update_time;
            public String over;
            public String reader_remain;
            public String latest_chapter_title;
            public String chapters;
            public int chapter_ver;


            /**
             * Only the exact string "1" counts as finished; null or any other value gives false.
             */
            public boolean isOver() {
                return "1".equals(over);
            }

            public String getDescription() {
                return PhoneUtils.formatDescription(description);
            }

            /**
             * Parses read_once as an int and shows it in units of ten thousand with "w+": 25000
             * gives "2w+", and anything up to 10000, including 500, gives "1w+". Null or
             * non-numeric text makes parseInt throw, and the raw string is returned.
             */
            public String getRead_once() {
                String once = this.read_once;
                try {
                    int n = Integer.parseInt(this.read_once);
                    if (n <= 10000) {
                        once = "1w+";
                    } else {
                        once = n / 10000 + "w+";
                    }
                } catch (Exception ex) {
                }
                return once;
            }

            /**
             * Below 10000 the raw text is kept. From 10000 up, the thousands digit picks the
             * format: 10500 has digit 0 and gives "1w+", while 12345 has digit 2 and gives 1.2345,
             * formatted by "#.0" as "1.2w+". Unparseable input returns the raw string.
             */
            public String getCollection() {
                String collection = this.collection;
                try {
                    int n = Integer.parseInt(this.collection);
                    if (n >= 10000) {
                        if (n / 1000 % 10 == 0) {
                            collection = n / 10000 + "w+";
                        } else {
                            collection = new DecimalFormat("#.0").format(n / 10000.f) + "w+";
                        }
                    }
                } catch (Exception ex) {
                }
                return collection;
            }

            public String getWords() {
                return PhoneUtils.formatWordCount(words);
            }

            /**
             * Treats update_time as epoch seconds and multiplies by 1000 for milliseconds before
             * formatting as yyyy-MM-dd; null or non-numeric input is returned unchanged.
             */
            public String getUpdate_time() {
                String time = this.update_time;
                try {
                    time = DateUtil.formatDate("yyyy-MM-dd", Long.parseLong(time) * 1000);
                } catch (Exception ex) {
                }
                return time;
            }

            /**
             * Copies only id, type, title, authors, image_link, chapter_ver and latest_chapter_id
             * from this bean; every other constructor argument is a fixed literal.
             */
            public KMBook getKMBook() {

                return new KMBook(id, "0",
                        type,
                        title,
                        authors,
                        "",
                        "",
                        image_link,
                        0,
                        "",
                        chapter_ver,
                        0,
                        latest_chapter_id);
            }

        }

        public static class SecondCategorysBean {

            public String id;
            public String title;
            public String type;
        }

        public static class AlsoLooksBean {

            public String id;
            public String image_link;
            public String title;
            public String authors;
        }


    }
}
