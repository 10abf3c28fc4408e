/*
 * Lists the task centre's downloadable apps as hand-built rows in listLayout and takes each app
 * through download, install and coin claim. The TaskCenterViewModel is created in inject with a
 * TaskCenterModel wired to the app's network service and other cache. The list reloads on every
 * onResume into the apps field, which showApps redraws. A tap changes the tapped app's type in
 * place, saves the list through the view model where needed and redraws, and a successful claim
 * redraws again once the server answers.
 */
package com.dalsavel.reader.taskcenter.ui;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.util.app.ApkInstaller;
import com.dalsavel.reader.R;
import com.dalsavel.reader.app.AppComponent;
import com.dalsavel.reader.base.model.BaseModel_MembersInjector;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.download.DownLoadIntentService;
import com.dalsavel.reader.network.ApiException;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.taskcenter.model.TaskCenterModel;
import com.dalsavel.reader.taskcenter.model.response.AppManagerResponse;
import com.dalsavel.reader.taskcenter.viewmodel.TaskCenterViewModel;
import com.dalsavel.reader.taskcenter.viewmodel.TaskCenterViewModelFactory;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.ToastHelper;

import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * The task centre's app list: download an app, install it, then claim its coins.
 */
public class AppManagerActivity extends BaseActivity {
    /**
     * Button text for each app type, indexed by the type codes 0 to 4 of ListBean, so the order
     * must follow those codes.
     */
    private static final int[] ACTIONS = {R.string.app_manager_download, R.string.app_manager_downloading,
            R.string.app_manager_install, R.string.app_manager_claim, R.string.app_manager_claimed};
    private TaskCenterViewModel viewModel;
    private LinearLayout listLayout;
    /**
     * This starts as an empty list rather than null so showApps can run before the first load, and
     * each load replaces it whole.
     */
    private List<AppManagerResponse.DataBean.ListBean> apps = Collections.emptyList();

    @Override
    protected void inject() {
        final AppComponent app = getApplicationComponent();
        viewModel = ViewModelProviders.of(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                final TaskCenterModel model = new TaskCenterModel();
                // The model is built by hand here, so its mApiConnect is set before it makes any
                // request.
                BaseModel_MembersInjector.injectMApiConnect(model, app.getNetworkService());
                // Both providers return the same single model created above.
                return modelClass.cast(TaskCenterViewModelFactory.create(() -> model, app::getOtherCache).get());
            }
        }).get(TaskCenterViewModel.class);
        getLifecycle().addObserver(viewModel);
    }

    @Override
    protected View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.taskcenter_activity_app_manager, null);
        listLayout = view.findViewById(R.id.app_manager_list);
        return view;
    }

    @Override
    protected String getTitleBarName() {
        return getString(R.string.app_manager_title);
    }

    @Override
    protected void onLoadData() {
        getLoadStatusLayout().getEmptyDataView().getEmptyDataButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty view's button sets load status 1 and reloads; elsewhere status 2
                // follows a non-empty list, 3 an empty one and 4 a failed load.
                notifyLoadStatus(1);
                loadApps();
            }
        });
    }

    /** Loads on every return, so an app installed meanwhile shows its coins. */
    @Override
    protected void onResume() {
        super.onResume();
        loadApps();
    }

    private void loadApps() {
        addSubscription(viewModel.loadDownloadableApps(this).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppManagerResponse.DataBean>() {
                    @Override
                    public void accept(AppManagerResponse.DataBean data) {
                        // A null list counts as empty, so the screen shows status 3 instead of
                        // failing.
                        apps = data.list == null ? Collections.<AppManagerResponse.DataBean.ListBean>emptyList() : data.list;
                        showApps();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any load failure, network error or ApiException alike, sets status 4
                        // without a toast.
                        notifyLoadStatus(4);
                    }
                }));
    }

    private void showApps() {
        // All rows are rebuilt from apps each time, so a change of type shows only after this
        // runs.
        listLayout.removeAllViews();
        for (final AppManagerResponse.DataBean.ListBean app : apps) {
            View row = LayoutInflater.from(this).inflate(R.layout.taskcenter_item_app, listLayout, false);
            ((TextView) row.findViewById(R.id.app_name)).setText(app.name);
            TextView action = row.findViewById(R.id.app_action);
            // The index is clamped so an unknown type cannot fall outside the array: type 7 shows
            // the claimed text and -1 the download text.
            action.setText(ACTIONS[Math.max(0, Math.min(app.type, ACTIONS.length - 1))]);
            // Rows of type 1 and 4 cannot be tapped; any other value stays enabled, and an unknown
            // type only triggers a redraw in onAction.
            action.setEnabled(app.type != 1 && app.type != 4);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAction(app);
                }
            });
            listLayout.addView(row);
        }
        notifyLoadStatus(apps.isEmpty() ? 3 : 2);
    }

    private void onAction(final AppManagerResponse.DataBean.ListBean app) {
        // The download service gets the URL and file name, and the app is marked 1 only locally,
        // so its row stays disabled until a reload reports another type.
        if (app.type == 0) {
            startService(new Intent(this, DownLoadIntentService.class)
                    .putExtra("download_url", app.download_url).putExtra("download_filename", app.file_name));
            app.type = 1;
        } else if (app.type == 2) {
            // The app is marked 3 as soon as the installer is launched, without waiting for the
            // install, and the whole list is passed to saveDownloadedAppIds after that change.
            ApkInstaller.installApk(this, viewModel.getApkPath(app.file_name));
            app.type = 3;
            viewModel.saveDownloadedAppIds(apps);
        } else if (app.type == 3) {
            // Claiming needs a login; when logged out, the login screen opens and the return skips
            // the redraw.
            if (!CommonMethod.isLoggedIn()) {
                Router.startLoginActivity(this);
                return;
            }
            addSubscription(viewModel.fetchCoin(Collections.singletonMap("id", app.id)).subscribe(new Consumer<AppManagerResponse>() {
                @Override
                public void accept(AppManagerResponse response) {
                    // The app becomes 4 and is saved only after a successful answer, so a failed
                    // claim leaves it at 3 and it can be tapped again.
                    app.type = 4;
                    viewModel.saveDownloadedAppIds(apps);
                    ToastHelper.showShortText(response.data == null ? null : response.data.title);
                    showApps();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // An ApiException shows its own message; any other failure shows the generic
                    // network error text.
                    ToastHelper.showShortText(throwable instanceof ApiException ? throwable.getMessage() : getString(R.string.net_error));
                }
            }));
        }
        // This redraws at once in every branch except the logged-out claim; a claim redraws a
        // second time in its own callback.
        showApps();
    }
}
