/*
 * Shows search results for a keyword in a paged list, or a hot-search list when nothing matches.
 * startSearch stores the keyword and flags, then in a posted message resets paging to page 1 and
 * calls createContentLayout, which requests the current page and either fills the result list
 * through updateResultView or falls back to showNoResult. Reaching the list's end fires the
 * adapter's load-more listener, which calls loadNextPage until currentPage passes totalPages; both
 * request paths share those two counters. onViewCreated uses the views made in createSuccessView,
 * so that must run first.
 */
package com.dalsavel.reader.search.ui;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.km.ui.adapter.BaseQuickAdapter;
import com.km.ui.button.KMMainButton;
import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.BaseFragment;
import com.dalsavel.reader.network.ErrorConsumer;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.bookstore.model.entity.BookstoreBookEntity;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.router.BookLinkBusiness;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.search.adapter.SearchHotAdapter;
import com.dalsavel.reader.search.adapter.SearchResultAdapter;
import com.dalsavel.reader.search.model.inject.DaggerSearchComponent;
import com.dalsavel.reader.search.model.response.SearchHotResponse;
import com.dalsavel.reader.search.model.response.SearchResultResponse;
import com.dalsavel.reader.search.viewmodel.SearchViewModel;

import retrofit2.HttpException;

import java.net.ConnectException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 搜索结果列表页面
 */
public class SearchResultFragment extends BaseFragment {

    /**
     * 每页条数
     */
    private static final int PAGE_SIZE = 10;
    /**
     * 当前页数
     */
    private int currentPage = 1;

    /**
     * 总页数
     */
    private int totalPages = 1;

    /**
     * 搜索结果列表
     */
    private RecyclerView resultRecyclerView;

    /**
     * 热门搜索列表
     */
    private RecyclerView emptyRecyclerView;

    /**
     * 分类、标签名称
     */
    private TextView tagNameView;

    /**
     * 搜索结果为空提示
     */
    private TextView emptyTitleView;

    /**
     * 前往书店、找书
     */
    private KMMainButton emptyButton;

    /**
     * 搜索结果列表底部提示
     */
    private TextView bottomTitleView;

    /**
     * 书架推荐信息提示
     */
    private TextView bottomInfoView;

    /**
     * 底部布局
     */
    private LinearLayout bottomView;

    /**
     * 标签布局
     */
    private LinearLayout tagView;

    /**
     * 搜索结果列表头Header
     */
    private View successHeadView;

    /**
     * 搜索结果为空，热门搜索Header
     */
    private View failHeadView;

    /**
     * Set only when the host is a SearchActivity, otherwise it stays null; it holds the cached hot
     * words and receives the searched text.
     */
    private SearchActivity searchActivity;

    /**
     * Supplies the help-link switch and the recommended book count, both read once in
     * createSuccessView.
     */
    @Inject
    @Named(value = "general")
    protected ICacheManager cacheManager;

    /**
     * Assigned through inject(); onCreate needs it to build searchViewModel.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Scoped to this fragment by ViewModelProviders; every search, history and hot-word request
     * goes through it.
     */
    private SearchViewModel searchViewModel;

    /**
     * 搜索结果列表适配器
     */
    private SearchResultAdapter resultAdapter;

    /**
     * 热门搜索适配器
     */
    private SearchHotAdapter hotAdapter;

    /**
     * The last accepted query; onLoadData replays it together with the stored exactMatch and
     * filterFlag values.
     */
    private String keyword;

    private boolean exactMatch;

    private boolean filterFlag;

