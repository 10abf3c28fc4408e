/*
 * Shows one feedback entry as a chat, with the user's message and images on the right and the
 * staff reply and its images on the left. initData reads the feedback id from the intent, inject
 * obtains the view model, createSuccessView binds the views and builds both image grids, and
 * onLoadData fetches the entry, fills the views and reports the load status to the base class.
 * Tapping a grid image collects the screen rectangle of every cell in that grid and launches
 * FeedbackImageShowActivity with the images, the tapped index and a staff or user tag, so the
 * viewer can animate out of the thumbnails. Leaving the screen first starts the home activity if
 * it is not in the activity stack.
 */
package com.dalsavel.reader.feedback.ui;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.functions.Consumer;

import com.km.ui.adapter.BaseRecyclerAdapter;
import com.km.ui.imageview.KMImageView;
import com.km.ui.util.DensityUtils;
import com.km.ui.widget.GridSpacingItemDecoration;
import com.km.util.net.NetworkUtil;
import com.dalsavel.reader.R;
import com.dalsavel.reader.app.ActivityStack;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.feedback.model.entity.ImageInfoEntity;
import com.dalsavel.reader.feedback.model.inject.DaggerFeedbackComponent;
import com.dalsavel.reader.feedback.model.response.FeedbackInfoResponse;
import com.dalsavel.reader.feedback.ui.adapter.FeedbackImageAdapter;
import com.dalsavel.reader.feedback.viewmodel.FeedbackViewModel;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.network.ErrorConsumer;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.RxTransformers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 反馈详情
 */

public class FeedbackInfoActivity extends BaseActivity {

    /**
     * Intent key for the feedback id, which is sent unchanged as the "id" request parameter.
     */
    public static final String EXTRA_ID = "id";
    /*最多显示图片数*/
    public static final int MAX_PICS = 9;

    /**
     * Supplied by the Dagger component in inject and used only to create viewModel.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private FeedbackViewModel viewModel;
    @BindView(R.id.feedback_chat_right_name_tv)
    TextView feedbackChatRightNameTv;
    @BindView(R.id.feedback_chat_right_time_tv)
    TextView feedbackChatRightTimeTv;
    @BindView(R.id.feedback_chat_right_avatar_tv)
    KMImageView feedbackChatRightAvatarTv;
    @BindView(R.id.feedback_chat_right_tv)
    TextView feedbackChatRightTv;
    @BindView(R.id.feedback_remind_tv)
    TextView feedbackRemindTv;
    @BindView(R.id.feedback_chat_left_avatar_tv)
    KMImageView feedbackChatLeftAvatarTv;
    @BindView(R.id.feedback_chat_left_name_tv)
    TextView feedbackChatLeftNameTv;
    @BindView(R.id.feedback_chat_left_time_tv)
    TextView feedbackChatLeftTimeTv;
    @BindView(R.id.feedback_chat_left_tv)
    TextView feedbackChatLeftTv;
    /**
     * The whole reply bubble, hidden when the response status is "0".
     */
    @BindView(R.id.feedback_chat_left_layout)
    LinearLayout feedbckChatLeftLL;
    @BindView(R.id.feedback_chat_right_imgs_rv)
    RecyclerView feedbackChatRightImgsRv;
    @BindView(R.id.feedback_chat_left_imgs_rv)
    RecyclerView feedbackChatLeftImgsRv;
    @BindView(R.id.feedback_go_ll)
    LinearLayout feedbackGoLl;

    /**
     * Read from the intent in initData; it may be null if the extra is absent.
     */
    private String feedbackId;
    private FeedbackImageAdapter leftImageAdapter;
    private FeedbackImageAdapter rightImageAdapter;

    @Override
    protected void initData() {
        super.initData();
        feedbackId = getIntent().getStringExtra(EXTRA_ID);
    }

