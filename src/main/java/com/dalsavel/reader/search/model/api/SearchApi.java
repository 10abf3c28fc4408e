package com.dalsavel.reader.search.model.api;

import com.dalsavel.reader.search.model.response.SearchHotResponse;
import com.dalsavel.reader.search.model.response.SearchResultResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface SearchApi {

    /**
     * Books whose title or author matches "wd", paged by "page"; "exact" 1 asks for equal text.
     */
    @GET("api/v1/search/result")
    Observable<SearchResultResponse> searchResults(@QueryMap Map<String, String> params);

    @GET("api/v1/search/hot-words")
    Observable<SearchHotResponse> getHotWords();
}
