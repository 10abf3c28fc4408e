/*
 * Shows local image files in a selectable grid, where each cell has a checkbox and a mask overlay,
 * and caps the selection at ImagePickerActivity.MAX_PICKER_NUM. RecyclerView's create and bind
 * callbacks delegate to createHolder and bindHolder, and each holder's click listener routes taps
 * into toggleSelection. Selection state lives on the Image objects in the images list. The total
 * selected count comes from the SelectedCountProvider, and each change is reported to the
 * OnItemSelectedListener. Taps are ignored until setSelectListener has supplied a non-null
 * listener.
 */
package com.dalsavel.reader.feedback.ui.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.km.ui.imageview.KMImageView;
import com.km.util.phone.PhoneUtils;
import com.dalsavel.reader.R;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.feedback.ui.Image;
import com.dalsavel.reader.feedback.ui.ImagePickerActivity;
import com.dalsavel.reader.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ImageAdapter";
    /**
     * The constructor stores the caller's list reference, so both sides see the same Image objects
     * and the same selected flags.
     */
    private List<Image> images;
    private OnItemSelectedListener selectListener;
    private SelectedCountProvider selectedCountProvider;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter creates comes from createHolder, which
        // only builds ImageHolder.
        bindHolder((ImageHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Receives the new selection state after a tap has changed it, together with the adapter
     * position and the Image.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position, Image image, boolean isSelected);
    }

    /**
     * toggleSelection compares this count against MAX_PICKER_NUM before it allows a new selection.
     */
    public interface SelectedCountProvider {
        int getSelectedCount();
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivImage)
        KMImageView mIVImage;
        @BindView(R.id.masker)
        View mViewMasker;
        @BindView(R.id.cbSelect)
        CheckBox mCBSelect;

        /**
         * The position is read with getAdapterPosition when the tap happens, so a reused holder
         * acts on the item it currently shows rather than the one it was created for.
         */
        ImageHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击事件
                    if (selectListener != null) {
                        int position = getAdapterPosition();
                        Image image = images.get(position);
                        toggleSelection(ImageHolder.this, position, image);
                    }
                }
            });
        }
    }

    public ImageAdapter(List<Image> images, SelectedCountProvider selectedCountProvider) {
        this.images = images;
        this.selectedCountProvider = selectedCountProvider;
    }


    /**
     * The contents are replaced in place with clear and addAll, so a shared list is changed rather
     * than swapped. A null or empty argument keeps the current items but still refreshes every
     * view.
     */
    private void updateImages(List<Image> images) {
        if (this.images == null) {
            this.images = new ArrayList<Image>();
        }
        if (images != null && !images.isEmpty()) {
            this.images.clear();
            this.images.addAll(0, images);
        }
        notifyDataSetChanged();
    }

    public void setSelectListener(OnItemSelectedListener listener) {
        this.selectListener = listener;
    }

    public ImageHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_grid_image_item, parent, false);
        return new ImageHolder(view);
    }

    public void bindHolder(ImageHolder holder, int position) {
        if (holder != null && images != null && !images.isEmpty()) {
            Image image = images.get(position);
            if (image != null && !TextUtils.isEmpty(image.getPath())) {
                // The path gets a "file:" prefix, so /sdcard/a.jpg becomes file:/sdcard/a.jpg, and
                // it is loaded at 200x200.
                Uri imageUri = Uri.parse("file:" + image.getPath());
                holder.mIVImage.setImageURI(imageUri, 200, 200);
                // The mask and checkbox are reset from the Image on every bind, so a recycled
                // holder does not keep the previous item's state.
                holder.mViewMasker.setVisibility(image.isSelected() ? View.VISIBLE : View.GONE);
                holder.mCBSelect.setChecked(image.isSelected());
            }
        }
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    private void toggleSelection(ImageHolder holder, int position, Image image) {
        // This branch only blocks new selections at the cap. With a cap of 9 and 9 selected,
        // tapping an unselected image only shows the hint, while tapping a selected one falls to
        // the else branch and deselects it.
        if (selectedCountProvider.getSelectedCount() >= ImagePickerActivity.MAX_PICKER_NUM && !image.isSelected()) {
            if (holder.mCBSelect.isChecked()) {// 如果已选中图片达到可选个数上限，再次点击则无效
                holder.mCBSelect.setChecked(false);
            }

            // The hint is built from the feedback_most_pictures string with the cap filled in.
            String hint = PhoneUtils.format(MainApplication.getContext().getString(R.string.feedback_most_pictures), ImagePickerActivity.MAX_PICKER_NUM);
            ToastHelper.showShortText(hint);
        } else {
            // 改变选中状态
            boolean isSelected = !holder.mCBSelect.isChecked();
            // The new state is the inverse of the checkbox, not of the Image flag, and the
            // checkbox is updated before the mask.
            holder.mCBSelect.setChecked(isSelected);
            holder.mViewMasker.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            // The state is read back from the checkbox, so the Image flag and the listener get
            // exactly what the checkbox shows.
            isSelected = holder.mCBSelect.isChecked();
            image.setSelected(isSelected);// 更新当前对象的状态
            selectListener.onItemSelected(position, image, isSelected);
        }
    }
}
