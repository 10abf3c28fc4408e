/*
 * A full-screen dialog for the withdrawal flow that shows one of three panels, chosen by
 * dialogType. The panels are a confirmation, a prompt to bind an account, or an info message.
 * onCreate inflates the layout, binds the annotated views with ButterKnife and makes the window
 * transparent. show() runs the entry animations, logs an analytics event and fills the chosen
 * panel from title and message. Call the setters before show(), because the panel is picked only
 * there. Both buttons log a per-type event and then dismiss. The action button also calls the
 * listener for type 1 or opens a binding deep link for types 2 and 3.
 */
package com.dalsavel.reader.user.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsavel.reader.R;
import com.dalsavel.reader.router.BookLinkBusiness;
import com.dalsavel.reader.util.CommonMethod;

public class WithdrawDialog extends Dialog {
    /**
     * Full-screen backdrop view; show() fades it in, and its no-op click handler keeps taps on it
     * from reaching anything else.
     */
    @BindView(R.id.view_dialog_km_red_gift)
    View view_dialog_km_red_gift;

    @BindView(R.id.user_tips_title)
    TextView user_tips_title;

    @BindView(R.id.user_tips_title_close)
    ImageButton user_tips_title_close;

    /**
     * Bind-prompt panel with an icon, used by types 2 and 3; user_tips_linear1 is the confirmation
     * panel and user_tips_error_linear1 the info panel, and show() leaves exactly one of the three
     * visible for types 1 to 5.
     */
    @BindView(R.id.user_tips_linear)
    LinearLayout user_tips_linear;

    @BindView(R.id.user_tips)
    TextView user_tips;

    @BindView(R.id.user_tips_image)
    ImageView user_tips_image;

    @BindView(R.id.user_tips_linear1)
    LinearLayout user_tips_linear1;

    @BindView(R.id.user_tips_error_linear1)
    LinearLayout user_tips_error_linear1;

    @BindView(R.id.user_tips1)
    TextView user_tips1;

    @BindView(R.id.user_tips_wx)
    TextView user_tips_wx;

    @BindView(R.id.user_tipserror_wx)
    TextView user_tipserror_wx;

    @BindView(R.id.tv_open_envelope)
    TextView tv_open_envelope;

    /**
     * Called only by the type 1 action button and may be left null, in which case the button just
     * dismisses.
     */
    OnclickListener listener;
    private View mDialogView;
    private Context mContext;
    /**
     * Starts at 0; any value outside 1 to 5 skips every switch, so no panel is changed and neither
     * button logs an event.
     */
    private int dialogType;  //1: 确认兑换, 2: 未绑定手机, 3: 未绑定微信, 4、5: 提示信息
    /**
     * Type 1 formats title into an HTML string resource and appends message after a nickname
     * label; types 4 and 5 show title as the heading and message as the body; types 2 and 3 ignore
     * both.
     */
    private String title;
    private String message;

