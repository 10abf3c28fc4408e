/*
 * Holds the parsed ad configuration reply: a data object with two lists of ad entities, each
 * entity a bag of string fields. Field names follow the JSON keys in snake_case, and Gson's
 * SerializedName gives the key for placementId explicitly. Nothing here validates or converts
 * values; callers read the raw strings through the getters.
 */
package com.dalsavel.reader.ad.model.response;

import com.google.gson.annotations.SerializedName;
import com.dalsavel.reader.base.model.response.BaseResponse;

import java.util.List;

public class ReaderAdResponse extends BaseResponse {

    /**
     * There is no setter, so only deserialization (or reflection) fills this field.
     */
    private ReaderAdData data;

    public ReaderAdData getData() {
        return data;
    }

    public static class ReaderAdData {
        /**
         * Both lists hold the same entity type, and the shown code treats them alike.
         */
        private List<ReaderAdEntity> list;
        private List<ReaderAdEntity> list2;

        public List<ReaderAdEntity> getList() {
            return list;
        }

        public List<ReaderAdEntity> getList2() {
            return list2;
        }
    }


    /**
     * Each value stays a string, numeric ones included, so any caller needing a number must parse
     * it and handle bad text itself.
     */
    public static class ReaderAdEntity {

        private String adv_style;
        private String adv_type;
        private String advertiser;
        private String id;
        /**
         * This names the same key as the field itself, so the mapping would hold even if the field
         * were renamed.
         */
        @SerializedName("placementId")
        private String placementId;

        private String type;

        private String statistical_code;
        /**
         * The refresh interval is kept as text; getRefreshSeconds returns it unparsed.
         */
        private String refresh_seconds;

        public String getPlacementId() {
            return placementId;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public String getAdv_style() {
            return adv_style;
        }

        public void setAdv_style(String adv_style) {
            this.adv_style = adv_style;
        }

        public String getAdvertiser() {
            return advertiser;
        }

        public void setAdvertiser(String advertiser) {
            this.advertiser = advertiser;
        }

        /**
         * Accessor names such as setAdvType do not affect parsing, because Gson maps JSON keys to
         * field names, not to methods.
         */
        public void setAdvType(String adv_type) {
            this.adv_type = adv_type;
        }

        public String getAdvType() {
            return adv_type;
        }

        public String getId() {
            return id;
        }

        public String getStatisticalCode() {
            return statistical_code;
        }

        public String getRefreshSeconds() {
            return refresh_seconds;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setRefresh_seconds(String refresh_seconds) {
            this.refresh_seconds = refresh_seconds;
        }
    }

}
