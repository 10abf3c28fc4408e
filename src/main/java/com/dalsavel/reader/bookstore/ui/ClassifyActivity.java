/*
 * Shows the category screen: a left list of channels and a right pager with one page per channel,
 * kept in step so that tapping a list item selects the matching page. inject builds the
 * dependencies and fetches the ClassifyViewModel, initData picks the starting channel from the
 * intent extra or the view model's default, and onLoadData requests the categories. On success
 * both adapters get the same list, and the starting channel's index is selected on both sides;
 * empty data and failures map to different load states. Title bar taps, list taps and the hardware
 * back key each send an analytics event.
 */
package com.dalsavel.reader.bookstore.ui;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.functions.Consumer;

import com.km.ui.titlebar.KMBaseTitleBar;
import com.km.ui.titlebar.KMPrimaryTitleBar;
import com.km.ui.widget.CustomViewPager;
import com.km.util.net.NetworkUtil;
import com.dalsavel.reader.R;
import com.dalsavel.reader.base.model.response.BaseResponse;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.bookstore.model.inject.ClassifyActivityModule;
import com.dalsavel.reader.bookstore.model.inject.DaggerClassifyActivityComponent;
import com.dalsavel.reader.bookstore.model.response.ClassifyResponse;
import com.dalsavel.reader.bookstore.ui.adapter.ClassifyLeftAdapter;
import com.dalsavel.reader.bookstore.ui.adapter.ClassifyPagerAdapter;
import com.dalsavel.reader.bookstore.viewmodel.ClassifyViewModel;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.util.CommonMethod;

import java.util.List;

import javax.inject.Inject;

/**
 * 分类页 act
 */
public class ClassifyActivity extends BaseActivity {

    @BindView(R.id.classify_left_menu_list)
    RecyclerView classifyLeftMenuList;
    @BindView(R.id.classify_right_content_pager)
    CustomViewPager classifyRightContentPager;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    ClassifyLeftAdapter leftAdapter;

    @Inject
    ClassifyPagerAdapter rightPagerAdapter;
    private ClassifyViewModel viewModel;

    /**
     * Intent extra read in initData; only "boy", "girl" or "publish" are kept, and any other value
     * is replaced by the view model's default.
     */
    public static final String EXTRA_CHANNEL_TYPE = "PARAMS_CHANNEL_TYPE";
    /**
     * Channel to open first; findChannelPosition compares it with each item's type.
     */
    private String channelType;

