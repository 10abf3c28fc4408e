/*
 * An abstract base screen for entering a phone number and an SMS code, used both to log in and to
 * bind a phone, depending on loginType. Subclasses supply the inputs, the send and login buttons,
 * the clear icons and a network checker. initListeners wires text watchers so that the send button
 * is enabled only for a valid number and the login button only when a valid number and a non-empty
 * code are both present. Sending takes two steps: checkCaptchaAndSend asks the view model whether
 * a captcha is needed, and sendVerifyCode requests the code and starts the countdown when the
 * request succeeds.
 */
package com.dalsavel.reader.user.ui;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.ui.button.KMMainButton;
import com.km.util.phone.PhoneUtils;
import com.km.util.timer.CountDownTimer;
import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.network.ActivityLoader;
import com.dalsavel.reader.network.ErrorConsumer;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.shumei.ui.SMCaptchaDialog;
import com.dalsavel.reader.shumei.ui.SMCaptchaView;
import com.dalsavel.reader.user.model.UserModel;
import com.dalsavel.reader.user.model.response.CaptchaResponse;
import com.dalsavel.reader.user.model.response.SendCaptchaResponse;
import com.dalsavel.reader.user.viewmodel.LoginViewModel;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractPhoneLoginFragment extends BaseActivity {


  // 0: 登录；其他: 绑定手机
  protected int loginType = 0;

  /**
   * Created only in initListeners and null until then, which is why every use checks for null
   * first.
   */
  private CountDownTimer countDownTimer;



  /**
   * These four hooks do nothing or return null here, and subclasses override whichever ones they
   * need.
   */
  @Override
  protected void inject() {

  }

  @Override
  protected String getTitleBarName() {
    return null;
  }

  @Override
  protected View createSuccessView() {
    return null;
  }

  @Override
  protected void onLoadData() {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check covers a screen destroyed before initListeners ran.
    if (null != countDownTimer) {
      countDownTimer.cancel();
    }
    // Pairs with the register call at the end of initListeners.
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Cancelling on stop as well as on destroy ends the countdown as soon as the screen leaves the
    // foreground.
    if (null != countDownTimer) {
      countDownTimer.cancel();
    }
  }

  /**
   * checkCaptchaAndSend calls isConnected on this before making any request.
   */
  public abstract ActivityLoader getNetworkChecker();

  /**
   * The captcha view of this screen's SMCaptchaDialog (the dialog is made on first use).
   */
  protected SMCaptchaView getCaptchaView() {
    return getDialogHelper().getDialog(SMCaptchaDialog.class).getCaptchaView();
  }


  /**
   * Must run once, after the subclass views exist, because it calls the abstract getters directly.
   * A second call would add duplicate watchers and register with EventBus twice, which EventBus
   * rejects with an exception.
   */
  protected void initListeners() {
    // 短信验证码发送倒计时
    countDownTimer = new CountDownTimer();
    // The send button starts disabled because the watchers react only to edits, so text already in
    // the field is not checked until it changes.
    updateSendButton(false);
    countDownTimer.setListener(new CountDownTimer.CountDownListener() {

      @Override
      public void onStart(int totalSeconds) {
        if (getSendButton() != null) {
          // 改变发送按钮的文字、颜色及状态
          setSendButtonState(false);
          getSendButton().setTextColor(getResources().getColor(R.color.color_999999));
          // totalSeconds is inserted into the login_send_next format, so a countdown starting at
          // 60 shows 60, and each onTick rewrites the text with the new count.
          String txt =
              String.format(
                  getResources().getString(R.string.login_send_next), totalSeconds);
          getSendButton().setText(txt);
        }
      }

      @Override
      public void onFinish() {
        if (getSendButton() != null) {
          // 改变发送按钮文字、颜色及状态
          setSendButtonState(true);
          getSendButton().setText(getResources().getString(R.string.login_send_repeate));
        }
      }

      @Override
      public void onTick(int totalSeconds) {
        if (getSendButton() != null) {
          String txt =
              String.format(
                  getResources().getString(R.string.login_send_next), totalSeconds);
          getSendButton().setText(txt);
        }
      }

      @Override
      public void onCancel() {
        // Unlike onFinish, a cancel re-checks the current phone text, so the button comes back
        // enabled only if the field still holds a valid number.
        if (getSendButton() != null) {
          if (getPhoneInput() != null) {
            String phoneStr = getPhoneInput().getText().toString();
            boolean flag = PhoneUtils.isPhoneNumber(phoneStr);

            getSendButton().setEnabled(flag);
            setSendButtonState(flag);
          } else {
            setSendButtonState(false);
          }
          getSendButton().setText(getResources().getString(R.string.login_send_verify_code));
        }
      }
    });
    // 手机文字变化监听
    getPhoneInput().addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon is shown whenever the field has any text, whether or not that text is a
        // valid number.
        if (!TextUtils.isEmpty(s)) {
          setPhoneClearVisible(true);
        } else {
          setPhoneClearVisible(false);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void afterTextChanged(Editable s) {
        // Both buttons are recomputed from scratch on every edit rather than tracked step by step.
        boolean isPhoneValid = false;
        if (!TextUtils.isEmpty(s) && s.length() > 0) {
          if (PhoneUtils.isPhoneNumber(s.toString())) {
            isPhoneValid = true;
          }
        }
        // While a countdown is running, a valid number leaves the send button as it is (see
        // updateSendButton).
        updateSendButton(isPhoneValid);
        String editCode = getCodeInput().getText().toString();
        if (isPhoneValid && !TextUtils.isEmpty(editCode)) {
          setLoginButtonState(true);
        } else {
          setLoginButtonState(false);
        }
        // The analytics event fires on every edit that leaves a valid number, not just the first
        // one.
        if (isPhoneValid) {
          if (loginType == 0) {
            CommonMethod.sendClickEvent(AbstractPhoneLoginFragment.this, "login_enterphonenumber");
          } else {
            CommonMethod.sendClickEvent(AbstractPhoneLoginFragment.this, "phonebinding_enterphonenumber");
          }
        }
      }
    });

    // 验证码文字变化监听
    getCodeInput().addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
          setCodeClearVisible(true);
        } else {
          setCodeClearVisible(false);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void afterTextChanged(Editable s) {
        // Any non-empty code counts, and its length is not checked.
        boolean hasCode = false;
        if (!TextUtils.isEmpty(s) && s.length() > 0) {
          hasCode = true;
        }
        String editPhone = getPhoneInput().getText().toString();
        if (hasCode && !TextUtils.isEmpty(editPhone) && PhoneUtils.isPhoneNumber(editPhone)) {
          setLoginButtonState(true);
          if (loginType == 0) {
            CommonMethod.sendClickEvent(AbstractPhoneLoginFragment.this, "login_enterverification");
          } else {
            CommonMethod.sendClickEvent(AbstractPhoneLoginFragment.this, "phonebinding_enterverification");
          }
        } else {
          setLoginButtonState(false);
        }
      }
    });
    EventBus.getDefault().register(this);
  }


  public abstract EditText getPhoneInput();
  
  public abstract EditText getCodeInput();

  /*
   * 验证码发送倒计时
   */
  protected CountDownTimer getCountDownTimer() {
    return countDownTimer;
  }

  /**
   * 更新发送按钮状态
   */
  protected void updateSendButton(boolean flag) {
    if (flag) {
      if (getCountDownTimer() != null) {
        if (!getCountDownTimer().isCounting()) {
          getCountDownTimer().cancel();
          setSendButtonState(true);
        }
      } else {
        setSendButtonState(true);
      }
    } else {
      setSendButtonState(false);
    }
  }

  /**
   * Enabled uses app_main_color and disabled uses grey. There is no null check, so getSendButton
   * must already return a view.
   */
  private void setSendButtonState(boolean flag) {
    if (flag) {
      getSendButton().setTextColor(getResources().getColor(R.color.app_main_color));
    } else {
      getSendButton().setTextColor(getResources().getColor(R.color.color_999999));
    }
    getSendButton().setEnabled(flag);
  }

  /**
   * 设置手机一键清除按钮
   */
  private void setPhoneClearVisible(boolean flag) {
    if (flag) {
      getPhoneClearIcon().setVisibility(View.VISIBLE);
    } else {
      getPhoneClearIcon().setVisibility(View.GONE);
    }
  }

  public abstract TextView getSendButton();

  public abstract KMMainButton getLoginButton();

  public abstract ImageView getPhoneClearIcon();

  public abstract ImageView getCodeClearIcon();

  /**
   * 设置验证码一键清除按钮
   */
  private void setCodeClearVisible(boolean flag) {
    if (flag) {
      getCodeClearIcon().setVisibility(View.VISIBLE);
    } else {
      getCodeClearIcon().setVisibility(View.GONE);
    }
  }

  /**
   * 更新登录按钮文字颜色及可用状态
   */
  protected void setLoginButtonState(boolean flag) {
    if (flag) {
      getLoginButton().setTextColor(getResources().getColor(R.color.white));
    } else {
      getLoginButton().setTextColor(getResources().getColor(R.color.color_999999));
    }
    getLoginButton().setEnabled(flag);
  }

  /**
   * The checks run in order: connectivity, then phone validity, then the remote captcha check.
   * Each failing check shows a toast and stops the flow.
   */
  @SuppressLint("CheckResult")
  protected void checkCaptchaAndSend(final LoginViewModel viewModel, final EditText phoneInput) {
    if (!getNetworkChecker().isConnected()) {
      ToastHelper.showShortText(getString(R.string.net_error));
      return;
    }
    String editPhone = phoneInput.getText().toString();
    // The number is validated from the phoneInput argument, while sendVerifyCode later reads
    // getPhoneInput, so callers should pass the same field.
    if (PhoneUtils.isPhoneNumber(editPhone)) {
      viewModel
              .checkCaptchaOpen()
              .subscribe(
                      new ResponseConsumer<CaptchaResponse>() {
                        @Override
                        public void onSuccess(CaptchaResponse response) {
                          // If data is null, nothing happens and no message is shown.
                          if (null != response.data) {
                            String isOpen = response.data.getIsOpen();
                            // Only the exact string "1" opens the dialog. Any other value,
                            // including null, takes the event path.
                            if ("1".equals(isOpen)) {
                              showDialog(SMCaptchaDialog.class);
                            } else {
                              String ruleKey = "YOUR_CAPTCHA_RULE_KEY";
                              // Instead of showing a dialog, this posts a user event carrying
                              // ruleKey through EventBusManager.
                              EventBusManager.sendUserEvent(327681, ruleKey);
                            }
                          }
                        }

                        // Error responses are ignored here, so the user sees no feedback.
                        @Override
                        public void onErrors(CaptchaResponse response) {
                        }
                      },
                      new ErrorConsumer() {
                        @Override
                        public void throwException(Throwable e) {
                          ToastHelper.showShortText(getString(R.string.net_error));
                        }
                      });
    } else {
      ToastHelper.showShortText(getString(R.string.login_please_enter_phone));
    }
  }

  /**
   * 发送验证码
   */
  @SuppressLint("CheckResult")
  protected void sendVerifyCode(final LoginViewModel viewModel, String captcha) {
    final String phone = getPhoneInput().getText().toString();
    viewModel
            .sendCaptcha(phone, captcha, "1")
            .subscribe(
                    new ResponseConsumer<SendCaptchaResponse>() {
                      @Override
                      public void onSuccess(SendCaptchaResponse response) {
                        // The countdown starts and the send time is recorded only when the
                        // response carries data.
                        if (null != response.data) {
                          if (getCountDownTimer() != null) {
                            getCountDownTimer().start();
                          }
                          // The server-provided title is shown only when it is non-empty.
                          if (!TextUtils.isEmpty(response.data.title)) {
                            ToastHelper.showLongText(response.data.title);
                          }
                          // 保存验证码发送时间
                          UserModel.saveSendCaptchaTime(loginType, phone);
                        }
                      }

                      @Override
                      public void onErrors(SendCaptchaResponse response) {
                        // 发送短信次数超限
                        if (11010201 == response.errors.code) {
                          if (loginType == 0) {
                            CommonMethod.sendClickEvent(AbstractPhoneLoginFragment.this, "login_getverification_excess");
                          } else {
                            CommonMethod.sendClickEvent(AbstractPhoneLoginFragment.this, "phonebinding_getverification_excess");
                          }
                        }
                      }
                    },
                    new ErrorConsumer() {
                      @Override
                      public void throwException(Throwable e) {
                        ToastHelper.showShortText(getString(R.string.net_error));
                      }
                    });
  }
}
