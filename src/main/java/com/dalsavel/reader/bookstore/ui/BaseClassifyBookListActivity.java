/*
 * Base screen for a category's book list, with subclasses supplying the request through
 * fetchBookList. Intent extras set type, filterId and title; inject builds the Dagger component
 * and the ClassifyViewModel; createSuccessView binds the RecyclerView and prepares the header and
 * empty view. loadFilters fetches the second-level categories, shows them as chips in a header,
 * stores the selected one in secondCategoryId and then calls loadBooks. loadBooks requests the
 * page held in page and advances it after each success, while totalPages gates load-more; choosing
 * a chip resets both and reloads from page 1.
 */
package com.dalsavel.reader.bookstore.ui;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.km.ui.adapter.BaseRecyclerAdapter.OnLoadMoreListener;
import com.km.ui.flowlayout.FlowDataMapper;
import com.km.ui.flowlayout.FlowItem;
import com.km.ui.flowlayout.KMFlowLayout;
import com.km.ui.loading.KMLoadStatusView;
import com.km.util.net.NetworkUtil;
import com.dalsavel.reader.R;
import com.dalsavel.reader.base.model.response.BaseResponse;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.bookstore.model.entity.BookstoreBookEntity;
import com.dalsavel.reader.bookstore.model.inject.ClassifyActivityModule;
import com.dalsavel.reader.bookstore.model.inject.DaggerClassifyActivityComponent;
import com.dalsavel.reader.bookstore.model.response.ClassifyBookListResponse;
import com.dalsavel.reader.bookstore.model.response.ClassifyFilterResponse;
import com.dalsavel.reader.bookstore.ui.adapter.ClassifyBookListAdapter;
import com.dalsavel.reader.bookstore.viewmodel.ClassifyViewModel;
import com.dalsavel.reader.network.ErrorConsumer;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.util.CommonMethod;

import java.util.HashMap;
import java.util.List;

import org.reactivestreams.Publisher;

import javax.inject.Inject;

public abstract class BaseClassifyBookListActivity extends BaseActivity {

    /**
     * Intent extra keys read in initData.
     */
    public static final String EXTRA_TYPE = "TYPE";
    public static final String EXTRA_FILTER_ID = "FILTERID";
    public static final String EXTRA_TITLE = "TITLE";

    public String type = "";
    public String filterId = "";
    /**
     * secondCategoryId is not put into the params in loadBooks; it is public so fetchBookList
     * implementations can read it.
     */
    public String secondCategoryId = "";

    private String title = "";
    /**
     * page is the next page to request, starting at 1 and incremented after each successful load;
     * totalPages comes from the last response.
     */
    private int page = 1;
    private int totalPages = 1;

    @BindView(R.id.classify_rv)
    RecyclerView classifyRv;

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    ClassifyBookListAdapter adapter;


    public ClassifyViewModel viewModel;

    private View headerView;
    private LinearLayout filterParentLayout;
    private KMFlowLayout filterLayout;

    private KMLoadStatusView loadStatusView;

    /**
     * Click event name taken from the latest book list meta and sent when a book is opened.
     */
    private String booksClick;

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // getStringExtra returns null for an absent extra, so these can replace the empty-string
        // defaults with null.
        type = intent.getStringExtra(EXTRA_TYPE);
        filterId = intent.getStringExtra(EXTRA_FILTER_ID);
        title = intent.getStringExtra(EXTRA_TITLE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBarView().setTitleBarName(title);
    }

    @Override
    protected void inject() {
        // Fills the @Inject fields, including viewModelFactory and adapter, which the next line
        // and initHeaderView rely on.
        DaggerClassifyActivityComponent.builder().applicationComponent(getApplicationComponent())
                .classifyActivityModule(new ClassifyActivityModule(getSupportFragmentManager())).build().inject(this);
        // Registering as an observer lets the ViewModel react to this activity's lifecycle events.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ClassifyViewModel.class);
        getLifecycle().addObserver(viewModel);
    }

    @Override
    protected View createSuccessView() {
        LayoutInflater inflater = LayoutInflater.from(BaseClassifyBookListActivity.this);
        View contentView = inflater.inflate(R.layout.single_load_more_view, null);
        // Binding must come before initHeaderView, which uses classifyRv as the header's parent
        // and attaches the adapter to it.
        ButterKnife.bind(this, contentView);
        initHeaderView();
        initAdapterListeners();
        return contentView;
    }


