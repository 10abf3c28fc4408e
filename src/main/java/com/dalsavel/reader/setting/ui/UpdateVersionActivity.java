/*
 * Shows an update prompt whose version text, change log, download URL, file name and force flag
 * all come from the launching intent, which onLoadData reads into the views bound by
 * createSuccessView. onResume fetches a download task from KMDownloadService. clickSubmit later
 * uses that task to download the APK into a fixed folder under external storage, or installs the
 * file at once if it is already there. When the force flag is 1, the dismiss controls are hidden,
 * the back key is swallowed and submitting leaves the screen open. Otherwise cancel, close and
 * back all finish it.
 */
package com.dalsavel.reader.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.km.util.app.ApkInstaller;
import com.km.util.download.manager.DownloadTask;
import com.km.util.download.service.KMDownloadService;
import com.km.util.net.NetworkUtil;
import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.util.AppConstants;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.ToastHelper;

import java.io.File;
import java.io.IOException;

public class UpdateVersionActivity extends BaseActivity {

    @BindView(R.id.tv_version_update_log)
    TextView mTVUpdateLog;
    @BindView(R.id.tv_version_update_code)
    TextView mTVVersionCode;
    @BindView(R.id.ib_version_update_del)
    ImageButton mIBDel;
    private DownloadTask downloadTask;
    @BindView(R.id.btn_version_update_cancel)
    TextView mBtnCancel;
    @BindView(R.id.common_ui_dialog_vertical_line)
    View common_ui_dialog_vertical_line;

    // 1 means the update is forced and cannot be dismissed
    private int forceUpdateFlag;

    /**
     * Only finishes the activity; the View argument is never read, which is why onKeyDown can pass
     * a throwaway view.
     */
    public void exitCancle(View v) {
        this.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Stops a touch outside the window from finishing the screen, so the prompt can only be
        // left through its own controls or the back key.
        setFinishOnTouchOutside(false);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetched once and then kept across resumes; clickSubmit uses it without a null check.
        if (null == downloadTask) {
            downloadTask = KMDownloadService.getDownloadTask(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With a forced update the back key is consumed here, so neither finish nor the base
            // key handling runs.
            if (forceUpdateFlag == 1) {
                return true;
            }
            // For any other flag the screen is finished and the key event still goes on to the
            // base handler.
            exitCancle(new View(this));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void inject() {

    }

    @Override
    protected View createSuccessView() {
        View successView = LayoutInflater.from(this).inflate(R.layout.setting_activity_version_update, null);
        // The annotated fields stay null until this bind runs, and onLoadData writes to them, so
        // it needs this view to be created first.
        ButterKnife.bind(this, successView);
        return successView;
    }

    @Override
    protected String getTitleBarName() {
        return null;
    }

    @Override
    protected void onLoadData() {
        Intent intent = getIntent();
        if (intent != null) {
            mTVVersionCode.setText("发现版本：" + intent.getStringExtra("user_version"));
            mTVUpdateLog.setText(intent.getStringExtra("updatelog"));
            // A missing extra gives -1, so only an explicit 1 forces the update; 0, -1 or any
            // other value leaves it dismissible.
            forceUpdateFlag = intent.getIntExtra("force_update_flag", -1);
            if (forceUpdateFlag == 1) {
                mBtnCancel.setVisibility(View.GONE);
                mIBDel.setVisibility(View.GONE);
                common_ui_dialog_vertical_line.setVisibility(View.GONE);
            } else {
                mBtnCancel.setVisibility(View.VISIBLE);
            }
            // Sent only when an intent is present.
            CommonMethod.sendClickEvent(this, "settings_aboutapp_versioninfo_updatehint");
        }
    }

    @Override
    protected boolean isSlidingPaneBackEnable() {
        return false;
    }

    @Override
    protected boolean isActivityLoadingEnable() {
        return false;
    }

    @Override
    protected boolean isActivityTitleBarEnable() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setSwipeBackEnable(true);
    }

    @OnClick(R.id.btn_version_update_submit)
    public void clickSubmit(View view) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            // The name is taken from the intent as is, so the containment check below decides
            // whether it is used at all.
            String tempFilename = getIntent().getStringExtra("filename");
            String savePath = AppConstants.StoragePaths.EXTERNAL_STORAGE_PATH + "/Android/data/com.dalsavel.zhuireader/apk";
            String tempPath = savePath + "/" + tempFilename;
            AppLogger.logErrorFormat(tempPath);
            File apkFile = new File(tempPath);
            // A name that resolves outside savePath, such as "../x.apk", fails the check, and the
            // method returns with no install, no download and no confirm event.
            if (!isInsideFolder(new File(savePath), apkFile)) {
                return;
            }
            // An existing file is installed straight away, skipping the download and the confirm
            // event.
            if (apkFile.exists()) {
                ApkInstaller.installApk(this, tempPath);
                AppLogger.logErrorFormat("had download");
                return;
            } else {
                ToastHelper.showShortText(getString(R.string.book_detail_downloading));
                // Auto-install is requested before the download starts, so the screen can close at
                // once unless the update is forced.
                downloadTask.setAutoInstall(true);
                downloadTask.download(getIntent().getStringExtra("downurl"), tempFilename, savePath);
                if (forceUpdateFlag != 1) {
                    finish();
                }
            }
        } else {
            ToastHelper.showShortText(getString(R.string.net_error));
        }

        // Reached only after starting a download or after the no-network toast, never after the
        // early returns above.
        CommonMethod.sendClickEvent(this, "settingss_aboutapp_versioninfo_updatehint_confirm");
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            // The trailing separator stops a sibling folder from matching: ".../apk2/a.apk" does
            // not start with ".../apk/", though it does start with ".../apk".
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // If either path cannot be made canonical, the file counts as outside and is rejected.
            return false;
        }
    }

    @OnClick(R.id.btn_version_update_cancel)
    public void clickCancel(View view) {
        // Cancel and close send different event names but both just finish the screen.
        CommonMethod.sendClickEvent(this, "settingss_aboutapp_versioninfo_updatehint_later");
        finish();
    }

    @OnClick(R.id.ib_version_update_del)
    public void clickDel(View view) {
        CommonMethod.sendClickEvent(this, "settingss_aboutapp_versioninfo_updatehint_close");
        finish();
    }

}
