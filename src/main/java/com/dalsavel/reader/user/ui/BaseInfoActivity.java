/*
 * Edits the signed-in user's profile: the screen shows nickname, avatar, gender and account ID
 * read from UserModel. Two bottom sheets, one for the avatar source and one for gender, slide in
 * over a fading shade. A new avatar comes from the camera (request 1) or the album (request 2) and
 * goes through Router.crop; request 3 then decodes tempPhotoFile, saves it to cropPhotoFile and
 * uploads it as multipart, while gender goes straight to the modify-user-info call. Both network
 * calls run through requestExecutor, show a loading view while pending and update UserModel on
 * success. Camera use is gated on SD card availability and the CAMERA permission, and nickname
 * changes arrive through the general cache listener registered in initData.
 */
package com.dalsavel.reader.user.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.km.network.request.RequestParams;
import com.km.ui.dialog.ActionDialog;
import com.km.ui.imageview.KMImageView;
import com.km.util.device.PermissionTipsDialog;
import com.km.util.device.PermissionUtil;
import com.km.util.env.EnvironmentUtils;
import com.dalsavel.reader.R;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.network.ErrorConsumer;
import com.dalsavel.reader.network.ResponseConsumer;
import com.dalsavel.reader.util.AppConstants;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.ImageUtil;
import com.dalsavel.reader.util.ToastHelper;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.user.model.UserModel;
import com.dalsavel.reader.user.model.api.UserApiConnect;
import com.dalsavel.reader.user.model.entity.UserEntity;
import com.dalsavel.reader.user.model.inject.DaggerUserComponent;
import com.dalsavel.reader.user.model.response.ModifyUserInfoResponse;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;

import org.geometerplus.android.util.UIUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * 编辑资料设置
 */
public class BaseInfoActivity extends BaseActivity implements PermissionUtil.PermissionCallback, ICacheManager.CacheListener {

    /**
     * Request code matched in onRequestPermissionsResult. It is kept apart from the activity
     * request codes 1 to 3 used for camera, album and the final image step.
     */
    private final static int REQUEST_CAMERA_PERMISSION = 300;

    /**
     * Both files live in the same directory under external storage, set in initData. The temp file
     * receives the camera output and is deleted once request 3 has decoded it; the crop file holds
     * the re-encoded image that gets uploaded.
     */
    private static final String TEMP_PHOTO_FILE_NAME = "temp_head_photo.jpg";
    private static final String CROP_PHOTO_FILE_NAME = "crop_head_photo.jpg";


    @BindView(R.id.iv_user_avatar)
    KMImageView mIVUserAvatar;

    @BindView(R.id.tv_nick_name)
    TextView tvNickname;

    @BindView(R.id.tv_user_gender)
    TextView mTVUserGender;

    @BindView(R.id.tv_account_id)
    TextView mTVAccountID;

    @BindView(R.id.rl_change_gender_layout)
    RelativeLayout mChangeGenderLayout;
    @BindView(R.id.ll_change_gender_bottom)
    LinearLayout mChangeGenderItem;
    @BindView(R.id.ll_user_head)
    LinearLayout mUserHeadLayout;
    @BindView(R.id.ll_user_nick_name)
    LinearLayout mNickNameLayout;
    @BindView(R.id.ll_user_gender)
    LinearLayout mSexLayout;
    @BindView(R.id.ll_cancel_change_gender)
    LinearLayout mCancelLayout;
    @BindView(R.id.change_gender_shade)
    View mChangeGenderShade;
    @BindView(R.id.rl_change_photo_layout)
    RelativeLayout mChangePhotoLayout;
    @BindView(R.id.ll_change_photo_choice_item)
    LinearLayout mChangePhotoItem;
    @BindView(R.id.change_photo_shade)
    View mChangePhotoShade;

    @Inject
    ApiConnect requestExecutor;

    @Inject
    UserApiConnect userApiConnect;

    private File tempPhotoFile;
    private File cropPhotoFile;
    /**
     * Upper bound, in pixels, for the size handed to Router.crop. The album path may lower either
     * side to the picked image's own size, while the camera path always uses 200 x 200.
     */
    private final int outputWidth = 200;
    private final int outputHeight = 200;

    /**
     * Set by onPermissionsError and cleared by the other permission callbacks;
     * showPermissionDialog reads it to pick the button label and what its confirm does.
     */
    private boolean permissionError = false;
    /**
     * The dialog the base class passes to initDialog; onKeyDown dismisses it on Back.
     */
    private ActionDialog dialog;

