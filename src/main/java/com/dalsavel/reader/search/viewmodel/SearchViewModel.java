package com.dalsavel.reader.search.viewmodel;

import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.bookstore.model.entity.BookstoreBookEntity;
import com.dalsavel.reader.search.model.SearchModel;
import com.dalsavel.reader.search.model.response.SearchHotResponse;
import com.dalsavel.reader.search.model.response.SearchResultResponse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results, suggestions, hot words and history for the search screen.
 */
public class SearchViewModel extends BaseViewModel {

    private final SearchModel model;

    public SearchViewModel(SearchModel model) {
        super(model);
        this.model = model;
    }

    /**
     * The "help me find a book" page.
     */
    public String getH5Url() {
        return SearchModel.HOST + "h5/v1/search/help";
    }

    public Flowable<SearchResultResponse> searchResults(int page, String keyword, boolean exact, boolean filter) {
        return model.searchResults(page, keyword, exact, filter);
    }

    /**
     * Suggestions while typing: the titles matching the text so far (the first result page).
     */
    public Flowable<List<BookstoreBookEntity>> thinkWords(String keyword) {
        return model.searchResults(1, keyword, false, false).map(response ->
                response.data != null && response.data.books != null ? response.data.books : new ArrayList<BookstoreBookEntity>());
    }

    /**
     * The hot words, or an empty list when the server sends none.
     */
    public Flowable<List<SearchHotResponse.SearchHotWord>> loadHotWords() {
        return model.getHotWords().map(response -> response.data != null && response.data.list != null
                ? response.data.list : new ArrayList<SearchHotResponse.SearchHotWord>());
    }

    public Flowable<Boolean> addHisWord(final String word) {
        return Flowable.fromCallable(() -> {
            model.addHisWord(word);
            return true;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public List<String> getHisWords() {
        return model.getHisWords();
    }
}