    public void setListener(OnclickListener listener) {
        this.listener = listener;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The fullscreen no-title theme plus the transparent window set in onCreate make the inflated
     * layout the only visible content.
     */
    public WithdrawDialog(Activity context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.mContext = context;
    }

    public WithdrawDialog(Activity context, String title, String message) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.mContext = context;
        this.title = title;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflating with a null parent ignores the root's XML layout params, which is why the
        // window is stretched to match its parent below.
        mDialogView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.user_bind_tips_dialog_layout, null);
        // Fields must be bound before show() touches them; binding to mDialogView rather than the
        // decor view works because the content is set from this same view.
        ButterKnife.bind(this, mDialogView);
        setContentView(mDialogView);
        // Back presses and outside taps do not close the dialog, so only the close and action
        // buttons dismiss it.
        setCancelable(false);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void show() {
        // Called first because Dialog.show() runs onCreate on the first show, which binds the
        // views that the animations and switch below use.
        super.show();
        // 300 ms fade from fully transparent to opaque on the backdrop, while the content view
        // plays its own resource animation.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        view_dialog_km_red_gift.startAnimation(animation);

        Animation animation_permission = AnimationUtils.loadAnimation(mContext, R.anim.km_util_permission_dialog_show_anim);
        mDialogView.startAnimation(animation_permission);

        if (mDialogView != null) {
            mDialogView.setVisibility(View.VISIBLE);

            switch (dialogType) {
                case 1:
                    CommonMethod.sendClickEvent(mContext, "my_withdraw1_confirmationpage");
                    user_tips_title.setText(R.string.user_weichat_exchange);
                    // fromHtml renders markup in the resource after title is substituted as its
                    // format argument.
                    user_tips1.setText(Html.fromHtml(mContext.getResources().getString(R.string.user_activities_time_money_wheel_info, title)));
                    user_tips_wx.setText(mContext.getResources().getString(R.string.user_weichat_nickname) + message);
                    tv_open_envelope.setText(R.string.ok);
                    user_tips_linear.setVisibility(View.GONE);
                    user_tips_error_linear1.setVisibility(View.GONE);
                    user_tips_linear1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    CommonMethod.sendClickEvent(mContext, "my_withdraw1_phone");
                    user_tips_title.setText(R.string.user_withdraw_bind_phone);
                    user_tips.setText(R.string.user_withdraw_bind_tips);
                    tv_open_envelope.setText(R.string.setting_bind);
                    user_tips_image.setBackground(ContextCompat.getDrawable(mContext, R.drawable.user_phone_icon_default));
                    user_tips_linear1.setVisibility(View.GONE);
                    user_tips_error_linear1.setVisibility(View.GONE);
                    user_tips_linear.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    CommonMethod.sendClickEvent(mContext, "my_withdraw1_wechat");
                    user_tips_title.setText(R.string.user_withdraw_bind_weichat);
                    user_tips.setText(R.string.user_withdraw_exchange_tips);
                    tv_open_envelope.setText(R.string.setting_bind);
                    user_tips_image.setBackground(ContextCompat.getDrawable(mContext, R.drawable.user_wechat_icon_default));
                    user_tips_linear1.setVisibility(View.GONE);
                    user_tips_error_linear1.setVisibility(View.GONE);
                    user_tips_linear.setVisibility(View.VISIBLE);
                    break;
                // Types 4 and 5 share the info panel and set the same texts; they differ only in
                // the button handlers, where only type 4 logs events.
                case 4:
                case 5:
                    user_tips_title.setText(title);
                    user_tipserror_wx.setText(message);
                    tv_open_envelope.setText(R.string.ok);
                    user_tips_linear1.setVisibility(View.GONE);
                    user_tips_error_linear1.setVisibility(View.VISIBLE);
                    user_tips_linear.setVisibility(View.GONE);
                    break;
            }
        }
    }


    // Intentionally empty: only consumes clicks on the background
    @OnClick(R.id.view_dialog_km_red_gift)
    public void view_dialog_km_red_gift() {
    }

    @OnClick(R.id.user_tips_title_close)
    public void user_tips_title_close() {
        // Logs a close event named for the current type; type 5 and unknown types dismiss without
        // logging.
        switch (dialogType) {
            case 1:
                CommonMethod.sendClickEvent(mContext, "my_withdraw1_confirmationpage_close");
                break;
            case 2:
                CommonMethod.sendClickEvent(mContext, "my_withdraw1_phone_close");
                break;
            case 3:
                CommonMethod.sendClickEvent(mContext, "my_withdraw1_wechat_close");
                break;
            case 4:
                CommonMethod.sendClickEvent(mContext, "my_withdraw1_successpage_close");
                break;
        }
        dismiss();
    }

    @OnClick(R.id.tv_open_envelope)
    public void openEnvelope() {
        // Type 1 hands the confirmation to the listener, which runs while the dialog is still
        // showing, because dismiss() comes after the switch in every case.
        switch (dialogType) {
            case 1:
                if (listener != null) {
                    listener.onClick();
                }
                break;
            case 2:
                CommonMethod.sendClickEvent(mContext, "my_withdraw1_phone_bind");
                // Opens the phone-binding settings screen through the app's link router, then
                // falls through to dismiss().
                BookLinkBusiness.startLink(mContext, "freereader://settings_bindphone");  //绑定手机号
                break;
            case 3:
                CommonMethod.sendClickEvent(mContext, "my_withdraw1_wechat_bind");
                BookLinkBusiness.startLink(mContext, "freereader://settings_bindwechat");   //绑定微信
                break;
            case 4:
                CommonMethod.sendClickEvent(mContext, "my_withdraw1_successpage_confirm");
                break;
        }
        dismiss();
    }

    /**
     * Callback for the type 1 confirm action; it takes no arguments, so the caller must already
     * hold whatever it needs.
     */
    public interface OnclickListener {
        void onClick();
    }
}
