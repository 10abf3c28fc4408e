/*
 * Shows the user's friends in two swipeable tabs and lets the user invite more through sharing.
 * initTabs fills a pager with FriendListFragment and WakeUpFriendListFragment, ties it to the tab
 * strip and logs which tab was tapped. FriendListFragment passes invite data in through
 * setInviteData once its list loads, and inviteMoreFriend shares that data and logs the chosen
 * platform. The back key and the title-bar back button both open the home screen and close this
 * one when HomeActivity is not on the activity stack.
 */
package com.dalsavel.reader.user.ui;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.km.social.ShareManager;
import com.km.social.entity.InviteDataEntity;
import com.km.social.entity.ModuleShareEntity;
import com.km.ui.titlebar.KMBaseTitleBar;
import com.km.ui.widget.KMViewPagerSlidingTabStrip;
import com.dalsavel.reader.R;
import com.dalsavel.reader.app.ActivityStack;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.user.ui.adapters.FriendPagerAdapter;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.ToastHelper;

/**
 * 我的好友列表
 */
public class FriendActivity extends BaseActivity {
    @BindView(R.id.friend_navigation)
    KMViewPagerSlidingTabStrip friend_navigation;

    @BindView(R.id.vp_my_friend)
    ViewPager vp_my_friend;

    /**
     * Null until setInviteData is called; until then the invite button only logs its click event
     * and shares nothing.
     */
    private InviteDataEntity inviteData;

    @Override
    protected void inject() {

    }

    @Override
    protected View createSuccessView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.user_activity_my_friend, null);
        ButterKnife.bind(this, contentView);
        initTabs();
        return contentView;
    }

    @Override
    protected String getTitleBarName() {
        return getResources().getString(R.string.user_my_friend_title_bar_name);
    }

    public void setInviteData(InviteDataEntity data) {
        inviteData = data;
    }

    @Override
    protected void onLoadData() {
        // No request is made here; status 2 is reported at once and the tab fragments load their
        // own data.
        notifyLoadStatus(2);
    }

    @OnClick(R.id.invite_friend)
    public void inviteMoreFriend() {
        // isRepeatClick filters rapid repeat taps before both the click event and the share.
        if (!CommonMethod.isRepeatClick()) {
            CommonMethod.sendClickEvent(this, "my_myfriends_invite");//埋点统计
            if (null != inviteData) {
                ShareManager.getInstance().share(this, inviteData, new ShareManager.ShareCallback() {
                    @Override
                    public void onSuccess(String plantform) {
                        // Each known platform name maps to its own click event; an empty or
                        // unknown name logs nothing extra.
                        if (!TextUtils.isEmpty(plantform)) {
                            switch (plantform) {
                                case "QQ":
                                    CommonMethod.sendClickEvent(FriendActivity.this, "my_myfriends_invite_qq");
                                    break;
                                case "QZONE":
                                    CommonMethod.sendClickEvent(FriendActivity.this, "my_myfriends_invite_qqzone");
                                    break;
                                case "WEIXIN":
                                    CommonMethod.sendClickEvent(FriendActivity.this, "my_myfriends_invite_wechat");
                                    break;
                                case "WEIXIN_CIRCLE":
                                    CommonMethod.sendClickEvent(FriendActivity.this, "my_myfriends_invite_moments");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onStart(String plantform) {

                    }

                    @Override
                    public void onError(String platform, String msg, Throwable ex) {
                        // Shows the share library's error message as it is.
                        ToastHelper.showShortText(msg);
                    }

                    @Override
                    public void onCancel(String plantform) {

                    }

                    @Override
                    public void onModuleShare(ModuleShareEntity moduleShareEntity) {
                        // A module share opens its link in a new web activity and logs the QR-code
                        // event instead of a platform event.
                        Router.startNewWebActivity(FriendActivity.this, moduleShareEntity.getLink(), false);
                        CommonMethod.sendClickEvent(FriendActivity.this, "my_myfriends_invite_qrcode");
                    }
                });
            }
        }
    }

    private void initTabs() {
        FriendPagerAdapter pagerAdapter = new FriendPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(FriendListFragment.newInstance(), getString(R.string.user_my_friend_list_title));
        pagerAdapter.addFragment(WakeUpFriendListFragment.newInstance(), getString(R.string.user_my_friend_wake_title));
        vp_my_friend.setAdapter(pagerAdapter);
        friend_navigation.setViewPager(vp_my_friend);
        friend_navigation.setOnItemClickCallBack(new KMViewPagerSlidingTabStrip.OnItemClickCallBack() {

            @Override
            public void onItemClick(int position) {
                // Position 0 is the friend list tab added first in initTabs; any other position is
                // the wake-up tab.
                if (position == 0) {
                    CommonMethod.sendClickEvent(FriendActivity.this, "my_myfriends_friendslist");
                } else {
                    CommonMethod.sendClickEvent(FriendActivity.this, "my_myfriends_activatelist");
                }
            }
        });
    }

    @Override
    protected void setTitleBtnListener() {
        if (getTitleBarView() != null) {
            getTitleBarView().setOnClickListener(new KMBaseTitleBar.TitleBarClickListener() {
                @Override
                public void onLeftClick(View v) {
                    // Without HomeActivity on the stack, the title back button opens home and
                    // finishes this screen; otherwise setExitSwichLayout handles the exit.
                    if (!isHomeActivityAlive()) {
                        navigateHome();
                    } else {
                        setExitSwichLayout();
                    }
                }

                @Override
                public void onRightClick(View v, int id) {

                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //根据首页是否已存在，分开分支逻辑处理返回事件
                if (isHomeActivityAlive()) {
                    return super.onKeyDown(keyCode, event);
                }
                // navigateHome returns true, which marks the back key as consumed so the default
                // back handling in super does not also run.
                return navigateHome();
        }
        return super.onKeyDown(keyCode, event);
    }


    private boolean navigateHome() {
        // Home is started before this screen finishes; the true returned below is what onKeyDown
        // hands back as the handled result.
        Router.startHomeActivity(this);
        this.finish();
        return true;
    }


    /**
     * 判断首页是否存在
     */
    private boolean isHomeActivityAlive() {
        // The stack is checked by class, so any HomeActivity instance counts.
        return ActivityStack.getInstance().contains(HomeActivity.class);
    }

    @Override
    protected boolean isSlidingPaneBackEnable() {
        return false;
    }

}
