package com.dalsavel.reader.ad.model.response;

import com.dalsavel.reader.ad.model.entity.Ad;
import com.dalsavel.reader.base.model.response.BaseResponse;

import java.util.List;

/**
 * The launch-screen ad config: the ads to choose from and today's cap on splash shows for all of
 * them (total; -1 means no cap).
 */
public class AdResponse extends BaseResponse {
    private List<Ad> data;
    private int total;

    public List<Ad> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