    private KMPrimaryTitleBar titleBar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views used here are bound in createSuccessView and the adapters are set by inject,
        // so both must have happened by the time super.onCreate returns.
        bindAdapters();
        bindLeftMenuListener();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            channelType = intent.getStringExtra(EXTRA_CHANNEL_TYPE);
        }
        // Needs viewModel, so inject must run before initData. For example, an extra of "pick", or
        // no extra at all, falls back to getDefaultChannelType.
        if (TextUtils.isEmpty(channelType) || !(channelType.equals("boy") || channelType.equals("girl") || channelType.equals("publish"))) {
            channelType = viewModel.getDefaultChannelType();
        }
    }


    private void bindAdapters() {
        classifyLeftMenuList.setAdapter(leftAdapter);
        classifyRightContentPager.setAdapter(rightPagerAdapter);
    }

    @Override
    protected KMBaseTitleBar createTitleBar() {
        if (titleBar == null) {
            titleBar = new KMPrimaryTitleBar(this);
        }
        return titleBar;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setLeftResource(R.drawable.km_ui_title_bar_selector_nav_back);
        titleBar.setRightResource(R.drawable.km_ui_title_bar_selector_nav_search);
        titleBar.setOnClickListener(new KMBaseTitleBar.OnClickListener() {
            @Override
            public void onLeftClick(final View view) {
                setExitSwichLayout();
                CommonMethod.sendClickEvent(ClassifyActivity.this,"catagory_return");
            }

            @Override
            public void onRightClick(final View view, final int index) {
                // Search opens only when isRepeatClick returns false, and the event is sent only
                // in that case too.
                if (!CommonMethod.isRepeatClick()) {
                    CommonMethod.sendClickEvent(ClassifyActivity.this,"search_category");
                    Router.startSearchActivity(ClassifyActivity.this);
                }
            }
        });
    }

    private void bindLeftMenuListener() {
        leftAdapter.setItemClickListener(new ClassifyLeftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The list selection and the pager page use the same index, which holds because
                // both adapters receive the same list in handleSuccess.
                leftAdapter.setSelectedPosition(position);
                classifyRightContentPager.setCurrentItem(position);
                ClassifyResponse.DataBean dataBean = leftAdapter.getData().get(position);
                // The event name uses the statistics form of the type, so tapping the "girl" item
                // sends "catagory_female".
                CommonMethod.sendClickEvent(ClassifyActivity.this,"catagory_" + toStatisticsName(dataBean.type));
            }
        });
    }

    @Override
    protected void inject() {
        DaggerClassifyActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .classifyActivityModule(new ClassifyActivityModule(getSupportFragmentManager()))
                .build()
                .inject(this);
        // viewModelFactory is null until the component has injected it, so the ViewModel must be
        // fetched after inject(this); adding it as an observer ties its lifecycle callbacks to
        // this activity.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ClassifyViewModel.class);
        getLifecycle().addObserver(viewModel);
    }

    @Override
    protected View createSuccessView() {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.classify_activity_new, null);
        ButterKnife.bind(this, view);
        // In this class, pages change only through setCurrentItem calls driven by the left list
        // and the loaded data.
        classifyRightContentPager.setScrollLeftRight(false);
        classifyLeftMenuList.setLayoutManager(new LinearLayoutManager(this));
        return view;
    }

    @Override
    protected String getTitleBarName() {
        return getString(R.string.title_bar_bookstore_classify);
    }


    @Override
    protected void onLoadData() {
        // Registered through addSubscription; the first consumer handles responses, and the second
        // handles any thrown error.
        addSubscription(viewModel.loadClassifyData().subscribe(new ResponseConsumer() {
            @Override
            public void onErrors(BaseResponse response) {
                handleError((ClassifyResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((ClassifyResponse) response);
            }

            protected void handleSuccess(ClassifyResponse response) {
                // A null or empty category list gets the same status as an error response; only a
                // non-empty list fills the adapters.
                if (response.data == null || response.data.size() <= 0) {
                    notifyLoadStatus(3);
                } else {
                    notifyLoadStatus(2);
                    leftAdapter.setData(response.data);
                    // The position is looked up before either side is updated, and the same index
                    // is then applied to both the list selection and the pager.
                    int targetResourcePosition = findChannelPosition(response.data);
                    leftAdapter.setSelectedPosition(targetResourcePosition);
                    rightPagerAdapter.setCategories(response.data);
                    classifyRightContentPager.setCurrentItem(targetResourcePosition);
                }
            }

            protected void handleError(ClassifyResponse response) {
                notifyLoadStatus(3);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleThrowable((Throwable) o);
            }

            protected void handleThrowable(Throwable throwable) throws Exception {
                // When the device is online, the failure shows the error view with retry text;
                // when it is offline, the failure gets a separate status.
                if (NetworkUtil.isNetworkConnected(ClassifyActivity.this)) {
                    notifyLoadStatus(5);
                    getLoadStatusLayout().getEmptyDataView().setEmptyDataText(ClassifyActivity.this.getString(R.string.bookstore_error_message));
                    getLoadStatusLayout().getEmptyDataView().setEmptyDataButton(ClassifyActivity.this.getString(R.string.bookstore_retry));
                } else {
                    notifyLoadStatus(4);
                }
            }
        }));
    }


    /**
     * Returns the index of the first item whose type equals channelType, or 0 when no item
     * matches. With types [boy, girl, publish] and channelType "girl" the result is 1; an empty
     * list also yields 0.
     */
    public int findChannelPosition(List<ClassifyResponse.DataBean> list) {
        for (int i = 0; i < list.size(); i++) {
            ClassifyResponse.DataBean dataBean = list.get(i);
            if (dataBean.type.equals(channelType)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: //返回键
                CommonMethod.sendClickEvent(this, "catagory_returnphysically");
                break;
            default:
                break;
        }
        // The event is only recorded; the key still goes to the base class, so normal back
        // handling and its return value stay unchanged.
        return super.onKeyDown(keyCode,event);
    }


    /**
     * Maps channel types to the words used in event names; any other type passes through
     * unchanged, so "pick" stays "pick" and "boy" becomes "male".
     */
    public static String toStatisticsName(String type) {
        String statName = type;
        switch (type) {
            case "boy":
                statName = "male";
                break;
            case "girl":
                statName = "female";
                break;
            case "publish":
                statName = "publication";
                break;
            default:
                break;
        }
        return statName;
    }
}
