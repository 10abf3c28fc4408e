/*
 * Lets the user pick pictures from the device's media store. initData reads the paths that were
 * already picked, and createSuccessView builds a four-column grid over the shared images list.
 * onLoadData queries the media store on an io thread and fills that list on the main thread,
 * marking as selected any image whose path was already picked. The adapter reads the count through
 * getSelectedCount and reports each toggle through onItemSelected, which refreshes the done label.
 * Tapping done returns the selected paths in grid order.
 */
package com.dalsavel.reader.feedback.ui;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.feedback.ui.adapter.ImageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Grid of the pictures on the device, newest first. Up to MAX_PICKER_NUM can be picked (those
 * passed in EXTRA_PATHS start picked); "done" returns the picked paths in EXTRA_PATHS.
 */
public class ImagePickerActivity extends BaseActivity implements ImageAdapter.SelectedCountProvider,
        ImageAdapter.OnItemSelectedListener {

    /**
     * Shown in the done label as the limit, next to the current selected count.
     */
    public static final int MAX_PICKER_NUM = 3;
    public static final String EXTRA_PATHS = "paths";

    /**
     * The adapter was built with this very list object. That is why the list is refilled in place
     * with clear and addAll, followed by notifyDataSetChanged, rather than replaced.
     */
    private final List<Image> images = new ArrayList<>();
    /**
     * Used only to set each image's starting selection in queryImages. After that, the selection
     * lives on the Image objects.
     */
    private ArrayList<String> pickedPaths;
    private ImageAdapter adapter;
    private TextView doneView;

    @Override
    protected void inject() {
    }

    @Override
    protected void initData() {
        pickedPaths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        // With no extra, this becomes an empty list so that contains in queryImages can run; every
        // image then starts unselected.
        if (pickedPaths == null) {
            pickedPaths = new ArrayList<>();
        }
    }

    @Override
    protected View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.feedback_activity_image_picker, null);
        RecyclerView recyclerView = view.findViewById(R.id.feedback_picker_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new ImageAdapter(images, this);
        adapter.setSelectListener(this);
        recyclerView.setAdapter(adapter);
        doneView = view.findViewById(R.id.feedback_picker_done);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> paths = new ArrayList<>();
                for (Image image : images) {
                    if (image.isSelected()) {
                        paths.add(image.getPath());
                    }
                }
                // Paths follow grid order, newest first, not the order they were tapped. If
                // nothing is selected, the result is an empty list, not a missing extra.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PATHS, paths));
                finish();
            }
        });
        // doneView has to be assigned first. Since images is still empty here, the label starts at
        // 0 of 3.
        updateDone();
        return view;
    }

    @Override
    protected String getTitleBarName() {
        return getString(R.string.feedback_picker_title);
    }

    @Override
    protected void onLoadData() {
        // The query runs on Schedulers.io and the result arrives on the main thread, where the
        // list and the views are changed.
        addSubscription(Flowable.fromCallable(new Callable<List<Image>>() {
            @Override
            public List<Image> call() {
                return queryImages();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Image>>() {
            @Override
            public void accept(List<Image> found) {
                images.clear();
                images.addAll(found);
                adapter.notifyDataSetChanged();
                // The label now counts pictures that were picked before. For example, if two paths
                // were passed in and both are found, it shows 2 of 3.
                updateDone();
                notifyLoadStatus(found.isEmpty() ? 3 : 2);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failed query shows the same status, 3, as finding no pictures.
                notifyLoadStatus(3);
            }
        }));
    }

    private List<Image> queryImages() {
        List<Image> found = new ArrayList<>();
        // Only the DATA column, the file path, is read, sorted by DATE_ADDED descending. query can
        // return null, which yields an empty list.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows without a path are skipped, so every Image has a non-null path.
                    if (path != null) {
                        found.add(new Image(path, pickedPaths.contains(path)));
                    }
                }
            } finally {
                // The cursor is closed in finally, even when reading a row throws.
                cursor.close();
            }
        }
        return found;
    }

    /**
     * Recounts by scanning all images on each call, so no separate counter can drift out of step
     * with the selection flags.
     */
    @Override
    public int getSelectedCount() {
        int count = 0;
        for (Image image : images) {
            count += image.isSelected() ? 1 : 0;
        }
        return count;
    }

    @Override
    public void onItemSelected(int position, Image image, boolean isSelected) {
        updateDone();
    }

    private void updateDone() {
        // The format gets the selected count first and the limit second, for example 2 and 3.
        doneView.setText(getString(R.string.feedback_picker_done, getSelectedCount(), MAX_PICKER_NUM));
    }
}