    @Override
    protected void inject() {
        DaggerFeedbackComponent.builder().applicationComponent(getApplicationComponent()).build().inject(this);
        // ViewModelProviders hands back the same view model for this activity across configuration
        // changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(FeedbackViewModel.class);
        // The model registers its host on the create event and drops it on destroy.
        getLifecycle().addObserver(viewModel);
    }

    @Override
    protected View createSuccessView() {
        View layout = LayoutInflater.from(this).inflate(R.layout.feedback_activity_info, null);
        ButterKnife.bind(this, layout);
        // The adapters must exist before onLoadData's success handler calls addAll on them.
        setupAdapters();
        return layout;
    }

    private void setupAdapters() {
        setupLeftImages();
        setupRightImages();
    }

    private void setupLeftImages() {
        // Three-column grid whose 10dp item spacing is converted to pixels for the current screen
        // density.
        GridLayoutManager layoutManager = new GridLayoutManager(FeedbackInfoActivity.this, 3);
        feedbackChatLeftImgsRv.setLayoutManager(layoutManager);
        feedbackChatLeftImgsRv.setNestedScrollingEnabled(false);
        feedbackChatLeftImgsRv.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(this, 10), false));
        leftImageAdapter = new FeedbackImageAdapter(this);
        feedbackChatLeftImgsRv.setAdapter(leftImageAdapter);
        leftImageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter baseQuickAdapter, View view, int position) {

                // Bundle read by the viewer: the image list, the tapped index and a tag for its
                // analytics event names.
                ImageInfoEntity info = new ImageInfoEntity();
                info.imgs = leftImageAdapter.getImages();
                info.position = position;
                info.type = "staff";

                // One rectangle per grid item, in item order, so rects.get(i) matches imgs.get(i)
                // in the viewer.
                ArrayList<Rect> array = new ArrayList<>();
                for (int i = 0; i < leftImageAdapter.getItemCount(); i++) {
                    Rect rect = new Rect();
                    // findViewByPosition only returns views that are currently laid out, so each
                    // item is expected to have a view here; getGlobalVisibleRect fills the cell's
                    // visible area in window coordinates.
                    layoutManager.findViewByPosition(i).getGlobalVisibleRect(rect);
                    array.add(rect);
                }

                info.rects = array;

                Router.startFeedbackImageShowActivity(FeedbackInfoActivity.this, info);
                // Disables the default launch animation, leaving the viewer's own transition from
                // the rectangles.
                overridePendingTransition(0, 0);

            }
        });
    }

    /**
     * Same setup as the left grid, but for the user's own pictures, which are tagged "user".
     */
    private void setupRightImages() {
        GridLayoutManager layoutManager = new GridLayoutManager(FeedbackInfoActivity.this, 3);
        feedbackChatRightImgsRv.setLayoutManager(layoutManager);
        feedbackChatRightImgsRv.setNestedScrollingEnabled(false);
        feedbackChatRightImgsRv.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(this, 10), false));
        rightImageAdapter = new FeedbackImageAdapter(this);
        feedbackChatRightImgsRv.setAdapter(rightImageAdapter);
        rightImageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter baseQuickAdapter, View view, int position) {

                ImageInfoEntity info = new ImageInfoEntity();
                info.imgs = rightImageAdapter.getImages();
                info.position = position;
                info.type = "user";

                ArrayList<Rect> array = new ArrayList<>();
                for (int i = 0; i < rightImageAdapter.getItemCount(); i++) {
                    Rect rect = new Rect();
                    layoutManager.findViewByPosition(i).getGlobalVisibleRect(rect);
                    array.add(rect);
                }

                info.rects = array;

                Router.startFeedbackImageShowActivity(FeedbackInfoActivity.this, info);
                overridePendingTransition(0, 0);

            }
        });
    }

    @Override
    protected String getTitleBarName() {
        return getString(R.string.feedback_info_title);
    }

    @Override
    protected void onLoadData() {
        // Capacity 1 for the single id parameter.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("id", feedbackId);
        // The response passes through checkResponseErrors before the success consumer; failures go
        // to the ErrorConsumer, and addSubscription hands the subscription to the base class.
        addSubscription(viewModel.fetchFeedbackInfo(params)
                .compose(RxTransformers.checkResponseErrors())
                .subscribe(new Consumer<FeedbackInfoResponse>() {
                    @Override
                    public void accept(FeedbackInfoResponse feedbackInfoResponse) throws Exception {
                        notifyLoadStatus(2);
                        FeedbackInfoResponse.DataBean dataBean = feedbackInfoResponse.data;
                        // Status "0" shows the reminder and hides the reply bubble; any other
                        // value, including null, hides the reminder.
                        if ("0".equals(dataBean.status)) {
                            feedbackRemindTv.setVisibility(View.VISIBLE);
                            feedbckChatLeftLL.setVisibility(View.GONE);
                        } else {
                            feedbackRemindTv.setVisibility(View.GONE);
                        }
                        // The user half is filled only when the response has a user part;
                        // otherwise those views keep their layout defaults.
                        if (dataBean.user != null) {
                            feedbackChatRightNameTv.setText(dataBean.user.nickname);
                            feedbackChatRightTimeTv.setText(dataBean.user.cdate);
                            feedbackChatRightAvatarTv.setImageURI(dataBean.user.avatar);
                            feedbackChatRightTv.setText(dataBean.user.content);
                            rightImageAdapter.addAll(dataBean.user.pics);
                        }

                        if (dataBean.reply != null) {

                            // The reply is only filled when the status is not "0", matching the
                            // bubble hidden above.
                            if (!"0".equals(dataBean.status)) {
                                feedbackChatLeftAvatarTv.setImageURI(dataBean.reply.avatar);
                                feedbackChatLeftNameTv.setText(dataBean.reply.nickname);
                                feedbackChatLeftTimeTv.setText(dataBean.reply.reply_date);
                                feedbackChatLeftTv.setText(dataBean.reply.content);
                                // Trims the reply pictures in place to MAX_PICS, removing from the
                                // end so earlier indices stay valid: with 12 pictures, i runs 11,
                                // 10, 9 and leaves indices 0 to 8.
                                if (dataBean.reply.reply_pics != null && dataBean.reply.reply_pics.size() > MAX_PICS) {
                                    for (int i = dataBean.reply.reply_pics.size() - 1; i > MAX_PICS-1; i--) {
                                        dataBean.reply.reply_pics.remove(i);
                                    }
                                }
                                leftImageAdapter.addAll(dataBean.reply.reply_pics);
                            }
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void throwException(Throwable throwable) {
                        // With a connection, the empty view gets the error message and a retry
                        // label; without one, a different load status is reported.
                        if (NetworkUtil.isNetworkConnected(FeedbackInfoActivity.this)) {
                            notifyLoadStatus(5);
                            getLoadStatusLayout().getEmptyDataView().setEmptyDataText(getString(R.string.bookstore_error_message));
                            getLoadStatusLayout().getEmptyDataView().setEmptyDataButton(getString(R.string.bookstore_retry));
                        } else {
                            notifyLoadStatus(4);
                        }
                    }
                }));
    }

    @Override
    protected boolean isSlidingPaneBackEnable() {
        // Swipe-back is allowed only when the home activity is already in the stack beneath this
        // screen.
        return ActivityStack.getInstance().contains(HomeActivity.class);
    }

    @Override
    public void setExitSwichLayout() {
        // Without the home activity in the stack, it is started before finishing so that home is
        // shown after this screen closes.
        if (!ActivityStack.getInstance().contains(HomeActivity.class)) {
            Router.startHomeActivity(this);
            finish();
        } else {
            finish();
        }
        CommonMethod.sendClickEvent(this, "myfeedback_details_return");
    }

    /**
     * Opens the feedback form and records the click.
     */
    @OnClick(R.id.feedback_go_ll)
    public void onViewClicked() {
        Router.startFeedbackActivity(this, false);
        CommonMethod.sendClickEvent(FeedbackInfoActivity.this, "myfeedback_details_feedback");
    }
}
