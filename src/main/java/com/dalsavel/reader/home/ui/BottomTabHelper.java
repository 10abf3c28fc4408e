package com.dalsavel.reader.home.ui;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.km.ui.dialog.ActionDialog;
import com.km.util.net.NetworkUtil;
import com.dalsavel.reader.activities.ui.ScreenPopupDialog;
import com.dalsavel.reader.home.viewmodel.HomeViewModel;
import com.dalsavel.reader.network.ErrorConsumer;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.setting.model.VersionControl;
import com.dalsavel.reader.user.model.response.DailyConfigResponse;
import com.dalsavel.reader.user.model.response.ScreenPopupResponse;
import com.dalsavel.reader.util.CommonMethod;

import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;

/**
 * What the home screen shows beside its tabs: the server's screen popup, the float button of the
 * pages that asked for one (shown while their tab is), the mine tab's hint and the upgrade check.
 */
public class BottomTabHelper {
    public final Tab shelfTab = new Tab("book_shelf");
    public final Tab bookstoreTab = new Tab("book_store");
    public final Tab taskTab = new Tab("task");
    public final Tab mineTab = new Tab("mine");

    private final HomeActivity activity;
    private ActionDialog dialogs;
    private boolean floatEnabled = true;
    private boolean upgradeEnabled;
    private Tab currentTab;
    private RelativeLayout floatLayout;
    private final Set<String> floatPages = new HashSet<>();

    public BottomTabHelper(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * floatEnabled: float buttons may show; upgradeEnabled: checkUpgrade may prompt. Both are off
     * while another prompt (notifications) came up at start.
     */
    public void init(HomeViewModel viewModel, boolean floatEnabled, boolean upgradeEnabled, ActionDialog dialogHelper) {
        this.floatEnabled = floatEnabled;
        this.upgradeEnabled = upgradeEnabled;
        this.dialogs = dialogHelper;
        if (!floatEnabled && floatLayout != null) {
            floatLayout.setVisibility(View.GONE);
        }
        activity.addSubscription(viewModel.getScreenPopupData().subscribe(new ResponseConsumer<ScreenPopupResponse>() {
            @Override
            public void onSuccess(ScreenPopupResponse response) {
                ScreenPopupResponse.Data data = response.getData();
                if (data != null && !TextUtils.isEmpty(data.image)) {
                    dialogs.getDialog(ScreenPopupDialog.class).setData(data.image, data.link);
                    dialogs.showDialog(ScreenPopupDialog.class);
                }
            }

            @Override
            public void onErrors(ScreenPopupResponse response) {
            }
        }, new ErrorConsumer() {
            @Override
            protected void throwException(Throwable throwable) {
            }
        }));
    }

    public void onTabSelected(Tab tab, ActionDialog dialogHelper) {
        currentTab = tab;
        if (dialogHelper != null) {
            dialogs = dialogHelper;
        }
        refreshTab(tab, false);
    }

    /**
     * Shows the float button while tab is the tab shown and its page asked for one, and hides it
     * otherwise. rebuild: made anew from the current config even when up already.
     */
    public void refreshTab(Tab tab, boolean rebuild) {
        if (tab != currentTab || floatLayout == null) {
            return;
        }
        DailyConfigResponse.NewPackageButton button = null;
        if (floatEnabled && floatPages.contains(tab.page) && CommonMethod.isNetProfitCacheOpen()) {
            try {
                button = activity.cacheManager.getGson().fromJson(activity.cacheManager.getString("new_package_button", ""), DailyConfigResponse.NewPackageButton.class);
            } catch (RuntimeException e) {
                // a broken value shows no button
            }
        }
        if (button == null || TextUtils.isEmpty(button.link_url)) {
            floatLayout.setVisibility(View.GONE);
            return;
        }
        if (rebuild || floatLayout.getChildCount() == 0) {
            floatLayout.removeAllViews();
            floatLayout.addView(floatButton(button.title, button.link_url));
        }
        floatLayout.setVisibility(View.VISIBLE);
    }

    /**
     * seen: the mine tab was opened, so its hint stays only for unread messages; otherwise
     * something new waits there.
     */
    public void updateMineState(boolean seen) {
        CommonMethod.updateReminder(!seen);
    }

    /**
     * Asks the update server for a new version, unless upgrade prompts are off or a dialog is up
     * (in dialogHelper, or the home screen's when null); force asks anyway.
     */
    public void checkUpgrade(boolean force, ActionDialog dialogHelper) {
        ActionDialog shown = dialogHelper != null ? dialogHelper : dialogs;
        if (!force && (!upgradeEnabled || (shown != null && shown.hasShowingDialog()))) {
            return;
        }
        if (NetworkUtil.isNetworkAvailable(activity)) {
            Disposable disposable = VersionControl.checkVersionUpdate(activity);
            if (disposable != null) {
                activity.addSubscription(disposable);
            }
        }
    }

    /**
     * A page ("book_shelf", "book_store") asks for its float button: the welfare link of the daily
     * config, in layout, while the page's tab is shown and net profit is on. always: made anew
     * even when up already.
     */
    public void showFloatAd(String page, RelativeLayout layout, boolean always) {
        floatLayout = layout;
        floatPages.add(page);
        if (currentTab != null) {
            refreshTab(currentTab, always);
        }
    }

    private View floatButton(String title, final String link) {
        TextView view = new TextView(activity);
        view.setText(title);
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(0xFFFF4242);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.startWebActivity(activity, link);
            }
        });
        return view;
    }

    /**
     * A bottom tab, named by the page it shows.
     */
    public static class Tab {
        public final String page;

        Tab(String page) {
            this.page = page;
        }
    }
}