    /**
     * True only when the cached KEY_SEARCH_HELP_LINK value is exactly "1"; it picks the
     * empty-state action and whether the result footer is shown.
     */
    private boolean showHelpLink;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SearchActivity) {
            searchActivity = (SearchActivity) activity;
        }
    }

    @Override
    protected void inject() {
        // Builds a search component on top of the application component and fills this fragment's
        // @Inject fields through it.
        DaggerSearchComponent.builder()
                .applicationComponent(getApplicationComponent())
                .build()
                .inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs viewModelFactory, so injection must already have run.
        searchViewModel = ViewModelProviders.of(this, viewModelFactory).get(SearchViewModel.class);
    }

    @Override
    protected View createSuccessView() {
        // Inflates the page and both list headers; the headers are attached to adapters only
        // later, in onViewCreated and updateResultView.
        View resultView = LayoutInflater.from(getActivity()).inflate(R.layout.search_result_fragment, null);
        resultRecyclerView = (RecyclerView) resultView.findViewById(R.id.search_result_view);
        emptyRecyclerView = (RecyclerView) resultView.findViewById(R.id.search_result_empty_recycler);
        bottomTitleView = (TextView) resultView.findViewById(R.id.search_result_bottom_title);
        bottomInfoView = (TextView) resultView.findViewById(R.id.search_result_bottom_info);
        bottomView = (LinearLayout) resultView.findViewById(R.id.search_result_bottom_view);
        successHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.search_results_success_head, null);
        tagNameView = (TextView) successHeadView.findViewById(R.id.search_result_tag_name);
        tagView = (LinearLayout) successHeadView.findViewById(R.id.search_result_tag_view);
        failHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.search_results_fail_head, null);
        emptyTitleView = (TextView) failHeadView.findViewById(R.id.search_result_empty_title);
        emptyButton = (KMMainButton) failHeadView.findViewById(R.id.search_result_empty_bt);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        String strHelpLink = cacheManager.getString("KEY_SEARCH_HELP_LINK", "");
        // A missing key falls back to "", which leaves the switch off.
        showHelpLink = !TextUtils.isEmpty(strHelpLink) && "1".equals(strHelpLink);
        bottomTitleView.setText(Html.fromHtml(getString(R.string.search_result_bottom)));
        // With the switch on, the empty-state button opens the view model's web page; otherwise it
        // finishes this screen and opens the home bookstore tab.
        if (showHelpLink) {
            emptyTitleView.setText(getString(R.string.search_result_none_net));
            emptyButton.setText(getString(R.string.search_result_find_net));
            emptyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonMethod.sendClickEvent(getActivity(), "search_noresult_findbook");
                    Router.startNewWebActivity(getActivity(), searchViewModel.getH5Url(), false);
                }
            });
        } else {
            emptyTitleView.setText(getString(R.string.search_result_none_store));
            emptyButton.setText(getString(R.string.search_result_find_store));
            emptyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonMethod.sendClickEvent(getActivity(), "search_noresult_bookstore");
                    getActivity().finish();
                    Router.startHomeActivity(getActivity(), new Integer[]{HomeActivity.TAB_BOOKSTORE});
                }
            });
        }
        // The count defaults to 0, which leaves the info bar untouched; a value such as 3 is
        // formatted into the bar's text and the bar is shown.
        int addCount = cacheManager.getInt("BOOKSHELF_RECOMMEND_BOOK_NUM", 0);
        if (addCount > 0) {
            bottomInfoView.setText(Html.fromHtml(getString(R.string.search_bottom_info_bar, addCount)));
            bottomInfoView.setVisibility(View.VISIBLE);
        }
        return resultView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Wires both adapters and their listeners, using the list views and headers created in
        // createSuccessView.
        super.onViewCreated(view, savedInstanceState);
        resultAdapter = new SearchResultAdapter();
        hotAdapter = new SearchHotAdapter();
        hotAdapter.setHeaderAndEmpty(true);
        resultAdapter.setOnItemClickListener(new SearchResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BookstoreBookEntity item) {
                CommonMethod.sendClickEvent(getActivity(), "search_resultlist_totalclicks");
                // Positions are reported one-based: the first item sends search_resultlist_1.
                CommonMethod.sendClickEvent(getActivity(), "search_resultlist_" + (position + 1));
                Router.startDetailActivity(getActivity(), item.id);
            }
        });
        hotAdapter.setOnHotWordClickListener(new SearchHotAdapter.OnHotWordClickListener() {
            @Override
            public void onHotWordClick(int position, SearchHotResponse.SearchHotWord item) {
                CommonMethod.sendClickEvent(getActivity(), "search_noresult_hot_" + (position + 1));
                CommonMethod.sendClickEvent(getActivity(), "search_noresult_hot_totalclicks");
                // Type 1 opens a book detail by id, 2 a tag list by mark, 3 a category list, and 4
                // and 5 both open mark as a link; any other type does nothing.
                switch (item.type) {
                    case 1:
                        Router.startDetailActivity(getActivity(), item.id);
                        break;
                    case 2:
                        Router.startTagListActivity(getActivity(), item.mark, item.mark);
                        break;
                    case 3:
                        Router.startClassifyListActivity(getActivity(), item.type_location, item.mark, item.id);
                        break;
                    case 4:
                        BookLinkBusiness.startLink(getActivity(), item.mark);
                        break;
                    case 5:
                        BookLinkBusiness.startLink(getActivity(), item.mark);
                        break;
                    default:
                        break;
                }

            }
        });
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethod.sendClickEvent(getActivity(), "search_resultlist_findbook");
                Router.startNewWebActivity(getActivity(), searchViewModel.getH5Url(), false);
            }
        });
        resultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // currentPage already names the next page to fetch, so once it passes totalPages
                // nothing is left and load-more ends.
                if (currentPage > totalPages) {
                    resultAdapter.loadMoreEnd();
                } else {
                    loadNextPage();
                }
            }
        }, resultRecyclerView);
        resultRecyclerView.setAdapter(resultAdapter);
        emptyRecyclerView.setAdapter(hotAdapter);
        // The no-result header is added once here and stays above the hot words for every later
        // empty search.
        hotAdapter.addHeaderView(failHeadView);
    }

    @Override
    protected boolean isExecuteOnLoadDataOnCreateViewEnable() {
        return false;
    }

    @Override
    protected void onLoadData() {
        // Does nothing until startSearch has accepted a keyword.
        if (!TextUtils.isEmpty(keyword)) {
            startSearch(exactMatch, filterFlag, keyword);
        }
    }

    /**
     * 处理搜索
     */
    public synchronized void startSearch(boolean exactMatch, boolean filterFlag, final String keyword) {
        // Empty keywords are ignored and leave the stored query unchanged.
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            this.exactMatch = exactMatch;
            this.filterFlag = filterFlag;
            // new Handler() binds to the calling thread's Looper, so the caller must have one; the
            // reset and request run in a later message, after this call returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Puts the keyword into the activity's search box and saves it to history
                    // before the request starts.
                    searchActivity.setSearchText(keyword, true);
                    addSubscription(searchViewModel.addHisWord(keyword).subscribe());
                    // Paging restarts on every new search; a successful first page moves
                    // currentPage to 2.
                    currentPage = 1;
                    totalPages = 1;
                    notifyLoadStatus(1);
                    emptyRecyclerView.setVisibility(View.GONE);
                    resultRecyclerView.setVisibility(View.GONE);
                    // Scrolls back only when the list still holds earlier results, so new results
                    // start at the top.
                    if (resultAdapter.hasData()) {
                        resultRecyclerView.scrollToPosition(0);
                    }
                    createContentLayout();
                }
            });

        }
    }


    public synchronized void createContentLayout() {
        // A total of 0 or less from an earlier response is raised to 1 before the request.
        if (totalPages < 1) {
            totalPages = 1;
        }
        addSubscription(searchViewModel.searchResults(currentPage, keyword, exactMatch, filterFlag)
                .subscribe(new Consumer<SearchResultResponse>() {
                    @Override
                    public void accept(final SearchResultResponse response) throws Exception {
                        notifyLoadStatus(2);
                        if (response != null && response.data != null) {
                            if (response.data.meta != null) {
                                // Without meta, totalPages keeps its earlier value, which is 1
                                // after startSearch, so the first load-more request ends the list
                                // at once.
                                totalPages = response.data.meta.total_pages;
                            }
                            // A category or tag match alone counts as a result, even with no
                            // books.
                            boolean tagFlag = response.data.category_tag != null;
                            boolean bookFlag = response.data.books != null && response.data.books.size() > 0;
                            if (!tagFlag && !bookFlag) {
                                showNoResult();
                            } else {
                                // currentPage advances only after a page was shown; an empty
                                // response or an error leaves it, so a retry asks for the same
                                // page.
                                updateResultView(response.data.category_tag, response.data.books);
                                // 2.下一页
                                currentPage++;
                            }
                        } else {
                            // 搜索结果为空
                            showNoResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Connection failures report status 4, HTTP errors 5 and anything else 3;
                        // paging counters are not touched.
                        if (throwable instanceof ConnectException) {
                            notifyLoadStatus(4);
                        } else if (throwable instanceof HttpException) {
                            notifyLoadStatus(5);
                        } else {
                            notifyLoadStatus(3);
                        }
                    }
                }));

    }

    /**
     * Swaps to the hot-word list and hides the results and the footer.
     */
    private void showNoResult() {
        emptyRecyclerView.setVisibility(View.VISIBLE);
        resultRecyclerView.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        CommonMethod.sendClickEvent(getActivity(), "search_noresult");
        // Hot words are filled only while the adapter is empty: first from the activity's cached
        // list, otherwise by a request whose non-empty result is also cached on the activity; an
        // empty response leaves the list empty and errors are only logged.
        if (!hotAdapter.hasData()) {
            if (searchActivity != null && searchActivity.hotWords != null && searchActivity.hotWords.size() > 0) {
                hotAdapter.replaceData(searchActivity.hotWords);
            } else {
                addSubscription(searchViewModel.loadHotWords()
                        .subscribe(new Consumer<List<SearchHotResponse.SearchHotWord>>() {
                            @Override
                            public void accept(List<SearchHotResponse.SearchHotWord> searchHotWords) throws Exception {
                                if (searchHotWords != null && searchHotWords.size() > 0) {
                                    searchActivity.setHotWords(searchHotWords);
                                    hotAdapter.replaceData(searchHotWords);
                                }
                            }
                        }, new ErrorConsumer() {
                            @Override
                            protected void throwException(Throwable ex) {
                                AppLogger.logErrorMessage("XK", ex.getMessage());
                            }
                        }));
            }
        }

    }

    private void updateResultView(final SearchResultResponse.SearchResultTag tag, List<BookstoreBookEntity> lists) {
        emptyRecyclerView.setVisibility(View.GONE);
        if (tag != null) {
            // hasHeaderView keeps the header from being added twice across searches.
            if (!resultAdapter.hasHeaderView()) {
                resultAdapter.addHeaderView(successHeadView);
            }
            // A tag id of "0" shows the tag string and opens the tag list; any other id shows the
            // category string and opens the category list with the tag's type and id.
            final boolean isTag = "0".equals(tag.id);
            if (isTag) {
                tagNameView.setText(Html.fromHtml(getString(R.string.search_result_tag, tag.title)));
            } else {
                tagNameView.setText(Html.fromHtml(getString(R.string.search_result_category, tag.title)));
            }
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isTag) {
                        CommonMethod.sendClickEvent(getActivity(), "search_resultlist_tag");
                        Router.startTagListActivity(getActivity(), tag.title, tag.title);
                    } else {
                        CommonMethod.sendClickEvent(getActivity(), "search_resultlist_category");
                        Router.startClassifyListActivity(getActivity(), tag.type, tag.title, tag.id);
                    }
                }
            });
        } else {
            // Without a tag, the header left from an earlier search is removed.
            resultAdapter.removeAllHeaderView();
        }
        if (lists != null && lists.size() > 0) {
            resultAdapter.setNewData(lists);
            // A short first page means no more pages: 7 books against PAGE_SIZE 10 ends load-more
            // at once.
            if (lists.size() < PAGE_SIZE) {
                resultAdapter.loadMoreEnd();
            }
        } else {
            // No books clears earlier results, leaving only the tag header.
            resultAdapter.clearData();
        }
        resultRecyclerView.setVisibility(View.VISIBLE);
        // The help footer follows the cached switch read in createSuccessView.
        bottomView.setVisibility(showHelpLink ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches currentPage and appends it; the load-more listener calls it only while currentPage
     * does not exceed totalPages.
     */
    public synchronized void loadNextPage() {
        if (totalPages < 1) {
            totalPages = 1;
        }
        CommonMethod.sendClickEvent(getActivity(), "search_totalrequest");
        addSubscription(searchViewModel.searchResults(currentPage, keyword, exactMatch, filterFlag)
                .subscribe(new Consumer<SearchResultResponse>() {
                    @Override
                    public void accept(final SearchResultResponse response) throws Exception {
                        // An empty page ends load-more, yet currentPage still advances below.
                        if (response != null && response.data != null && response.data.books != null && response.data.books.size() > 0) {
                            resultAdapter.addData(response.data.books);
                            resultAdapter.loadMoreComplete();
                        } else {
                            resultAdapter.loadMoreEnd();
                        }
                        // 2.下一页
                        currentPage++;
                        // With 3 total pages, loading page 2 makes currentPage 3, and loading page
                        // 3 makes it 4, which passes 3, so load-more ends.
                        if (currentPage > totalPages) {
                            resultAdapter.loadMoreEnd();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure leaves currentPage unchanged, so the next load-more retries
                        // the same page.
                        resultAdapter.loadMoreFail();
                    }
                }));
    }
}
