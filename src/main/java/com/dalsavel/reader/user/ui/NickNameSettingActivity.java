/*
 * Lets the user edit their nickname. The keyboard opens at once, the current nickname is shown as
 * a hint, and a clear icon follows whether the field has text. Saving checks the name and sends a
 * modifyUserInfo request through the injected ApiConnect and UserApiConnect. Only a response that
 * carries data updates UserModel and closes the screen, and every outcome removes the loading
 * view. The API base address is registered in initInput and unregistered in onDestroy.
 */
package com.dalsavel.reader.user.ui;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.km.network.request.RequestParams;
import com.km.util.device.KeyboardUtil;
import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ErrorConsumer;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.ToastHelper;
import com.dalsavel.reader.user.model.UserModel;
import com.dalsavel.reader.user.model.api.UserApiConnect;
import com.dalsavel.reader.user.model.entity.UserEntity;
import com.dalsavel.reader.user.model.inject.DaggerUserComponent;
import com.dalsavel.reader.user.model.response.ModifyUserInfoResponse;

import javax.inject.Inject;

import org.geometerplus.android.util.UIUtil;

public class NickNameSettingActivity extends BaseActivity {

    @Inject
    ApiConnect networkRequester;

    @Inject
    UserApiConnect userApi;

    @BindView(R.id.et_user_nickname)
    EditText mNickname;

    @BindView(R.id.img_nickname_clear)
    ImageView mClearNickname;

    @Override
    protected View createSuccessView() {
        // Binding comes before initInput, because initInput uses mNickname and registers the API.
        View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.setting_activity_nickname, null);
        ButterKnife.bind(this, inflate);
        initInput();
        return inflate;
    }

    @Override
    protected boolean isActivityLoadingEnable() {
        return false;
    }

    @Override
    protected void inject() {
        DaggerUserComponent.builder().applicationComponent(getApplicationComponent()).build().inject(this);
    }

    @Override
    protected void onLoadData() {

    }



    @Override
    protected String getTitleBarName() {
        return "修改昵称";
    }

    private void initInput() {
        KeyboardUtil.getInstance().showKeyboard(this, mNickname);
        // The current nickname is a hint, not text. The field therefore starts empty, and the
        // clear icon stays hidden until something is typed.
        mNickname.setHint(UserModel.getNickname());
        mNickname.setSelection(0);

        mNickname.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon shows only while the field holds text. Example: deleting the last
                // character gives length 0, and the icon becomes GONE.
                updateClearButton(!TextUtils.isEmpty(s) && s.length() > 0);
            }
        });
        // Registers the API base address. onDestroy pairs this with unRegister.
        userApi.register("https://api.example/");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userApi.unRegister();
    }

    private void updateClearButton(boolean canShow) {
        if (canShow) {
            mClearNickname.setVisibility(View.VISIBLE);
        } else {
            mClearNickname.setVisibility(View.GONE);
        }
    }



    @OnClick(R.id.img_nickname_clear)
    public void clearNickname() {
        // setText("") triggers the watcher's afterTextChanged, which hides the clear icon. No
        // explicit visibility change is needed here.
        mNickname.setText("");
        CommonMethod.sendClickEvent(this, "settingss_basicinfo_nickname_clear");
    }

    /**
     * 保存昵称
     */
    @SuppressLint("CheckResult")
    @OnClick(R.id.tv_user_modify)
    public void modifyNickname() {
        CommonMethod.sendClickEvent(this, "settingss_basicinfo_nickname_confirm");
        final String name = mNickname.getText().toString();
        // isValidName runs first. The empty-name toast appears only for an empty name that
        // isValidName accepts.
        if (!CommonMethod.isValidName(name)) {
            ToastHelper.showShortText(getResources().getString(R.string.user_nickname_rule));
        } else {
            if (TextUtils.isEmpty(name)) {
                ToastHelper.showShortText(getResources().getString(R.string.user_nickname_empty));
            } else {
                // Only nickname is set on the entity, so it is the only user field this request
                // carries.
                UserEntity userEntity = new UserEntity();
                userEntity.nickname = name;
                RequestParams requestParams = new RequestParams();
                requestParams.put(userEntity);
                addSubscription(
                        networkRequester.request(userApi.getApiService().modifyUserInfo(requestParams)).subscribe(
                                new ResponseConsumer<ModifyUserInfoResponse>() {
                                    @Override
                                    public void onErrors(ModifyUserInfoResponse response) {
                                        handleModifyError(response);
                                    }

                                    @Override
                                    public void onSuccess(ModifyUserInfoResponse response) {
                                        handleModifySuccess(response);
                                    }

                                    public void handleModifySuccess(ModifyUserInfoResponse response) {
                                        if (response.data != null) {
                                            // UserModel is updated with the locally typed name,
                                            // not a value from the response. The screen is then
                                            // closed, and the server's title is shown only if it
                                            // is not empty.
                                            UserModel.updateNickname(name);
                                            finish();
                                            if (!TextUtils.isEmpty(response.data.title)) {
                                                ToastHelper.showShortText(response.data.title);
                                            }
                                            CommonMethod.sendClickEvent(NickNameSettingActivity.this, "settingss_basicinfo_nickname_edit");
                                        }
                                        UIUtil.removeLoadingView();
                                    }

                                    public void handleModifyError(ModifyUserInfoResponse response) {
                                        // An error response only removes the loading view. The
                                        // user sees no message, and the screen stays open for
                                        // another try.
                                        UIUtil.removeLoadingView();
                                    }
                                }, new ErrorConsumer() {
                                    @Override
                                    public void throwException(Throwable throwable) {
                                        UIUtil.removeLoadingView();
                                    }
                                }
                        )
                );
                UIUtil.addLoadingView(this);
            }
        }
    }

}