    @Override
    protected View createSuccessView() {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.setting_activity_baseinfo, null);
        ButterKnife.bind(this, view);
        // The rows are filled here, once bound: initData runs before the content view exists.
        if (!TextUtils.isEmpty(UserModel.getNickname())) {
            tvNickname.setText(UserModel.getNickname());
        }
        String avatar = UserModel.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            mIVUserAvatar.setImageURI(avatar);
        }
        // Gender codes are "1" for male and "2" for female, the same codes selectMale and
        // selectFemale send. Any other value leaves the row's layout text unchanged.
        if ("1".equals(UserModel.getGender())) {
            mTVUserGender.setText(getResources().getString(R.string.setting_base_info_male));
        } else if ("2".equals(UserModel.getGender())) {
            mTVUserGender.setText(getResources().getString(R.string.setting_base_info_female));
        }

        //更新Account Id
        if (!TextUtils.isEmpty(UserModel.getUserAccountID())) {
            mTVAccountID.setText(UserModel.getUserAccountID());
        }
        return view;
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void initData() {
        // Both paths are built here, before any click can start the camera, because openCamera and
        // onActivityResult use tempPhotoFile directly.
        tempPhotoFile = new File(AppConstants.StoragePaths.EXTERNAL_STORAGE_PATH + "/Kmzxsreader", TEMP_PHOTO_FILE_NAME);
        cropPhotoFile = new File(AppConstants.StoragePaths.EXTERNAL_STORAGE_PATH + "/Kmzxsreader", CROP_PHOTO_FILE_NAME);
        // Each registration made here is undone in onDestroy; the cache listener is what refreshes
        // the nickname row through onCacheChanged.
        MainApplication.mApplicationComponent.getGeneralCache().registerCacheChangeListener(this);
        userApiConnect.register("https://api.example/");
        EventBus.getDefault().register(this);
        CommonMethod.sendClickEvent(BaseInfoActivity.this,"settingss_basicinfo");
    }

    @Override
    protected void initDialog(ActionDialog actionDialog) {
        super.initDialog(actionDialog);
        // Kept so onKeyDown can close it on Back; the base class does its own setup first.
        dialog = actionDialog;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        userApiConnect.unRegister();
        MainApplication.mApplicationComponent.getGeneralCache().unRegisterCacheChangeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getTitleBarName() {
        return getString(R.string.setting_base_info);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Defaults to the 200 x 200 cap; only the album branch narrows these.
        int outputX = outputWidth;
        int outputY = outputHeight;
        // Request 1 is the camera started by openCamera, which was told to write its output to
        // tempPhotoFile. That file goes on to Router.crop with the full 200 x 200 size.
        if (requestCode == 1) {
            // Cancelled results return here, so the super call at the end of this method is
            // skipped for them.
            if (resultCode == Activity.RESULT_CANCELED) {
                return;
            }
            // No crop is started if external storage is unavailable or the file was never set; the
            // user gets the no-SD-card toast instead.
            if (EnvironmentUtils.isSdcardAvailable() && tempPhotoFile != null) {
                Router.crop(BaseInfoActivity.this,
                        Uri.fromFile(tempPhotoFile),
                        tempPhotoFile,
                        outputX,
                        outputY,
                        1);

            } else {
                ToastHelper.showLongText(getString(R.string.setting_photo_not_found_sdcard));
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_CANCELED) {
                return;
            }
            // Request 2 is the album pick; without a returned URI nothing happens.
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                Bitmap bitmap = null;
                InputStream in = null;
                try {
                    // The whole image is decoded only to read its size, then recycled at once.
                    // Each side is clamped to the 200 cap: a 120 x 640 picture gives outputX 120
                    // and outputY 200. A failed decode or missing file leaves 200 x 200, and the
                    // crop still starts with the picked URI.
                    BitmapFactory.Options options = createDecodeOptions();
                    in = getContentResolver().openInputStream(uri);
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                    if (bitmap != null) {
                        outputX = bitmap.getWidth();
                        outputY = bitmap.getHeight();
                        if (outputX <= 0 || outputX >= outputWidth) {
                            outputX = outputWidth;
                        }
                        if (outputY <= 0 || outputY >= outputHeight) {
                            outputY = outputHeight;
                        }
                        bitmap.recycle();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(in);
                }
                // The crop reads from the picked URI but is given tempPhotoFile, the same file the
                // camera path passes, which request 3 later reads.
                Router.crop(BaseInfoActivity.this, uri, tempPhotoFile, outputX, outputY, requestCode);

            }
        } else if (requestCode == 3) {
            // Request 3: a cancel here counts as a failed avatar change and shows the failure
            // toast.
            if (resultCode == Activity.RESULT_CANCELED) {
                ToastHelper.showShortResource(R.string.setting_photo_change_fail);
                return;
            }
            try {
                // Reads the image back from tempPhotoFile with the RGB_565 options. The temp file
                // is then deleted whether or not the decode produced a bitmap.
                Uri uri = Uri.fromFile(tempPhotoFile);
                BitmapFactory.Options options = createDecodeOptions();
                InputStream in = getContentResolver().openInputStream(uri);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                } finally {
                    closeQuietly(in);
                }
                tempPhotoFile.delete();
                // cropPhotoFile is set in initData; rebuilding it here gives the same path.
                if (cropPhotoFile == null) {
                    cropPhotoFile = new File(AppConstants.StoragePaths.EXTERNAL_STORAGE_PATH + "/Kmzxsreader", CROP_PHOTO_FILE_NAME);
                }
                // The bitmap is recycled only after saving, since saveBitmap needs its pixels. The
                // upload starts only if the save reports success, using the crop file's plain
                // path.
                boolean isSaveSuccess = ImageUtil.saveBitmap(bitmap, cropPhotoFile, CROP_PHOTO_FILE_NAME, 100);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                if (isSaveSuccess) {
                    uploadAvatar(Uri.fromFile(cropPhotoFile).getPath());
                } else {
                    ToastHelper.showShortResource(R.string.setting_photo_change_fail);
                }
            } catch (FileNotFoundException e) {
                // A missing tempPhotoFile makes openInputStream throw, which ends in the same
                // failure toast as a failed save.
                e.printStackTrace();
                ToastHelper.showShortResource(R.string.setting_photo_change_fail);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Null-safe close used after each decode; a close failure is only printed, so it never aborts
     * the avatar flow.
     */
    private static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving the memory for a
     * decoded photo at the cost of alpha.
     */
    private BitmapFactory.Options createDecodeOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return options;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // Only the first result is checked because the camera request asks for one
                // permission. An empty grantResults, as when the request is interrupted, is
                // treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    ToastHelper.showLongText(getString(R.string.setting_no_camera_permission));
                }
                break;
        }
    }

    @OnClick(R.id.ll_user_head)
    public void modifyUserHead() {
        // The container is made visible before the animations start so that the shade and the
        // slide-in run on a shown view.
        mChangePhotoLayout.setVisibility(View.VISIBLE);
        showShadeAnimation(mChangePhotoShade, mChangePhotoItem);
        CommonMethod.sendClickEvent(BaseInfoActivity.this,"settingss_basicinfo_head");
    }

    @OnClick(R.id.ll_user_nick_name)
    public void modifyNickName() {
        // isRepeatClick filters rapid double taps so only one nickname editor is opened; the row
        // itself is refreshed through onCacheChanged.
        if (!CommonMethod.isRepeatClick()) {
            startActivity(new Intent(this, NickNameSettingActivity.class));
            CommonMethod.sendClickEvent(BaseInfoActivity.this,"settingss_basicinfo_nickname");
        }
    }

    @OnClick(R.id.ll_user_gender)
    public void mofifyUserSex() {
        mChangeGenderLayout.setVisibility(View.VISIBLE);
        showShadeAnimation(mChangeGenderShade, mChangeGenderItem);
        CommonMethod.sendClickEvent(BaseInfoActivity.this,"settingss_basicinfo_gender");
    }

    @OnClick(R.id.ll_change_photo_camera)
    public void takePicture() {
        if (!CommonMethod.isRepeatClick()) {
            // The sheet is hidden before the SD card and permission checks, so it closes even when
            // the camera never opens.
            mChangePhotoLayout.setVisibility(View.GONE);
            takePhotoOrRequestPermission();
            CommonMethod.sendClickEvent(BaseInfoActivity.this,"settingss_basicinfo_head_photograph");
        }
    }

    @OnClick(R.id.ll_change_photo_album)
    public void selectFromAlbum() {
        if (!CommonMethod.isRepeatClick()) {
            mChangePhotoLayout.setVisibility(View.GONE);
            openAlbum();
            CommonMethod.sendClickEvent(BaseInfoActivity.this,"settingss_basicinfo_head_select");
        }
    }

    @OnClick(R.id.ll_cancel_change_photo)
    public void cancelChangePhoto() {
        mChangePhotoLayout.setVisibility(View.GONE);
        CommonMethod.sendClickEvent(BaseInfoActivity.this,"settingss_basicinfo_head_cancel");
    }

    @OnClick(R.id.change_photo_shade)
    public void clickChangePhotoShade() {
        mChangePhotoLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.ll_cancel_change_gender)
    public void cancelChangeGender() {
        mChangeGenderLayout.setVisibility(View.GONE);
        CommonMethod.sendClickEvent(BaseInfoActivity.this,"settingss_basicinfo_gender_cancel");
    }

    @OnClick(R.id.ll_user_gender_man)
    public void selectMale() {
        // The sheet closes at once; the row text changes only after the server confirms in
        // updateGender.
        mChangeGenderLayout.setVisibility(View.GONE);
        updateGender("1");
        CommonMethod.sendClickEvent(BaseInfoActivity.this,"settingss_basicinfo_gender_male");
    }

    @OnClick(R.id.ll_user_gender_woman)
    public void selectFemale() {
        mChangeGenderLayout.setVisibility(View.GONE);
        updateGender("2");
        CommonMethod.sendClickEvent(BaseInfoActivity.this,"settingss_basicinfo_gender_female");
    }

    @OnClick(R.id.change_gender_shade)
    public void clickChangeGenderShade() {
        mChangeGenderLayout.setVisibility(View.GONE);
    }

    private void takePhotoOrRequestPermission() {
        // 先判断有无 SD 卡，再判断权限
        if (!EnvironmentUtils.isSdcardAvailable()) {
            ToastHelper.showLongText(getString(R.string.setting_photo_not_found_sdcard));
            return;
        }
        // With permission already held the camera opens at once. Otherwise it opens from
        // onRequestPermissionsResult or onPermissionsGranted once the permission is granted.
        if (hasCameraPermission()) {
            openCamera();
        } else {
            requestCameraPermission();
        }
    }

    private void openCamera() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri outputUri = Uri.fromFile(tempPhotoFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 这里使用的是自己的 fileprovider，切记要配置文件提供权限，不然不会被其他 app 授权 uri 读写权限
            outputUri = FileProvider.getUriForFile(this, "com.dalsavel.zhuireader.fileprovider", tempPhotoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);

        // If no app can handle the capture intent the tap does nothing; request code 1 routes the
        // photo into onActivityResult.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 1);
        }
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 2);
        }
    }

    @SuppressLint("CheckResult")
    private void updateGender(final String gender) {
        // Only gender is set on the entity, so only that field is sent in the modify request.
        UserEntity userEntity = new UserEntity();
        userEntity.gender = gender;

        RequestParams params = new RequestParams();
        params.setData(userEntity);
        // The subscription goes to addSubscription, and the loading view is added once the request
        // is set up. Each of the three outcomes (success, error response, thrown error) removes
        // it.
        addSubscription(requestExecutor.request(userApiConnect.getApiService()
                .modifyUserInfo(params))
                .subscribe(new ResponseConsumer<ModifyUserInfoResponse>() {
                    @Override
                    public void onSuccess(ModifyUserInfoResponse data) {
                        // A success without a data body leaves UserModel and the row unchanged but
                        // still drops the loading view.
                        if (data.data != null) {
                            // UserModel is updated first, then the row text is built from the same
                            // code passed in, not from the response.
                            UserModel.updateGender(gender);
                            mTVUserGender.setText(UserModel.getGenderText(gender));

                            //发送书城粘性通知
                            EventBusManager.sendBookStoreStickyEvent(131078, null);
                            if (!TextUtils.isEmpty(data.data.title)) {
                                ToastHelper.showShortText(data.data.title);
                            }
                        }
                        UIUtil.removeLoadingView();
                    }

                    @Override
                    public void onErrors(ModifyUserInfoResponse error) {
                        UIUtil.removeLoadingView();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void throwException(Throwable e) {
                        UIUtil.removeLoadingView();
                    }
                }));
        UIUtil.addLoadingView(this);
    }

    @SuppressLint("CheckResult")
    private void uploadAvatar(String filePath) {
        // The cropped file is sent as an octet-stream part named avatar, plus a fixed description
        // part. On success the avatar URL returned by the server, not the local file, is stored in
        // UserModel and shown.
        File fileImg = new File(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), fileImg);
        MultipartBody.Part multiBodyPart = MultipartBody.Part.createFormData("avatar", fileImg.getName(), fileBody);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "This is a description");
        addSubscription(requestExecutor.request(userApiConnect.getApiService()
                .uploadAvatar(description, multiBodyPart))
                .subscribe(new ResponseConsumer<ModifyUserInfoResponse>() {
                    @Override
                    public void onSuccess(ModifyUserInfoResponse data) {
                        if (data.data != null) {
                            UserModel.updateAvatar(data.data.avatar);
                            mIVUserAvatar.setImageURI(data.data.avatar);
                            if (!TextUtils.isEmpty(data.data.title)) {
                                ToastHelper.showShortText(data.data.title);
                            }
                        }
                        UIUtil.removeLoadingView();
                    }

                    @Override
                    public void onErrors(ModifyUserInfoResponse error) {
                        UIUtil.removeLoadingView();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void throwException(Throwable e) {
                        UIUtil.removeLoadingView();
                    }
                }));
        UIUtil.addLoadingView(this);
    }

    @Override
    public void onPermissionsGranted(List<String> list) {
        // Granted through PermissionUtil: the error flag is cleared and the camera opens straight
        // away.
        permissionError = false;
        openCamera();
    }

    @Override
    public void onPermissionsDenied(List<String> deniedPermissions) {
        // The flag is cleared before the dialog is built because showPermissionDialog reads it to
        // choose its button and action.
        permissionError = false;
        showPermissionDialog(deniedPermissions);
    }

    @Override
    public void onPermissionsError(List<String> list) {
        // Only records the error; no dialog or toast is shown from this callback.
        permissionError = true;
    }

    private void showPermissionDialog(List<String> deniedPermissions) {
        // The message text comes from PermissionUtil for the list of denied permissions.
        String message = PermissionUtil.getPermissionMessage(this, deniedPermissions);
        AppLogger.logObject("isPermissionError = " + permissionError);
        PermissionUtil.PermissionDialogConfig config = permissionError ? new PermissionUtil.PermissionDialogConfig(-1, message, "设置", false, true) :
                new PermissionUtil.PermissionDialogConfig(-1, message, "确定", false, true);
        new PermissionTipsDialog.Builder(this).setTipsInfo(config).setSubmitListener(new PermissionTipsDialog.ClickListener() {
            @Override
            public void onConfirm() {
                AppLogger.logObject("ok");
                if (permissionError) {
                    PermissionUtil.openPermissionSettings(new PermissionUtil.PermissionRequestCallback() {
                        @Override
                        public void onResult(int requestCode) {
                            AppLogger.noop();
                            if (hasCameraPermission()) {
                                permissionError = false;
                                openCamera();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    }, BaseInfoActivity.this);
                } else {
                    // Confirming without the error flag asks for CAMERA again, which leads back
                    // into the PermissionUtil callbacks.
                    requestCameraPermission();
                }
            }
        }).setCancelListener(new PermissionTipsDialog.ClickListener() {
            @Override
            public void onConfirm() {

            }
        }).build().show();
    }

    private boolean hasCameraPermission() {
        return PermissionUtil.hasPermissions(BaseInfoActivity.this, new String[]{Manifest.permission.CAMERA});
    }

    private void requestCameraPermission() {
        PermissionUtil.requestPermissions(this, this, Manifest.permission.CAMERA);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the stored dialog if it is showing and consumes the key; otherwise
        // normal handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showShadeAnimation(final View shadeView, final LinearLayout contentItem) {
        // The shade fades from transparent to 70% opacity over 400 ms, and fillAfter keeps it
        // dimmed after the animation ends. The sheet content slides in with its own animation
        // resource at the same time.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 0.7f);
        alphaAnimation.setDuration(400);
        alphaAnimation.setFillAfter(true);
        shadeView.startAnimation(alphaAnimation);
        contentItem.startAnimation(AnimationUtils.loadAnimation(BaseInfoActivity.this, R.anim.module_share_dialog_show));
    }

    @Override
    public void onCacheChanged(ICacheManager iCacheManager, String key) {
        // Only the nickname key refreshes the row, reading the value again from UserModel; other
        // cache keys are ignored.
        if ("KEY_USER_NICKNAME".equals(key)) {
            tvNickname.setText(UserModel.getNickname());
        }
    }
}
