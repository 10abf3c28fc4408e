/*
 * Home screen view model whose five data methods pass straight through to the injected HomeModel
 * and return its Disposable or Flowable, so subscribing, threading and disposal belong to the
 * caller and the model. shareHomeImage sets a bundled drawable on the shared ShareManager. If the
 * invite share image that LoadingModel.getConfig stored under KEY_SPLASH_AD_IMAGE and downloaded
 * is already on disk, it also sets that file's path.
 */
package com.dalsavel.reader.home.viewmodel;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import com.km.skin.util.TextUtil;
import com.km.social.ShareManager;
import com.km.util.digest.DigestUtils;
import com.km.util.file.FileExtensionUtil;
import com.km.util.download.config.DownloadConfig;
import com.km.util.thread.ThreadUtil;
import com.dalsavel.reader.R;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.home.model.HomeModel;
import com.dalsavel.reader.user.model.response.RedPointResponse;
import com.dalsavel.reader.user.model.response.ScreenPopupResponse;

import java.io.File;
import java.util.HashMap;

import javax.inject.Inject;

public class HomeViewModel extends BaseViewModel {
    /**
     * The same object given to super, kept with its HomeModel type so the pass-through methods can
     * call it.
     */
    HomeModel homeModel;

    @Inject
    public HomeViewModel(HomeModel model) {
        super(model);
        homeModel = model;
    }

    public Disposable refreshToken(HashMap<String, String> params) {
        return homeModel.refreshToken(params);
    }

    public Disposable getUserInfo() {
        return homeModel.getUserInfo();
    }

    public Disposable initConfigDelay() {
        return homeModel.initConfigDelay();
    }

    public Flowable<RedPointResponse> refreshRedPoint() {
        return homeModel.refreshRedPoint();
    }

    public Flowable<ScreenPopupResponse> getScreenPopupData() {
        return homeModel.getScreenPopupData();
    }

    public void shareHomeImage() {
        // Handed to ThreadUtil.execute and not awaited. The method returns nothing, so callers
        // cannot tell when ShareManager has been set up.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ShareManager.getInstance().setShareImageResource(R.drawable.home_share_img_cdk);
                ShareManager.getInstance().setImageDirectory("/Bookapp/image/");
                String inviteShareImageUrl = MainApplication.mApplicationComponent.getGeneralCache().getString("KEY_SPLASH_AD_IMAGE", "");
                // A missing key yields the empty default, which leaves only the drawable set.
                if (!TextUtil.isEmpty((CharSequence) inviteShareImageUrl)) {
                    // use the invite share image only if it has already been downloaded
                    String inviteShareImageName = DigestUtils.digest(inviteShareImageUrl) + "." + FileExtensionUtil.getExtension(inviteShareImageUrl);
                    // The name and folder must match what LoadingModel.getConfig downloads to, or
                    // this file is never found and only the drawable is used.
                    File inviteShareImageFile = new File(DownloadConfig.downloadPath + inviteShareImageName);
                    if (inviteShareImageFile.exists()) {
                        ShareManager.getInstance().setShareImagePath(DownloadConfig.downloadPath + inviteShareImageName);
                    }
                }
            }
        });
    }
}
