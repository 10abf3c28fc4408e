/*
 * Backs the local-import screen by delegating to the injected LocalBookFileModel. It lists
 * detected book files, lists files under a given storage root, and adds chosen files to the
 * bookshelf. The two listing calls go through RxTransformers.subscribeAndObserve with the io and
 * Android main-thread schedulers. addBooksToBookshelf returns the model's stream unchanged. The
 * nested factory serves the view model by mapping its class to one injected instance.
 */
package com.dalsavel.reader.bookshelf.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.support.v4.util.ArrayMap;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.dalsavel.reader.util.RxTransformers;
import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.base.viewmodel.BaseViewModelFactory;
import com.dalsavel.reader.bookshelf.model.LocalBookFileModel;
import com.dalsavel.reader.bookshelf.model.entity.LocalBookFileEntity;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class LocalImportViewModel extends BaseViewModel {

    private LocalBookFileModel localBookFileModel;

    @Inject
    public LocalImportViewModel(LocalBookFileModel localBookFileModel) {
        super(localBookFileModel);
        this.localBookFileModel = localBookFileModel;
    }

    /**
     * 获取手机中智能识别的书籍文件列表
     */
    public Flowable<List<LocalBookFileEntity>> loadIntelligenceBookFiles() {
        return  RxTransformers.subscribeAndObserve(localBookFileModel.getMobileIntelligenceBookFileList(),
                        Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * sdcardRoot is passed on as given; any handling of a null or missing directory lives in
     * getMobileFileList.
     */
    public Flowable<List<LocalBookFileEntity>> loadMobileFiles(File sdcardRoot) {
        return RxTransformers.subscribeAndObserve(localBookFileModel.getMobileFileList(sdcardRoot),
                Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public Flowable<Boolean> addBooksToBookshelf(List<LocalBookFileEntity> files) {
        return localBookFileModel.addToBookshelf(files);
    }

    /**
     * The Callable returns the one captured LocalImportViewModel on every call, so this factory
     * always hands out that same instance.
     */
    public static class LocalImportViewModelFactory extends BaseViewModelFactory {
        @Inject
        public LocalImportViewModelFactory(LocalImportViewModel localImportViewModel) {
            viewModelMap = new ArrayMap<>();
            viewModelMap.put(LocalImportViewModel.class, new Callable<ViewModel>() {
                @Override
                public ViewModel call() throws Exception {
                    return localImportViewModel;
                }
            });
        }
    }
}
