/*
 * Settings screen whose account, about and logout rows are wired in createSuccessView and handled
 * in onClick. inject creates the SettingViewModel with a ViewModelProvider.Factory that wraps
 * SettingViewModelFactory around a new SettingModel, and the view model then observes the
 * activity's lifecycle. The logout row's visibility is set again on every onResume from the view
 * model's login check. Logging out needs a confirmation dialog and then closes the screen.
 */
package com.dalsavel.reader.setting.ui;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.setting.model.SettingModel;
import com.dalsavel.reader.setting.viewmodel.SettingViewModel;
import com.dalsavel.reader.setting.viewmodel.SettingViewModelFactory;

/**
 * Settings: account (login first when logged out), about, and logout while logged in.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private SettingViewModel viewModel;
    private View logoutView;

    @Override
    protected void inject() {
        viewModel = ViewModelProviders.of(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // ViewModelProviders calls create only when it holds no SettingViewModel for this
                // activity, so a recreated activity keeps the existing instance; the cast relies
                // on SettingViewModel being the only class requested.
                return modelClass.cast(SettingViewModelFactory.create(SettingModel::new).get());
            }
        }).get(SettingViewModel.class);
        // This lets the view model, and through it the model, receive this activity's lifecycle
        // events.
        getLifecycle().addObserver(viewModel);
    }

    @Override
    protected View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.setting_activity, null);
        view.findViewById(R.id.setting_account).setOnClickListener(this);
        view.findViewById(R.id.setting_about).setOnClickListener(this);
        logoutView = view.findViewById(R.id.setting_logout);
        logoutView.setOnClickListener(this);
        return view;
    }

    @Override
    protected String getTitleBarName() {
        return getString(R.string.setting_title);
    }

    @Override
    protected boolean isActivityLoadingEnable() {
        return false;
    }

    @Override
    protected void onLoadData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility is rechecked on each resume rather than once, so coming back from the login
        // screen shows the row and a logout done elsewhere hides it.
        logoutView.setVisibility(viewModel.isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_account) {
            // When logged out, the account row opens login instead of the account manager.
            if (viewModel.isLoggedIn()) {
                Router.startAccountManager(this);
            } else {
                Router.startLoginActivity(this);
            }
        } else if (id == R.id.setting_about) {
            Router.startAboutApp(this);
        } else if (id == R.id.setting_logout) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.setting_logout_confirm)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The model clears the user's data and posts its event before finish
                            // closes settings; Cancel has a null listener and only dismisses the
                            // dialog.
                            viewModel.logout();
                            finish();
                        }
                    })
                    .show();
        }
    }
}
