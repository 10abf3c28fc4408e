/*
 * Shows a dialog explaining how reading time earns coins, with title, button and text chosen by
 * login state. Both createControlPanel overloads end in the three-argument one, which builds and
 * binds the window on first use or for a new activity. It then refreshes the text through initData
 * on every call. The main button sends a logged-out user to login and otherwise just acknowledges.
 * That button and the close button both hide the popup and send a tracking event named by login
 * state.
 */
package org.geometerplus.android.fbreader;

import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.km.skin.util.TextUtil;
import com.dalsavel.reader.R;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.util.CommonMethod;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

public class CoinRewardPopup extends ButtonsPopupPanel {
    static final String ID = "coin_reward_rule_popup";
    @BindView(R.id.fb_coin_reward_rule_panel_button)
    TextView mCoinRewardRuleClick;
    @BindView(R.id.fb_coin_reward_rule_panel_introduction)
    TextView mCoinRewardRuleIntroduction;
    @BindView(R.id.fb_coin_reward_rule_panel_title)
    TextView mCoinRewardRuleTitle;

    @Override
    public String getId() {
        return "coin_reward_rule_popup";
    }

    CoinRewardPopup(FBReaderApp fbreader) {
        super(fbreader);
        this.mFbReaderApp = fbreader;
    }

    @Override
    public void createControlPanel(FBReader activity, RelativeLayout root) {
        createControlPanel(activity, root, new Object[0]);
    }

    @Override
    public void createControlPanel(FBReader activity, RelativeLayout root, Object... params) {
        // On first build the view is added and bound before initData, because initData writes to
        // the bound TextViews. The early return stops initData from running twice.
        if (this.myWindow == null || activity != this.myWindow.getActivity()) {
            this.mActivity = activity;
            this.myWindow = new CustomPopupWindow(activity, root, CustomPopupWindow.Location.DialogPopup);
            View view = activity.getLayoutInflater().inflate(R.layout.reader_coin_reward_rule_panel, this.myWindow, false);
            this.myWindow.addView(view);
            ButterKnife.bind(this, view);
            initData(activity);
            return;
        }
        // Reusing the window still reruns initData, so the text follows the current login state
        // each time the panel is created.
        initData(activity);
    }

    @OnClick({R.id.fb_coin_reward_rule_panel_button})
    public void click(View v) {
        // isRepeatClick filters quick repeat taps on top of the listener's own debouncing. A
        // filtered tap does nothing at all, not even hide the popup.
        if (!CommonMethod.isRepeatClick()) {
            if (!CommonMethod.isLoggedIn()) {
                CommonMethod.sendClickEvent(v.getContext(), "reader_coin_login");
                Router.startLoginActivity(this.mActivity);
            } else {
                CommonMethod.sendClickEvent(v.getContext(), "reader_coin_awardrule_gotit");
            }
            Application.hideActivePopup();
        }
    }

    @OnClick({R.id.fb_coin_reward_rule_panel_close})
    public void close(View v) {
        if (!CommonMethod.isLoggedIn()) {
            CommonMethod.sendClickEvent(v.getContext(), "reader_coin_loginclose");
        } else {
            CommonMethod.sendClickEvent(v.getContext(), "reader_coin_awardrule_close");
        }
        Application.hideActivePopup();
    }

    /**
     * Sets title, button label and introduction according to CommonMethod.isLoggedIn, and sends a
     * logged-in or logged-out tracking event each time it runs.
     */
    private void initData(FBReader activity) {
        String exchangeRate = CommonMethod.getExchangeRate();
        String introduction = activity.getResources().getString(R.string.reader_coin_reward_rule_panel_exchange_rate, exchangeRate);
        String time = CommonMethod.getTimingMaxReadingTime();
        String rewardSecond = CommonMethod.getTimingRewardSecond();
        String coin = CommonMethod.getTimingMaxRewardCoin();
        // The logged-in rule text is formatted with maximum reading time, reward seconds and
        // maximum coins, in that order, as the resource's format arguments.
        String loggedInIntroduction = activity.getResources().getString(R.string.reader_coin_reward_rule_panel_introduction_login, time, rewardSecond, coin);
        if (CommonMethod.isLoggedIn()) {
            this.mCoinRewardRuleTitle.setText(activity.getResources().getString(R.string.reader_coin_reward_rule_panel_title_login));
            this.mCoinRewardRuleClick.setText(activity.getResources().getString(R.string.reader_coin_reward_rule_panel_button_ok));
            CommonMethod.sendClickEvent(activity, "reader_coin_totalclicks_loggedin");
            String timingNotice = CommonMethod.getReaderPopupTitle();
            // An empty popup title selects the formatted rule text, while any nonempty title is
            // shown as given in its place.
            if (TextUtil.isEmpty((CharSequence) timingNotice)) {
                introduction = loggedInIntroduction;
            } else {
                introduction = timingNotice;
            }
        } else {
            // The logged-out rule text takes only reward seconds and maximum coins.
            String loggedOutIntroduction = activity.getResources().getString(R.string.reader_coin_reward_rule_panel_introduction_un_login,
                    CommonMethod.getTimingRewardSecond(), CommonMethod.getTimingMaxRewardCoin());
            this.mCoinRewardRuleTitle.setText(activity.getResources().getString(R.string.reader_coin_reward_rule_panel_title_un_login));
            this.mCoinRewardRuleClick.setText(activity.getResources().getString(R.string.reader_reward_rule_panel_button_login));
            CommonMethod.sendClickEvent(activity, "reader_coin_totalclicks_loggedout");
            String loggedOutNotice = CommonMethod.getReaderPopupNoLoginTitle();
            if (TextUtil.isEmpty((CharSequence) loggedOutNotice)) {
                introduction = loggedOutIntroduction;
            } else {
                introduction = loggedOutNotice;
            }
        }
        // Html.fromHtml renders any HTML markup in the chosen text instead of showing the tags
        // literally.
        this.mCoinRewardRuleIntroduction.setText(Html.fromHtml(introduction));
    }
}
