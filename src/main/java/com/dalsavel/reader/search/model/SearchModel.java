/*
 * Builds search and hot-word requests for SearchApi and keeps the search history as a word list in
 * the general cache. The API service comes from the SearchApiConnect, which the constructor
 * registers against HOST; the request itself goes through the inherited mApiConnect. addHisWord
 * reads the list through getHisWords, edits it and writes the whole list back.
 */
package com.dalsavel.reader.search.model;

import com.dalsavel.reader.base.model.BaseModel;
import com.dalsavel.reader.search.model.api.SearchApi;
import com.dalsavel.reader.search.model.api.SearchApiConnect;
import com.dalsavel.reader.search.model.response.SearchHotResponse;
import com.dalsavel.reader.search.model.response.SearchResultResponse;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Search requests and the search history (newest first, at most HISTORY_SIZE words, kept in the
 * general cache).
 */
public class SearchModel extends BaseModel {

    public static final String HOST = "https://books.example/";
    private static final String KEY_HISTORY = "KEY_SEARCH_HISTORY";
    /**
     * The history limit that addHisWord trims to, dropping the oldest words from the end.
     */
    private static final int HISTORY_SIZE = 10;

    private final SearchApiConnect searchApiConnect;

    /**
     * The search fragments do not forward their lifecycle to the model, so the connection is
     * registered here rather than in onCreate.
     */
    @Inject
    public SearchModel(SearchApiConnect searchApiConnect) {
        this.searchApiConnect = searchApiConnect;
        searchApiConnect.register(HOST);
    }

    public Flowable<SearchResultResponse> searchResults(int page, String keyword, boolean exact, boolean filter) {
        // Four query parameters go to the server: keyword, page number, and the two flags sent as
        // "1" or "0".
        HashMap<String, String> params = new HashMap<>(4);
        params.put("wd", keyword);
        params.put("page", String.valueOf(page));
        params.put("exact", exact ? "1" : "0");
        params.put("filter", filter ? "1" : "0");
        return mApiConnect.request(api().searchResults(params));
    }

    public Flowable<SearchHotResponse> getHotWords() {
        return mApiConnect.request(api().getHotWords());
    }

    @SuppressWarnings("unchecked")
    public List<String> getHisWords() {
        List<String> words = mGeneralCache.getData(KEY_HISTORY, List.class, String.class);
        // Without a stored list, a fresh empty list is returned so callers such as addHisWord can
        // add to it.
        return words == null ? new ArrayList<String>() : words;
    }

    public void addHisWord(String word) {
        List<String> words = getHisWords();
        // Removing the word first keeps each word once. With ten words a to j, adding "e" removes
        // it (9 left) and inserts it at the front (10), so nothing is trimmed; adding "k" gives
        // 11, and "j" is dropped.
        words.remove(word);
        words.add(0, word);
        while (words.size() > HISTORY_SIZE) {
            words.remove(words.size() - 1);
        }
        mGeneralCache.saveData(KEY_HISTORY, words);
    }

    private SearchApi api() {
        return searchApiConnect.getApiService();
    }
}
