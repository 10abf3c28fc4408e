/*
 * Lists book files that the user can tick and add to the bookshelf. Channel 0 shows the list
 * returned by loadIntelligenceBookFiles; any other channel browses device storage folder by
 * folder. Loads go through LocalImportViewModel as Rx streams registered with addSubscription, and
 * every result passes through showEntries, which refreshes the path label, the adapter data and
 * then the counters. updateCounts rebuilds the three counters from the adapter data after each
 * change, and the cancel/select-all and OK buttons act on those counters.
 */
package com.dalsavel.reader.bookshelf.ui;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.functions.Consumer;

import com.km.ui.emptyview.KMMainEmptyDataView;
import com.dalsavel.reader.R;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.base.ui.LazyFragment;
import com.dalsavel.reader.bookshelf.model.entity.LocalBookFileEntity;
import com.dalsavel.reader.bookshelf.model.inject.DaggerLocalImportComponent;
import com.dalsavel.reader.bookshelf.viewmodel.LocalImportViewModel;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.ToastHelper;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the adapter's row listener: a folder row navigates into that folder, and a file row
 * toggles its selection.
 */
public class LocalImportFragment extends LazyFragment implements LocalImportBookAdapter.BookClickListener {
    public static final String LOCAL_IMPORT_CHANNEL = "local_import_channel";
    /**
     * channel = 0，智能导书，channel = 1，手机目录
     */
    private int mChannel = 0;

    //节点总个数
    private int mTotalCount = 0;
    //选中的个数
    private int mSelectedCount = 0;
    //已经加入到书架中的个数
    private int mInShelfCount = 0;

    private LocalImportBookAdapter mAdapter;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;
    private LocalImportViewModel mViewModel;

    /**
     * The folder being browsed. readArguments sets it to the external storage root; folder clicks
     * move it down and onClickDir moves it up.
     */
    private String mCurrentPath;

    @BindView(R.id.ll_local_import_head_layout)
    LinearLayout mLLHeadLayout;

    @BindView(R.id.tv_local_import_cur_path)
    TextView mTVCurPath;

    @BindView(R.id.tv_local_import_parent_dir)
    TextView mTVParentDir;

    @BindView(R.id.rv_base_list)
    RecyclerView mRVList;

    @BindView(R.id.tv_local_import_cancel)
    TextView mTVCancel;

    @BindView(R.id.tv_local_import_ok)
    TextView mTVOK;

    private static final String TAG = "LocalImportFragment";