    private void initHeaderView() {
        // Inflated against classifyRv without attaching, so its layout params suit the
        // RecyclerView; it is added as a header only once filters arrive.
        headerView = LayoutInflater.from(BaseClassifyBookListActivity.this)
                .inflate(R.layout.classify_list_header_item, classifyRv, false);
        filterLayout = (KMFlowLayout) headerView.findViewById(R.id.filter_fl);
        filterParentLayout = (LinearLayout) headerView.findViewById(R.id.filter_parent_ll);
        adapter.setHeaderAndEmpty(true);
        adapter.setLoadMoreView(new ClassifyLoadMoreView());
        classifyRv.setAdapter(adapter);

        // A load status view with no success content, used only as the adapter's empty view so
        // that loading and empty states show inside the list area.
        loadStatusView = new KMLoadStatusView(this) {
            @Override
            protected View createSuccessView() {
                return null;
            }
        };
        loadStatusView.notifyLoadStatus(1);
        adapter.setEmptyView(loadStatusView);
    }


    public void initAdapterListeners() {
        adapter.setItemClickListener(new ClassifyBookListAdapter.ItemClickListener() {
            @Override
            public void onBookClick(BookstoreBookEntity bookEntity) {
                Router.startDetailActivity(BaseClassifyBookListActivity.this, bookEntity.id);
                CommonMethod.sendClickEvent(BaseClassifyBookListActivity.this, booksClick);
            }
        });
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page already points past the last loaded page: with totalPages 3, once pages 1
                // to 3 have loaded, page is 4 and load-more ends.
                if (page > totalPages) {
                    adapter.loadMoreEnd();
                } else {
                    loadBooks();
                    CommonMethod.sendClickEvent(BaseClassifyBookListActivity.this, "catagory_details_loadmore");
                }
            }
        }, classifyRv);
    }

    @Override
    protected String getTitleBarName() {
        return title;
    }


    /**
     * 筛选入口
     */
    public void loadFilters() {
        // type is sent only when non-empty, while id is always put, even if filterId is null.
        HashMap<String, String> params = new HashMap<>(2);
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        params.put("id", filterId);
        addSubscription(viewModel.loadClassifyFilters(params).subscribe(new ResponseConsumer() {
            @Override
            public void onErrors(BaseResponse response) {
                handleFilterError((ClassifyFilterResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleFilterSuccess((ClassifyFilterResponse) response);
            }


            public void handleFilterSuccess(ClassifyFilterResponse response) {
                if (response.data != null) {
                    // Only the stored title changes here; the title bar shows it when the "全部"
                    // chip is chosen.
                    BaseClassifyBookListActivity.this.title = response.data.title;
                    if (response.data.second_categorys != null && response.data.second_categorys.size() > 0) {
                        // The guard keeps a repeated filter load from adding the header twice.
                        if (adapter.getHeaderLayoutCount() <= 0) {
                            adapter.addHeaderView(headerView);
                        }
                        notifyLoadStatus(2);
                        showFilters(response);
                        // Runs after showFilters so the index refers to the chips just created;
                        // the list is non-empty here, so get(checkedIndex) is in range.
                        int checkedIndex = findCheckedIndex(response.data.second_categorys);
                        filterLayout.updateViewData(checkedIndex);
                        secondCategoryId = response.data.second_categorys.get(checkedIndex).id;
                    }else{
                        // 无二级筛选项
                        secondCategoryId = filterId;
                    }
                    // Books load in both branches, either for the selected sub-category or for
                    // filterId itself.
                    loadBooks();
                } else {
                    notifyLoadStatus(3);
                }
            }

            public void handleFilterError(ClassifyFilterResponse response) {
                notifyLoadStatus(3);
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) throws Exception {
                // With a network the screen gets status 5 plus error text and a retry button;
                // without one it gets status 4.
                if (NetworkUtil.isNetworkAvailable(BaseClassifyBookListActivity.this)) {
                    notifyLoadStatus(5);
                    getLoadStatusLayout().getEmptyDataView().setEmptyDataText(getString(R.string
                            .bookstore_error_message));
                    getLoadStatusLayout().getEmptyDataView().setEmptyDataButton(getString(R.string.bookstore_retry));

                } else {
                    notifyLoadStatus(4);
                }
            }
        }));
    }

    /**
     * Returns the index of the first checked entry, or 0 when none is checked.
     */
    private int findCheckedIndex(List<ClassifyFilterResponse.SecondCategorysBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 需要子类重写
     */
    public abstract Flowable<ClassifyBookListResponse> fetchBookList(HashMap<String, String> params);

    public void loadBooks() {
        HashMap<String, String> params = new HashMap<>();
        // Only the page number is put here; any other keys are left to fetchBookList.
        params.put("page", page + "");
        unCPSubscribe();
        // A response without data becomes an error, so it reaches the ErrorConsumer instead of
        // handleBooks.
        addSubscription(fetchBookList(params).flatMap(new Function<ClassifyBookListResponse, Publisher<ClassifyBookListResponse.DataBean>>() {
            @Override
            public Publisher<ClassifyBookListResponse.DataBean> apply(ClassifyBookListResponse bookListResponse) throws Exception {
                return toBookData(bookListResponse);
            }

            public Publisher<ClassifyBookListResponse.DataBean> toBookData(ClassifyBookListResponse bookListResponse) throws Exception {
                return bookListResponse.data != null ? Flowable.just(bookListResponse.data) : Flowable.<ClassifyBookListResponse.DataBean>error(new Throwable());
            }
        }).subscribe(new Consumer<ClassifyBookListResponse.DataBean>() {
            @Override
            public void accept(ClassifyBookListResponse.DataBean dataBean) throws Exception {
                handleBooks(dataBean);

            }

            public void handleBooks(ClassifyBookListResponse.DataBean dataBean) throws Exception {
                totalPages = dataBean.meta.total_pages;
                booksClick = dataBean.meta.books_click;
                // The first page replaces the list, and later pages append to it.
                if (page > 1) {
                    adapter.addData(dataBean.books);
                } else {
                    adapter.setNewData(dataBean.books);
                }
                // With fewer than two pages, load-more ends at once; otherwise it stays enabled
                // and onLoadMore compares page with totalPages.
                if (totalPages < 2) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                loadStatusView.notifyLoadStatus(3);
                notifyLoadStatus(2);
                // Incremented last, so a failed request leaves page unchanged and the same page is
                // requested next time.
                page++;

            }
        }, new ErrorConsumer() {
            @Override
            protected void throwException(Throwable throwable) {
                // Past the first page, only the load-more footer shows the failure; a first-page
                // failure switches the whole screen to status 5 or 4, as in loadFilters.
                if (page > 1) {
                    adapter.loadMoreFail();
                } else {
                    if (NetworkUtil.isNetworkAvailable(BaseClassifyBookListActivity.this)) {
                        notifyLoadStatus(5);
                        getLoadStatusLayout().getEmptyDataView().setEmptyDataText(getString(R.string
                                .bookstore_error_message));
                        getLoadStatusLayout().getEmptyDataView().setEmptyDataButton(getString(R.string.bookstore_retry));

                    } else {
                        notifyLoadStatus(4);
                    }
                }
            }
        }));
    }


    private void showFilters(ClassifyFilterResponse response) {
        filterLayout.setViewData(response.data.second_categorys,
                new FlowDataMapper() {
                    @Override
                    public Object mappingNetToView(Object item) {
                        return toFlowItem((ClassifyFilterResponse.SecondCategorysBean) item);
                    }

                    public FlowItem toFlowItem(ClassifyFilterResponse.SecondCategorysBean item) {
                        // Each filter bean becomes a FlowItem with its id as text, its title and
                        // its checked flag.
                        return new FlowItem(item.id + "", item.title, item.isChecked());
                    }
                }, new KMFlowLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, FlowItem itemValue) {
                        // Taps that isRepeatClick reports as repeats are dropped, so one selection
                        // does not start several loads.
                        if (!CommonMethod.isRepeatClick()) {
                            if ("全部".equals(itemValue.getTitle())){
                                getTitleBarView().setTitleBarName(title);
                            }else {
                                getTitleBarView().setTitleBarName(itemValue.getTitle());
                            }
                            filterLayout.updateViewData(position);
                            secondCategoryId = itemValue.getId();
                            // Resetting page and totalPages makes the next response take the
                            // setNewData branch and restarts load-more counting for the new
                            // sub-category.
                            page = 1;
                            totalPages = 1;
                            adapter.clearData();
                            // clearData empties the list, so the empty view, set to status 1 as in
                            // initHeaderView, fills the area while loading.
                            loadStatusView.notifyLoadStatus(1);
                            loadBooks();
                            CommonMethod.sendClickEvent(BaseClassifyBookListActivity.this,
                                    "catagory_details_secondarycatagory");
                        }
                    }
                });
        if (adapter.getHeaderLayoutCount() > 0) {
            // Heights are read in a posted Runnable because they are known only after layout. The
            // empty view gets the RecyclerView height minus the filter block: 1600 minus 200
            // leaves 1400, so it fills the space below the filters.
            filterLayout.post(new Runnable() {
                @Override
                public void run() {
                    int height = filterParentLayout.getMeasuredHeight();
                    int recyclerHeight = classifyRv.getHeight();
                    View emptyView = adapter.getEmptyView();
                    ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = recyclerHeight - height;
                    emptyView.setLayoutParams(layoutParams);
                }
            });
        }

    }
}
