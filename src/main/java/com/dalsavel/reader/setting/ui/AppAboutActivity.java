/*
 * Shows the about screen: the installed version, an update-check row and links to the user and
 * privacy protocol pages. The whole view is built in createSuccessView with no loading phase,
 * since isActivityLoadingEnable is false and onLoadData is empty. All three rows report to
 * onClick, which tells them apart by view id. The update check's Disposable goes to
 * addSubscription, which ties the request to the activity's subscriptions.
 */
package com.dalsavel.reader.setting.ui;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalsavel.reader.R;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.setting.model.VersionControl;
import com.dalsavel.reader.user.model.UserModel;
import com.dalsavel.reader.util.CommonMethod;

import io.reactivex.disposables.Disposable;

/**
 * About: the app's version, the update check and the two protocol pages.
 */
public class AppAboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void inject() {
    }

    @Override
    protected View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.setting_activity_about, null);
        String version = null;
        // The package reads its own info here; on NameNotFoundException or a null versionName, the
        // fallback below shows the internal version code as plain digits instead of the version
        // name.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            // the version code is shown
        }
        if (version == null) {
            version = String.valueOf(MainApplication.INNER_VERSION_CODE);
        }
        ((TextView) view.findViewById(R.id.about_version)).setText(getString(R.string.about_version, version));
        view.findViewById(R.id.about_check_update).setOnClickListener(this);
        view.findViewById(R.id.about_user_protocol).setOnClickListener(this);
        view.findViewById(R.id.about_privacy_protocol).setOnClickListener(this);
        return view;
    }

    @Override
    protected String getTitleBarName() {
        return getString(R.string.about_title);
    }

    @Override
    protected boolean isActivityLoadingEnable() {
        return false;
    }

    @Override
    protected void onLoadData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.about_check_update) {
            CommonMethod.sendClickEvent(this, "settings_aboutapp_versioninfo");
            // tellLatest is true because the user asked, so both a failure and "already latest"
            // get a toast.
            Disposable disposable = VersionControl.checkVersionUpdate(this, true);
            // checkVersionUpdate returns null for a null context, so only a real Disposable is
            // added.
            if (disposable != null) {
                addSubscription(disposable);
            }
        } else if (id == R.id.about_user_protocol) {
            // Both protocol links are read from the general cache; an unset key gives an empty
            // string, which is passed on as it is.
            Router.startWebActivity(this, UserModel.getUserProtocolUrl());
        } else if (id == R.id.about_privacy_protocol) {
            Router.startWebActivity(this, UserModel.getPrivacyProtocolUrl());
        }
    }
}
