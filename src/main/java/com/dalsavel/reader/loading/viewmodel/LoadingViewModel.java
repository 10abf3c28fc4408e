/*
 * Backs a loading screen with three jobs, all served by the LoadingModel given to the constructor,
 * which also goes to the base class. It passes on the model's configuration load, creates the
 * image storage directory plus a .nomedia file, and fetches the present book with scheduling
 * applied.
 */
package com.dalsavel.reader.loading.viewmodel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.loading.model.LoadingModel;
import com.dalsavel.reader.util.AppConstants;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.RxTransformers;

import java.io.File;

import javax.inject.Inject;

public class LoadingViewModel extends BaseViewModel {
    LoadingModel model;

    @Inject
    public LoadingViewModel(LoadingModel loadingModel) {
        super(loadingModel);
        this.model = loadingModel;
    }

    /**
     * 加载配置文件
     */
    public Flowable<Boolean> loadConfig() {
        // No scheduler is applied here, unlike loadPresentBook, so the thread the result arrives
        // on is whatever the model's Flowable uses.
        return model.getConfig();
    }


    /**
     * Creates IMAGE_DIR if it is absent, then an empty file whose path is IMAGE_DIR with .nomedia
     * appended. Any exception is logged and swallowed, so callers get no signal that either step
     * failed.
     */
    public void createStorageDirs() {
        File dir;
        try {
            dir = new File(AppConstants.StoragePaths.IMAGE_DIR);
            AppLogger.noop();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File noMediaFile = new File(AppConstants.StoragePaths.IMAGE_DIR + ".nomedia");
            if (!noMediaFile.exists()) {
                noMediaFile.createNewFile();
            }
        } catch (Exception e) {
            AppLogger.logErrorArgs(e);
        }
    }

    /**
     * Work is subscribed on Schedulers.io() and results are delivered on the Android main thread,
     * so subscribers may update views directly.
     */
    public Flowable<KMBook> loadPresentBook() {
        return RxTransformers.subscribeAndObserve(model.getPresentBook(), Schedulers.io(), AndroidSchedulers.mainThread());
    }
}
