/*
 * RecyclerView adapter that lists local folders and book files for import. bindData fills each row
 * from a LocalBookFileEntity and picks the subtitle, the checkbox or status label, and the icon
 * according to whether the entry is a folder, is already on the shelf, or has type epub or mobi.
 * Row taps go through the holder's onClick to the BookClickListener set by setOnBookClickListener.
 */
package com.dalsavel.reader.bookshelf.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.km.ui.adapter.BaseRecyclerAdapter;
import com.km.ui.adapter.BaseViewHolder;
import com.km.ui.widget.KMCheckBox;
import com.km.util.file.FileExtensionUtil;
import com.dalsavel.reader.R;
import com.dalsavel.reader.bookshelf.model.entity.LocalBookFileEntity;

public class LocalImportBookAdapter extends BaseRecyclerAdapter<LocalBookFileEntity, LocalImportBookAdapter.LocalImportBookViewHolder> {
    private static final String TAG = "LocalImportBookAdapter";
    private BookClickListener clickListener;

    public LocalImportBookAdapter() {
        super(R.layout.bookshelf_recycle_item_local_import);
    }

    public void setOnBookClickListener(BookClickListener listener) {
        clickListener = listener;
    }



    @Override
    protected void bindData(LocalImportBookViewHolder holder, LocalBookFileEntity item, int position) {

        holder.mIVFileIcon.setBackgroundResource(item.getFileIcon());
        holder.mTVFileName.setText(item.getFileName());
        if (item.isDir()) {
            // Folders show a child count through the format string, keep the checkbox's space with
            // INVISIBLE, and hide the status label.
            holder.mTVFileType.setText(String.format(mContext.getString(R.string.bookshelf_local_import_sub_files_count), item.getCount()));
            holder.mCBCheck.setVisibility(View.INVISIBLE);
            holder.mTVStatus.setVisibility(View.GONE);
        } else {
            holder.mTVFileType.setText(String.format(mContext.getString(R.string.bookshelf_local_import_file_type), item.getFileType(), FileExtensionUtil.formatFileSize(item.getFileSize())));
            // Files already on the shelf show the status label instead of the checkbox. Other
            // files show the checkbox with its state set from isSelected. Each branch sets every
            // visibility because rows are reused.
            if (item.isInLocalShelf()) {
                holder.mCBCheck.setVisibility(View.GONE);
                holder.mTVStatus.setVisibility(View.VISIBLE);
            } else {
                holder.mCBCheck.setVisibility(View.VISIBLE);
                holder.mCBCheck.setChecked(item.isSelected());
                holder.mTVStatus.setVisibility(View.GONE);
            }
        }

        // This chain always replaces the icon set above. Type is checked before isDir and compared
        // in lower case: type "EPUB" gets the epub icon, a folder with a null type gets the folder
        // icon, and a file of type "pdf" falls through to the txt icon.
        if (item.getFileType() != null && item.getFileType().toLowerCase().equals("epub")) {
            holder.mIVFileIcon.setBackgroundResource(R.drawable.bookshelf_icon_epub_default);
        } else if (item.getFileType() != null && item.getFileType().toLowerCase().equals("mobi")) {
            holder.mIVFileIcon.setBackgroundResource(R.drawable.bookshelf_icon_mobi_default);
        } else if (item.isDir()) {
            holder.mIVFileIcon.setBackgroundResource(R.drawable.bookshelf_icon_file_default);
        } else {
            holder.mIVFileIcon.setBackgroundResource(R.drawable.bookshelf_icon_txt_default);
        }

    }

    @Override
    public boolean hasData() {
        // Returns false for a null list as well as an empty one.
        return mData != null && !mData.isEmpty();
    }

    class LocalImportBookViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_import_Local_head_title)
        TextView mTVHeadTitle;
        @BindView(R.id.rl_local_import_content_layout)
        RelativeLayout mRLContentLayout;
        @BindView(R.id.iv_local_import_file_icon)
        ImageView mIVFileIcon;
        @BindView(R.id.tv_local_import_file_name)
        TextView mTVFileName;
        @BindView(R.id.tv_local_import_file_type)
        TextView mTVFileType;
        @BindView(R.id.cb_local_import_check)
        KMCheckBox mCBCheck;
        @BindView(R.id.tv_local_import_status)
        TextView mTVStatus;


        public LocalImportBookViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.rl_local_import_content_layout})
        public void onClick(View view) {
            if (clickListener != null) {
                // Reads the entity at the holder's current adapter position from the adapter's
                // data and skips null entries.
                int position = getAdapterPosition();
                LocalBookFileEntity entity = mData.get(position);
                if (entity != null) {
                    clickListener.onBookClick(view, entity);
                }
            }
        }
    }

    /**
     * Receives the tapped row's view and its entity; onClick calls it only when that entity is not
     * null.
     */
    public interface BookClickListener {
        void onBookClick(View view, LocalBookFileEntity entity);
    }
}
