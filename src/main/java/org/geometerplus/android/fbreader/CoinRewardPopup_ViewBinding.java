/*
 * Binds CoinRewardPopup to its inflated dialog. The title and introduction are looked up and cast
 * in one step. The main button is both stored and given a debounced click handler, and the close
 * view gets a handler without being stored on the popup. unbind clears the popup's fields and both
 * listeners, and throws if called a second time.
 */
package org.geometerplus.android.fbreader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;

public class CoinRewardPopup_ViewBinding implements Unbinder {
    private CoinRewardPopup target;
    private View view2131624582;
    private View view2131624583;

    @UiThread
    public CoinRewardPopup_ViewBinding(final CoinRewardPopup target, View source) {
        this.target = target;
        target.mCoinRewardRuleTitle = Utils.findRequiredViewAsType(source, R.id.fb_coin_reward_rule_panel_title, "field 'mCoinRewardRuleTitle'", TextView.class);
        target.mCoinRewardRuleIntroduction = Utils.findRequiredViewAsType(source, R.id.fb_coin_reward_rule_panel_introduction, "field 'mCoinRewardRuleIntroduction'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.fb_coin_reward_rule_panel_button, "field 'mCoinRewardRuleClick' and method 'click'");
        target.mCoinRewardRuleClick = Utils.castView(view, R.id.fb_coin_reward_rule_panel_button, "field 'mCoinRewardRuleClick'", TextView.class);
        this.view2131624582 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The message names only the method because no popup field receives the close view. It
        // stays reachable for unbind through its own field here.
        View view2 = Utils.findRequiredView(source, R.id.fb_coin_reward_rule_panel_close, "method 'close'");
        this.view2131624583 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CoinRewardPopup target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind fail fast instead of reaching views already
        // released.
        this.target = null;
        target.mCoinRewardRuleTitle = null;
        target.mCoinRewardRuleIntroduction = null;
        target.mCoinRewardRuleClick = null;
        this.view2131624582.setOnClickListener(null);
        this.view2131624582 = null;
        this.view2131624583.setOnClickListener(null);
        this.view2131624583 = null;
    }
}
