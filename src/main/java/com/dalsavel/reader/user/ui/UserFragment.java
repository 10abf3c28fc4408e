/*
 * Shows the mine tab: avatar, nickname and account id read from UserModel, and six entries that
 * open other screens. onLoadData draws the stored profile at once; while logged in it also
 * requests fresh user info, saves it into UserModel and draws again. showUser redraws on resume,
 * when the fragment is shown again, and after each success. An event with type 65544 reruns
 * onLoadData. inject registers the API connection and the EventBus subscription, and onDestroy
 * undoes both.
 */
package com.dalsavel.reader.user.ui;

import android.arch.lifecycle.ViewModelProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.km.ui.imageview.KMImageView;
import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.BaseFragment;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ErrorConsumer;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.user.model.UserModel;
import com.dalsavel.reader.user.model.api.UserApiConnect;
import com.dalsavel.reader.user.model.inject.DaggerUserComponent;
import com.dalsavel.reader.user.model.response.UserInfoResponse;
import com.dalsavel.reader.util.CommonMethod;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The mine tab: the user's profile (fetched from the server while logged in) and the ways into
 * login, the profile, the account, friends, the reading record and the settings.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set by the Dagger component in inject; every use here comes after that call.
     */
    @Inject
    UserApiConnect userApiConnect;
    @Inject
    ApiConnect apiClient;
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private KMImageView mAvatar;
    private TextView mNickname;
    private TextView mAccountId;

    @Override
    protected void inject() {
        // Injection has to come before the register call that follows, which uses the injected
        // userApiConnect.
        DaggerUserComponent.builder().applicationComponent(getApplicationComponent()).build().inject(this);
        userApiConnect.register("https://api.example/");
        // Paired with the unregister in onDestroy; without it the fragment would stay subscribed
        // after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected boolean isLoadingEnabled() {
        // Returns false to the base class for this fragment.
        return false;
    }

    @Override
    protected View createSuccessView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.user_fragment, null);
        mAvatar = view.findViewById(R.id.iv_user_avatar);
        mNickname = view.findViewById(R.id.tv_nick_name);
        mAccountId = view.findViewById(R.id.tv_account_id);
        // These six ids all share this fragment as their click listener; onClick tells them apart.
        for (int id : new int[]{R.id.ll_user_head, R.id.tv_user_friend, R.id.tv_user_reading_record, R.id.tv_user_account,
                R.id.tv_user_setting, R.id.tv_user_help}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    /**
     * Shows the stored profile, then, while logged in, fetches it again from the server.
     */
    @Override
    protected void onLoadData() {
        // Draws the stored profile first, so the screen is filled while the request runs.
        showUser();
        if (!CommonMethod.isLoggedIn()) {
            return;
        }
        addSubscription(apiClient.request(userApiConnect.getApiService().getUserInfo())
                .subscribe(new ResponseConsumer<UserInfoResponse>() {
                    @Override
                    public void onSuccess(UserInfoResponse response) {
                        // Saved before showUser, since showUser reads only UserModel and not the
                        // response.
                        UserModel.saveUserInfo(response);
                        showUser();
                    }

                    // Errors from the response or the network are ignored, and the stored profile
                    // stays on screen.
                    @Override
                    public void onErrors(UserInfoResponse response) {
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void throwException(Throwable throwable) {
                    }
                }));
    }

    private void showUser() {
        // onResume or onHiddenChanged can run before createSuccessView has found the views; this
        // guard makes those calls do nothing.
        if (mNickname == null) {
            return;
        }
        boolean loggedIn = CommonMethod.isLoggedIn();
        String nickname = UserModel.getNickname();
        // Logged out shows the tap-to-login text. Logged in with an empty nickname shows the
        // phone; otherwise it shows the nickname.
        mNickname.setText(!loggedIn ? getString(R.string.user_click_login) : TextUtils.isEmpty(nickname) ? UserModel.getUserPhone() : nickname);
        mAccountId.setText(loggedIn ? getString(R.string.user_account_id, UserModel.getUserAccountID()) : "");
        String avatar = loggedIn ? UserModel.getAvatar() : "";
        // Logged out, or logged in with no avatar, passes a null URI, so an old avatar is not left
        // showing.
        if (TextUtils.isEmpty(avatar)) {
            mAvatar.setImageURI((String) null);
        } else {
            mAvatar.setImageURI(avatar);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws only when the fragment becomes visible.
        if (!hidden) {
            showUser();
        }
    }

    /** 65544: a login finished. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusManager event) {
        // Reloads on this event type alone and ignores every other type.
        if (event.getEventType() == 65544) {
            onLoadData();
        }
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that CommonMethod reports as repeats.
        if (CommonMethod.isRepeatClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_user_friend) {
            Router.startFriendActivity(mActivity, false);
        } else if (id == R.id.tv_user_reading_record) {
            Router.startReadingRecordActivity(mActivity);
        } else if (id == R.id.tv_user_setting) {
            Router.startSettingActivity(mActivity, false);
        } else if (id == R.id.tv_user_help) {
            Router.startIssueActivity(mActivity, false);
        } else if (!CommonMethod.isLoggedIn()) {
            Router.startLoginActivity(mActivity);
        } else if (id == R.id.ll_user_head) {
            Router.startBaseInfoActivity(mActivity, false);
        } else {
            // Of the six registered ids, only tv_user_account is left to reach this branch.
            Router.startAccountManager(mActivity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Undoes the register done in inject.
        userApiConnect.unRegister();
    }
}
