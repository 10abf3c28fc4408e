/*
 * Prepares the task center's app list by tagging each app with a numeric type from local state,
 * and remembers which app ids reached type 3 or 4. loadDownloadableApps filters the list the model
 * emits, and saveDownloadedAppIds overwrites the cached id list that this filtering reads back
 * under "KEY_APP_DOWN_IDS". The two share state through cacheManager, which is set only after
 * construction and must be injected before either method runs.
 */
package com.dalsavel.reader.taskcenter.viewmodel;

import android.content.Context;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import com.km.util.download.service.KMDownloadService;
import com.km.util.app.ApkInstaller;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.util.AppConstants;
import com.dalsavel.reader.util.RxTransformers;
import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.taskcenter.model.TaskCenterModel;
import com.dalsavel.reader.taskcenter.model.response.AppManagerResponse;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class TaskCenterViewModel extends BaseViewModel {

    private TaskCenterModel taskCenterModel;
    /**
     * Filled by the members injector after the constructor returns, so it stays null for an
     * instance built through the constructor alone.
     */
    @Inject
    @Named("other")
    protected ICacheManager cacheManager;

    @Inject
    public TaskCenterViewModel(TaskCenterModel taskCenterModel) {
        super(taskCenterModel);
        this.taskCenterModel = taskCenterModel;
    }


    /**
     * Each DataBean the model emits is tagged and filtered in place. The context is used only to
     * reach the download service.
     */
    public Observable<AppManagerResponse.DataBean> loadDownloadableApps(final Context context) {
        return taskCenterModel.getAppList()
                .map(new Function<AppManagerResponse.DataBean, AppManagerResponse.DataBean>() {

                    // Walks backwards so that remove(i) does not shift entries not yet visited.
                    // For example, with A installed and saved, B installed but not saved, and C
                    // not installed with its APK on disk, A gets type 3, B is removed and C gets
                    // type 2.
                    public AppManagerResponse.DataBean filterApps(AppManagerResponse.DataBean dataBean) throws Exception {
                        // A null or empty list passes through unchanged, and the cache is never
                        // read.
                        if (dataBean.list == null || dataBean.list.size() == 0) {
                            return dataBean;
                        }
                        List<AppManagerResponse.DataBean.ListBean> filterApps = dataBean.list;
                        // Null when nothing has been saved yet, in which case every installed app
                        // counts as unsaved and is removed.
                        List<String> downloadedIds = cacheManager.getData("KEY_APP_DOWN_IDS", List.class, String.class);
                        for (int i = filterApps.size() - 1; i >= 0; i--) {
                            AppManagerResponse.DataBean.ListBean listBean = filterApps.get(i);
                            if (ApkInstaller.isAppInstalled(MainApplication.getContext(), listBean.package_name)) {
                                // An installed app stays listed only if saveDownloadedAppIds
                                // stored its id earlier.
                                if (downloadedIds != null && downloadedIds.contains(listBean.id)) {
                                    listBean.type = 3;
                                } else {
                                    filterApps.remove(i);
                                }
                            } else {
                                if (isApkDownloaded(listBean.file_name)) {
                                    listBean.type = 2;
                                } else {
                                    int state = KMDownloadService.getInstance(context).getDownloadState(listBean.download_url, AppConstants.StoragePaths.APKS_DIR + "/" + listBean.file_name + ".apk");
                                    // Only states 1, 2, 3 and 6 set type 1. Any other state leaves
                                    // the type as the server sent it.
                                    if (state == 1 || state == 3 || state == 6 || state == 2) {
                                        listBean.type = 1;
                                    }
                                }
                            }
                        }
                        return dataBean;
                    }

                    public AppManagerResponse.DataBean apply(AppManagerResponse.DataBean dataBean) throws Exception {
                        return filterApps(dataBean);
                    }

                });
    }

    /**
     * Error responses are caught by the shared transformer before callers see them.
     */
    public Flowable<AppManagerResponse> fetchCoin(Map<String, String> map) {
        return taskCenterModel.getCoin(map).compose(RxTransformers.<AppManagerResponse>checkResponseErrors());
    }

    /**
     * The name is given without an extension, so "book" becomes APKS_DIR + "/book.apk". The
     * download-state lookup builds the same path.
     */
    public String getApkPath(String fileName) {
        return AppConstants.StoragePaths.APKS_DIR + "/" + fileName + ".apk";
    }

    public boolean isApkDownloaded(String fileName) {
        return new File(getApkPath(fileName)).exists();
    }

    /**
     * Keeps the ids of apps typed 3 or 4 and replaces the whole cached list with them, so an empty
     * input saves an empty list. No scheduler is applied, so the chain runs on the calling thread,
     * and the second consumer discards errors.
     */
    public void saveDownloadedAppIds(List<AppManagerResponse.DataBean.ListBean> appList) {
        Observable.fromIterable(appList)
                .filter(new Predicate<AppManagerResponse.DataBean.ListBean>() {
                    public boolean isSaved(AppManagerResponse.DataBean.ListBean dataBean) throws Exception {
                        return dataBean.type == 3 || dataBean.type == 4;
                    }

                    public boolean test(AppManagerResponse.DataBean.ListBean dataBean) throws Exception {
                        return isSaved(dataBean);
                    }

                })
                .map(new Function<AppManagerResponse.DataBean.ListBean, String>() {

                    public String extractId(AppManagerResponse.DataBean.ListBean dataBean) throws Exception {
                        return dataBean.id;
                    }

                    public String apply(AppManagerResponse.DataBean.ListBean dataBean) throws Exception {
                        return extractId(dataBean);
                    }

                })
                .toList()
                .subscribe(new Consumer<List<String>>() {
                    public void saveIds(List<String> ids) throws Exception {
                        cacheManager.saveData("KEY_APP_DOWN_IDS", ids);
                    }

                    public void accept(List<String> strings) throws Exception {
                        saveIds(strings);
                    }

                }, new Consumer<Throwable>() {
                    public void handleError(Throwable throwable) throws Exception {
                        // errors are ignored
                    }

                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                });
    }

}
