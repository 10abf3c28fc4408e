/*
 * Shows a help screen of question categories and their questions fetched through
 * FeedbackViewModel, with a title-bar link to the user's own feedback and a button for writing new
 * feedback. inject builds the Dagger component and view model, createSuccessView inflates the
 * layout and sets up the list and adapter, and onLoadData starts the fetch whose callbacks fill
 * the adapter or switch the load status layout. A reminder mark on the title bar is turned on from
 * cached red-point data and turned off by an EventBus event.
 */
package com.dalsavel.reader.feedback.ui;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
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
import butterknife.OnClick;

import com.km.ui.titlebar.KMBaseTitleBar;
import com.km.ui.titlebar.KMRemindTitleBar;
import com.km.ui.widget.ListDividerDecoration;
import com.km.util.net.NetworkUtil;
import com.dalsavel.reader.R;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.feedback.model.entity.IssueAnswerEntity;
import com.dalsavel.reader.feedback.model.inject.DaggerFeedbackComponent;
import com.dalsavel.reader.feedback.model.response.IssueListResponse;
import com.dalsavel.reader.feedback.ui.adapter.IssueAdapter;
import com.dalsavel.reader.feedback.ui.dialog.LoginTipDialog;
import com.dalsavel.reader.feedback.viewmodel.FeedbackViewModel;
import com.dalsavel.reader.network.ErrorConsumer;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.user.model.response.RedPointResponse;
import com.dalsavel.reader.util.CommonMethod;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IssueListActivity extends BaseActivity implements IssueAdapter.OnItemClickListener {

    List<IssueAnswerEntity> issueEntities;

    IssueAdapter adapter;

    @BindView(R.id.feedback_issue_recycler)
    RecyclerView mRecyclerView;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    FeedbackViewModel viewModel;

    /**
     * Created lazily by createTitleBar and kept so that later title-bar setup and setRemind can
     * reach its remind-specific methods; null until then.
     */
    KMRemindTitleBar remindTitleBar;


    @Override
    protected void inject() {
        // The component must inject viewModelFactory first, because the next line passes it to
        // ViewModelProviders. The view model is then added as a lifecycle observer so it receives
        // this activity's lifecycle events.
        DaggerFeedbackComponent.builder().applicationComponent(getApplicationComponent()).build().inject(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(FeedbackViewModel.class);
        getLifecycle().addObserver(viewModel);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without registration onEventMainThread receives no
        // events.
        EventBus.getDefault().register(this);
        setEmptyDataRetryListener();
    }

    @Override
    protected View createSuccessView() {
        // Inflated with no parent. ButterKnife is bound to this view so mRecyclerView and the
        // editFeedback click handler are wired before initRecyclerView uses them.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.feedback_activity_issue_list, null);
        ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    @Override
    protected KMBaseTitleBar createTitleBar() {
        if (remindTitleBar == null) {
            remindTitleBar = new KMRemindTitleBar(this);
        }
        return remindTitleBar;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The null checks here, in setTitleBtnListener and in setRemind skip the work when
        // createTitleBar has not yet set the field.
        if (remindTitleBar != null) {
            remindTitleBar.setRightText(getString(R.string.feedback_my_feedback));
        }
    }

    @Override
    protected void setTitleBtnListener() {
        if (remindTitleBar != null) {
            // Left click runs setExitSwichLayout and logs. Right click opens the user's feedback
            // list when logged in, otherwise the login screen, and each case logs its own event
            // name.
            getTitleBarView().setOnClickListener(new KMBaseTitleBar.OnClickListener() {
                @Override
                public void onLeftClick(View v) {
                    setExitSwichLayout();
                    CommonMethod.sendClickEvent(IssueListActivity.this, "help&feedback_return");
                }

                @Override
                public void onRightClick(View v, int position) {
                    if (CommonMethod.isLoggedIn()) {
                        Router.startFeedbackListActivity(IssueListActivity.this);
                        CommonMethod.sendClickEvent(IssueListActivity.this, "help&feedback_myfeedback");
                    } else {
                        Router.startLoginActivity(IssueListActivity.this);
                        CommonMethod.sendClickEvent(IssueListActivity.this, "help&feedback_myfeedback_loggedout");
                    }
                }

            });
        }
    }

    @Override
    protected String getTitleBarName() {
        return getString(R.string.feedback_help_issue_title);
    }

    @Override
    protected void onLoadData() {
        loadIssues();
        //检查本地缓存的红点数据
        RedPointResponse data = MainApplication.mApplicationComponent.getGeneralCache().getData("KEY_RED_POINT", RedPointResponse.class);
        if (data != null && data.getData() != null && data.getData().getList() != null) {
            List<RedPointResponse.RedList> redLists = data.getData().getList();
            // Iterates while holding the list's monitor. Any entry of type "feedback" turns the
            // reminder on; several such entries just set it again.
            synchronized (redLists) {
                for (RedPointResponse.RedList redList : redLists) {
                    if ("feedback".equals(redList.getMy_center_type())) {
                        setRemind(true);
                    }
                }
            }
        }
    }


    private void setEmptyDataRetryListener() {
        // The listener is set once here and serves every later failed load: it reports load status
        // 1 and refetches.
        getLoadStatusLayout().getEmptyDataView().getEmptyDataButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyLoadStatus(1);
                loadIssues();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadIssues() {
        viewModel.fetchIssueList().subscribe(new ResponseConsumer<IssueListResponse>() {

            @Override
            public void onErrors(IssueListResponse baseResponse) {
                handleError(baseResponse);
            }

            @Override
            public void onSuccess(IssueListResponse baseResponse) {
                handleSuccess(baseResponse);
            }

            public void handleSuccess(IssueListResponse response) {
                // A response with no data or no list shows the empty view.
                if (response.getData() != null && response.getData().getList() != null) {
                    issueEntities = toAnswerEntities(response.getData().getList());
                    // adapter is created in initRecyclerView, so the success view must already be
                    // built when this callback writes to it.
                    adapter.setData(issueEntities);
                    notifyLoadStatus(2);
                } else {
                    notifyLoadStatus(3);
                }
            }

            public void handleError(IssueListResponse issueListResponse) {
                // Along with status 5, the empty-data view gets the error text and a retry label.
                notifyLoadStatus(5);
                getLoadStatusLayout().getEmptyDataView().setEmptyDataText(getString(R.string.bookstore_error_message));
                getLoadStatusLayout().getEmptyDataView().setEmptyDataButton(getString(R.string.bookstore_retry));
            }

        }, new ErrorConsumer() {

            @Override
            public void throwException(Throwable e) {
                // With a network connection a thrown error is shown like a server error (status
                // 5); without one, status 4 is reported instead.
                if (NetworkUtil.isNetworkAvailable(IssueListActivity.this)) {
                    notifyLoadStatus(5);
                    getLoadStatusLayout().getEmptyDataView().setEmptyDataText(getString(R.string.bookstore_error_message));
                    getLoadStatusLayout().getEmptyDataView().setEmptyDataButton(getString(R.string.bookstore_retry));
                } else {
                    notifyLoadStatus(4);
                }
            }
        });
    }

    /**
     * Flattens categories into one list. Each category adds a header entity carrying only class
     * name and icon, followed by one entity per question. Example: category A with 3 questions and
     * category B with a null sub-list give 5 entries: A, its 3 questions, then B alone. lists must
     * be non-null; handleSuccess checks this before calling.
     */
    private List<IssueAnswerEntity> toAnswerEntities(List<IssueListResponse.IssueList> lists) {
        List<IssueAnswerEntity> answerEntityList = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            IssueListResponse.IssueList data = lists.get(i);
            //分类
            IssueAnswerEntity categoryEntity = new IssueAnswerEntity();
            categoryEntity.setClassName(data.getClass_name());
            categoryEntity.setIcon(data.getIcon());
            answerEntityList.add(categoryEntity);
            if (data.getList() != null) {
                for (int j = 0; j < data.getList().size(); j++) {
                    IssueListResponse.IssueList.SubIssueList subIssue = data.getList().get(j);
                    //同一分类下的
                    IssueAnswerEntity questionEntity = new IssueAnswerEntity();
                    questionEntity.setShowType(subIssue.getShow_type());
                    questionEntity.setQuestion(subIssue.getQuestion());
                    questionEntity.setStatisticsCode(subIssue.getStatisticsCode());
                    questionEntity.setAnswer(subIssue.getAnswer());
                    questionEntity.setDetailUrl(subIssue.getDetail_url());
                    answerEntityList.add(questionEntity);
                }
            }
        }
        return answerEntityList;
    }

    private void initRecyclerView() {
        // Vertical list with a divider between items. The adapter reports taps back to this
        // activity through onItemClick.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new IssueAdapter();
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(layoutManager);
        ListDividerDecoration divider = new ListDividerDecoration(this, LinearLayoutManager.VERTICAL, 1);
        mRecyclerView.addItemDecoration(divider);
    }

    @OnClick(R.id.feedback_edit_feedback)
    public void editFeedback() {
        // isRepeatClick drops rapid repeated taps. Logged-out users get the login tip dialog
        // instead of the feedback editor, and each branch logs a distinct click event.
        if (!CommonMethod.isRepeatClick()) {
            if (!CommonMethod.isLoggedIn()) {
                getDialogHelper().showDialog(LoginTipDialog.class);
                CommonMethod.sendClickEvent(this, "help&feedback_feedback_loggedout");
            } else {
                Router.startFeedbackActivity(this, false);
                CommonMethod.sendClickEvent(this, "help&feedback_feedback");
            }
        }


    }


    @Override
    public void onItemClick(View v, IssueAnswerEntity data, int position) {
        // Only entries whose show type is SHOW_TYPE_DETAIL and that have a non-empty detail URL
        // open a web page; other taps do nothing.
        if (IssueAdapter.SHOW_TYPE_DETAIL == data.getShowType() && !TextUtils.isEmpty(data.getDetailUrl())) {
            Router.startWebActivity(this, data.getDetailUrl());
        }
    }

    private void setRemind(boolean isRemind) {
        if (remindTitleBar != null) {
            remindTitleBar.setIsRemind(isRemind);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusManager event) {

        switch (event.getEventType()) {
            case 65569:
                setRemind(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(IssueListActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the top dialog and consumes the key; with no dialog showing, the
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && getDialogHelper().isDialogShow()) {
            getDialogHelper().dismissLastDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
