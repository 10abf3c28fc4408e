/*
 * Passes the model's ad streams to the screens. The book-detail config is turned into one AdData
 * per response, or into a stream error when the response has no such entry.
 */
package com.dalsavel.reader.ad.viewmodel;

import com.dalsavel.reader.ad.model.AdModel;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.model.response.AdResponse;
import com.dalsavel.reader.ad.model.response.ReaderAdResponse;
import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.util.RxTransformers;

import org.reactivestreams.Publisher;

import java.util.NoSuchElementException;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * The ad configs from the ad server: the launch-screen ads and the book detail page's ad.
 */
public class AdViewModel extends BaseViewModel {
    private final AdModel adModel;

    public AdViewModel(AdModel adModel) {
        super(adModel);
        this.adModel = adModel;
    }

    public Flowable<AdResponse> getAdResponseObservable() {
        // Handed through unchanged, with no response error check here, unlike loadAdData.
        return adModel.getLoadingAdResponse();
    }

    /**
     * The first "book_detail" entry of the config as the data of an ad view; the stream fails when
     * there is none.
     */
    public Flowable<AdData> loadAdData() {
        // Responses first go through RxTransformers.checkResponseErrors, and only what it lets
        // through is searched.
        return adModel.getBookDetailAdResponse().compose(RxTransformers.<ReaderAdResponse>checkResponseErrors())
                .flatMap(new Function<ReaderAdResponse, Publisher<AdData>>() {
                    @Override
                    public Publisher<AdData> apply(ReaderAdResponse response) {
                        // A null data or list skips the search and ends in the error below, and
                        // null entries in the list are passed over.
                        if (response.getData() != null && response.getData().getList() != null) {
                            for (ReaderAdResponse.ReaderAdEntity entity : response.getData().getList()) {
                                // Example: a list of [null, type "chapter", type "book_detail"
                                // with id 7] yields the AdData of the third entry, and any later
                                // book_detail entries are ignored.
                                if (entity != null && "book_detail".equals(entity.getType())) {
                                    return Flowable.just(toAdData(entity));
                                }
                            }
                        }
                        return Flowable.error(new NoSuchElementException("no book detail ad"));
                    }
                });
    }

    /**
     * Copies eight fields one to one, and every other AdData field keeps its default.
     */
    private static AdData toAdData(ReaderAdResponse.ReaderAdEntity entity) {
        AdData data = new AdData();
        data.setAdv_type(entity.getAdvType());
        data.setId(entity.getId());
        data.setStatistical_code(entity.getStatisticalCode());
        data.setRefresh_seconds(entity.getRefreshSeconds());
        data.setType(entity.getType());
        data.setAdvertiser(entity.getAdvertiser());
        data.setPlacementId(entity.getPlacementId());
        data.setAdv_style(entity.getAdv_style());
        return data;
    }
}