    public static LocalImportFragment newInstance(int channel) {

        Bundle args = new Bundle();
        args.putInt(LOCAL_IMPORT_CHANNEL, channel);

        LocalImportFragment fragment = new LocalImportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inject() {
        // Fills mViewModelFactory, which onCreate passes to ViewModelProviders.of.
        DaggerLocalImportComponent.builder().applicationComponent(MainApplication.mApplicationComponent).build().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The channel is read first because setupViews and refreshList both branch on it.
        readArguments();
        // The ViewModel is scoped to this fragment, so each pager page holds its own
        // LocalImportViewModel.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LocalImportViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View createSuccessView() {

        // The layout is inflated without a parent, and ButterKnife then attaches the annotated
        // fields and click handlers to it.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bookshelf_fragment_local_import,null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void onLoadData() {
        AppLogger.logWithTag(TAG, "onLoadData >>>" + mChannel);
        refreshList();
    }

    @Override
    protected boolean initLoadStatusView() {
        // True only when the adapter exists and already holds entries.
        return mAdapter != null && mAdapter.hasData();
    }



    @Override
    public void onBookClick(View view, LocalBookFileEntity entity) {

        CommonMethod.sendClickEvent(getActivity(),"shelf_import_select");
        // In channel 0 the new path is stored, but refreshList ignores it and reloads the same
        // full list.
        if (entity.isDir()) {
            mCurrentPath = entity.getFilePath();
            refreshList();
        }else {
            // Rows already on the shelf ignore clicks, so their selected flag is never changed
            // here.
            if (!entity.isInLocalShelf()) {
                entity.setSelected(!entity.isSelected());
                mAdapter.notifyDataSetChanged();
                // The counts are recomputed so that the select-all and OK labels follow the new
                // selection.
                updateCounts();
            }
        }
    }

    @OnClick(R.id.tv_local_import_parent_dir)
    public void onClickDir(View view) {
        // Does nothing when no path is set or when the fragment has no activity.
        if (!TextUtils.isEmpty(mCurrentPath) && mActivity != null) {
            File file = new File(mCurrentPath);
            // If the folder no longer exists or has no parent, such as the filesystem root, going
            // up closes the whole activity instead.
            if (file.exists() && file.getParentFile() != null) {
                mCurrentPath = file.getParent();
                refreshList();
            } else {
                mActivity.finish();
            }
        }
    }

    @OnClick(R.id.tv_local_import_cancel)
    public void onClickCancel(View view) {
        // Nothing is selectable here: either there are no files, or every file is already on the
        // shelf.
        if (mTotalCount == 0 || mInShelfCount == mTotalCount) { // 没有节点/已经导入了
            ToastHelper.showShortText(getString(R.string.bookshelf_local_import_file_toast_remind_no_books));
        } else {
            toggleSelectAll();
        }
    }

    @OnClick(R.id.tv_local_import_ok)
    public void onClickOK(View view) {
        // With nothing selected, no request is made and only a reminder toast is shown.
        if (mSelectedCount == 0) {
            ToastHelper.showShortText(getString(R.string.bookshelf_local_import_file_toast_remind));
        } else {
            CommonMethod.sendClickEvent(getActivity(),"shelf_import_putin");
            // The whole adapter list is passed, selected and unselected rows alike.
            addSubscription(mViewModel.addBooksToBookshelf(mAdapter.getData()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        ToastHelper.showShortText(getString(R.string.bookshelf_local_import_file_toast_remind_success));
                    } else {
                        ToastHelper.showShortText(getString(R.string.bookshelf_local_import_file_toast_remind_fail));
                    }
                    // On true, onImportResult moves every selected row onto the shelf.
                    onImportResult(aBoolean);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    ToastHelper.showShortText(getString(R.string.bookshelf_local_import_file_toast_remind_fail));
                    // An error is treated like a false result, so the rows keep their current
                    // flags.
                    onImportResult(false);

                }
            }));
        }
    }


    private void setupViews() {
        mAdapter = new LocalImportBookAdapter();
        mAdapter.setOnBookClickListener(this);
        mAdapter.setEmptyView(new KMMainEmptyDataView(mActivity));
        mRVList.setAdapter(mAdapter);
        // Shows the starting path right away, before any load has finished.
        mTVCurPath.setText(mCurrentPath);
        // Channel 0 has no folder position, so it hides the header that holds the path and the up
        // button.
        if (mChannel == 0) {
            // 智能导书隐藏向上按钮和路径栏
            mLLHeadLayout.setVisibility(View.GONE);
        } else {
            mLLHeadLayout.setVisibility(View.VISIBLE);
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mChannel = bundle.getInt(LOCAL_IMPORT_CHANNEL);
        }
        // Every readArguments call resets the path to the external storage root, even in channel
        // 0, where the path is not used for loading.
        mCurrentPath = Environment.getExternalStorageDirectory().getPath();
    }

    private void refreshList() {
        if (mChannel == 0) {
            // 智能导书
            loadAllBooks();
        } else {
            // 手机目录
            loadDirectory();
        }
    }

    private void loadAllBooks() {
        addSubscription(mViewModel.loadIntelligenceBookFiles()
                .subscribe(new Consumer<List<LocalBookFileEntity>>() {
                    @Override
                    public void accept(List<LocalBookFileEntity> entities) throws Exception {
                        for(LocalBookFileEntity local: entities){
                            AppLogger.logWithTag(TAG, mChannel + " >>>" + local.getFileName());
                        }
                        showEntries(entities);
                    }
                }));
    }

    private void loadDirectory() {
        File file = new File(mCurrentPath);
        addSubscription(mViewModel.loadMobileFiles(file)
                .subscribe(new Consumer<List<LocalBookFileEntity>>() {
                    @Override
                    public void accept(List<LocalBookFileEntity> entities) throws Exception {
                        AppLogger.logWithTag(TAG, mChannel + " mCurrentPath >>>" + mCurrentPath);
                        for(LocalBookFileEntity local: entities){
                            AppLogger.logWithTag(TAG, mChannel + " >>>" + local.getFileName());
                        }
                        showEntries(entities);
                    }
                }));
    }

    private void toggleSelectAll() {
        List<LocalBookFileEntity> datas = mAdapter.getData();
        // Everything selectable is already selected when total minus in-shelf equals selected. For
        // example, with total 4, shelf 1 and selected 3, this tap clears all three; with selected
        // 2, it selects the remaining file.
        if (datas != null) {
            // 全部选中了，本次点击"取消"，全部取消选择。
            boolean cancel = (mTotalCount - mInShelfCount == mSelectedCount);
            // Only files not on the shelf change, and folders keep their flags. The click event is
            // sent once per changed row, not once per tap.
            for (LocalBookFileEntity local : datas) {
                if (!local.isInLocalShelf() && !local.isDir()) {
                    if (cancel) {
                        CommonMethod.sendClickEvent(getActivity(),"shelf_import_cancel");
                        local.setSelected(false);
                    } else {
                        CommonMethod.sendClickEvent(getActivity(),"shelf_import_selectall");
                        local.setSelected(true);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        // Runs even when the adapter has no data, so the labels fall back to zero counts.
        updateCounts();
    }

    /**
     * After a successful add, the selected rows become shelf rows. Because updateCounts checks the
     * shelf flag before the selected flag, the selected count drops to zero even though the
     * selected flags stay set.
     */
    private void onImportResult(boolean isSuccess) {
        if (isSuccess) {
            List<LocalBookFileEntity> data = mAdapter.getData();
            if (data != null) {
                for (LocalBookFileEntity local : data) {
                    if (local.isSelected()) {
                        local.setInLocalShelf(true);
                    }
                }
                mAdapter.notifyDataSetChanged();
                updateCounts();
            }
        }
    }



    //********* update UI ****************************************************************************

    private void showEntries(List<LocalBookFileEntity> entries) {
        // The order matters: updateCounts reads the adapter data, so it has to run after
        // setListData.
        updateCurrentPath();
        setListData(entries);
        updateCounts();
    }

    private void updateCurrentPath() {
        mTVCurPath.setText(mCurrentPath);
    }

    private void setListData(List<LocalBookFileEntity> list) {
        notifyLoadStatus(2);
        mAdapter.setData(list);
    }

    /**
     * Example: 2 folders and 4 files, 1 on the shelf and 2 others selected, gives total 4, in
     * shelf 1, selected 2. The label shows "select all" because 4 - 1 != 2.
     */
    private void updateCounts() {
        List<LocalBookFileEntity> list = mAdapter.getData();
        // All three counters are reset and rebuilt on each call, so they always match the
        // adapter's current data.
        mTotalCount = 0;
        mSelectedCount = 0;
        mInShelfCount = 0;

        if (list != null) {
            for (LocalBookFileEntity local : list) {
                // Folders are left out of the total, but the shelf and selected checks below still
                // run for every row.
                if (!local.isDir()) {
                    mTotalCount++;
                }
                // A shelf row is never counted as selected, even if its selected flag is still set
                // from an earlier import.
                if (local.isInLocalShelf()) {
                    mInShelfCount ++;
                } else if (local.isSelected()) {
                    mSelectedCount ++;
                }
            }
        }
        // Equality also holds when there are no files at all (0 - 0 == 0), which shows the cancel
        // label.
        updateSelectAllLabel(mTotalCount - mInShelfCount == mSelectedCount);
        updateOkLabel(mSelectedCount);
    }

    private void updateSelectAllLabel(boolean isSelectAll) {
        if (isSelectAll) {
            mTVCancel.setText(getString(R.string.cancel));
        } else {
            mTVCancel.setText(getString(R.string.bookshelf_local_import_file_all_selected));
        }
    }

    private void updateOkLabel(int count) {
        // The format string receives the selected count, so ticking three files fills in 3.
        String text = String.format(getString(R.string.bookshelf_local_import_file_add_to_bookshelf), count);
        mTVOK.setText(text);
    }

}
