/*
 * Confirmation dialog for deleting shelf entries. show dismisses any dialog already under TAG,
 * puts deleteLocalFile into the arguments and shows a new dialog through showDialog. showDialog
 * refuses when the activity is finishing or destroyed or the manager is destroyed. localDelete,
 * read in onCreate, decides whether the local-file checkbox row is shown and which message
 * appears. Cancel calls onCancel and OK calls onConfirm with the checkbox state, and both then
 * dismiss. Back dismisses without calling the listener.
 */
package com.dalsavel.reader.bookshelf.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.km.ui.widget.KMCheckBox;
import com.dalsavel.reader.R;
import com.dalsavel.reader.util.CommonMethod;

/**
 * <p/>
 * Description:自定义删除书籍提示框
 */
public class BookshelfDeleteDialog extends DialogFragment {


    public static final String ARG_DELETE_LOCAL = "BOOK_SHELF_DELETE_LOCAL";
    public static final String TAG = "BookshelfDeleteDialog";
    @BindView(R.id.book_shelf_delete_check)
    KMCheckBox mBookShelfDeleteCheck;
    @BindView(R.id.book_shelf_delete_view)
    LinearLayout mBookShelfDeleteView;
    @BindView(R.id.book_shelf_delete_cancel)
    TextView mBookShelfDeleteCancel;
    @BindView(R.id.book_shelf_delete_ok)
    TextView mBookShelfDeleteOk;
    @BindView(R.id.book_shelf_delete_info)
    TextView mBookShelfDeleteInfo;
    Unbinder unbinder;

    private ObjectAnimator animator;

    //是否删除本地文件
    private boolean localDelete = true;
    /**
     * Held only in this field, not in the arguments. A dialog the framework recreates therefore
     * has no listener, and its buttons only dismiss.
     */
    private DeleteDialogListener listener;

    public void setListener(DeleteDialogListener listener) {
        this.listener = listener;
    }

    /**
     * 作为弹窗使用
     *
     * @param deleteLocalFile 是否删除本地书籍
     * @param manager         {@link android.support.v4.app.FragmentManager}
     * @param listener        see {@link DeleteDialogListener}
     */
    public static boolean show(final boolean deleteLocalFile, FragmentManager manager, DeleteDialogListener listener) {
        if (manager == null) {
            return false;
        }
        // An earlier dialog under the same tag is dismissed before the new one is shown.
        Fragment oldFragment = manager.findFragmentByTag(BookshelfDeleteDialog.TAG);
        if (null != oldFragment && oldFragment instanceof DialogFragment) {
            ((DialogFragment) oldFragment).dismiss();
        }

        BookshelfDeleteDialog deleteDialog = new BookshelfDeleteDialog();
        Bundle args = new Bundle();
        args.putBoolean(ARG_DELETE_LOCAL, deleteLocalFile);
        deleteDialog.setArguments(args);
        deleteDialog.setListener(listener);

        // Returns false when showDialog refuses or the show throws.
        return deleteDialog.showDialog(manager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            localDelete = getArguments().getBoolean(ARG_DELETE_LOCAL, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Back is consumed and closes the dialog through dismissDialog. onCancel is not called
            // on this path.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean b = false;
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismissDialog();
                        b = true;
                    }
                    return b;
                }
            });
        }

        // The window fills the screen, has no title and has a transparent background, so only the
        // inflated layout is drawn.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        View view = inflater.inflate(R.layout.bookshelf_delete_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 其他初始化
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Touching outside the dialog cannot close it. Closing goes through the two buttons or the
        // Back handler.
        setCancelable(false);
        if (view != null) {
            // When localDelete is true, the local-file row and the book message show. When it is
            // false, the row is hidden and the ad message shows.
            mBookShelfDeleteView.setVisibility(localDelete ? View.VISIBLE : View.GONE);

            mBookShelfDeleteInfo.setText(localDelete ? getString(R.string.bookshelf_delete_book_info) : getString(R.string.bookshelf_delete_ad_info));

            setupAnimator(view);

            // A tap anywhere on the row flips the checkbox and logs a click event.
            mBookShelfDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonMethod.sendClickEvent(getActivity(),"shelf_manage_delete_localfile");
                    mBookShelfDeleteCheck.setChecked(!mBookShelfDeleteCheck.isChecked());
                }
            });
            mBookShelfDeleteCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    dismissDialog();
                }
            });

            mBookShelfDeleteOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the checkbox state at the moment of the tap.
                        listener.onConfirm(mBookShelfDeleteCheck.isChecked());
                    }
                    dismissDialog();
                }
            });
        } else {
            dismissDialog();
        }
    }

    public void dismissDialog() {
        dismiss();
    }

    /**
     * 显示动画
     *
     * @param view 弹窗视图
     */
    private void setupAnimator(View view) {
        if (view != null) {
            // Fades from 0 to 1 while scaling from half size over 200 ms. An overshoot tension of
            // 1 makes the scale pass 1.0 briefly before settling.
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1.0f);
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1.0f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1.0f);
            animator = ObjectAnimator.ofPropertyValuesHolder(view, alpha, scaleX, scaleY);
            animator.setDuration(200);
            animator.setInterpolator(new OvershootInterpolator(1));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen replays the entrance.
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
        }
    }

    public boolean showDialog(FragmentManager fragmentManager) {
        // isDestroyed exists only from API 17, hence the version check. Any of these states, or a
        // null or destroyed manager, makes the method return false.
        boolean hasState = (getActivity() != null && getActivity().isFinishing())
                || (Build.VERSION.SDK_INT >= 17 && (getActivity() != null && getActivity().isDestroyed()));
        boolean result = false;
        if (hasState || fragmentManager == null || fragmentManager.isDestroyed()) {
            return false;
        }
        // show commits a fragment transaction, which throws if the host has already saved its
        // state. Such an exception results in false.
        try {
            show(fragmentManager, TAG);
            result = true;
        } catch (Exception e) {

        }
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. unbinder is set in onCreateView.
        unbinder.unbind();
    }

    public interface DeleteDialogListener {
        /**
         * 确定
         *
         * @param deleteLocalFile true : 删除本地书籍 false : 不删除本地书籍.
         */
        void onConfirm(boolean deleteLocalFile);

        /**
         * 取消
         */
        void onCancel();
    }

}
