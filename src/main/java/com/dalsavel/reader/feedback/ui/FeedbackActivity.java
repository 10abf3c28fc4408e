/*
 * Builds the feedback form and sends it through FeedbackViewModel. inject builds the Dagger
 * component and the lifecycle-observed view model that submit calls. createSuccessView inflates
 * the form and wires the submit button and a four-column grid of picked pictures. imagePaths is
 * the one list shared by the grid adapter, the picker round trip and submit: the picker receives
 * the current paths, and its result replaces them. The submit button stays disabled while a
 * request is in flight; success shows a message and closes the screen, and failure enables the
 * button again.
 */
package com.dalsavel.reader.feedback.ui;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import io.reactivex.functions.Consumer;

import com.km.ui.imageview.KMImageView;
import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.feedback.model.inject.DaggerFeedbackComponent;
import com.dalsavel.reader.feedback.model.response.FeedbackResponse;
import com.dalsavel.reader.feedback.ui.dialog.LoginTipDialog;
import com.dalsavel.reader.feedback.viewmodel.FeedbackViewModel;
import com.dalsavel.reader.network.ApiException;
import com.dalsavel.reader.network.ErrorConsumer;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.util.RxTransformers;
import com.dalsavel.reader.util.ToastHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Write feedback: the text (required), a contact (optional) and up to
 * ImagePickerActivity.MAX_PICKER_NUM pictures, sent as one multipart request. Logged out, the
 * login tip is shown instead of sending.
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * The request code that ties the picker's result back to onActivityResult.
     */
    static final int REQUEST_PICK_IMAGES = 1;

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private FeedbackViewModel viewModel;

    private EditText contentEt;
    private EditText contactEt;
    private View submitView;
    /**
     * Final and changed in place, because the adapter reads it directly. Every change must be
     * followed by notifyDataSetChanged.
     */
    private final ArrayList<String> imagePaths = new ArrayList<>();
    private PickedImageAdapter imageAdapter;

    @Override
    protected void inject() {
        DaggerFeedbackComponent.builder().applicationComponent(getApplicationComponent()).build().inject(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(FeedbackViewModel.class);
        // Registering the view model as an observer lets it follow this activity's lifecycle
        // events.
        getLifecycle().addObserver(viewModel);
    }

    @Override
    protected View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.feedback_activity_feedback, null);
        contentEt = view.findViewById(R.id.feedback_content_et);
        contactEt = view.findViewById(R.id.feedback_contact_et);
        RecyclerView imagesRv = view.findViewById(R.id.feedback_images_rv);
        imagesRv.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new PickedImageAdapter();
        imagesRv.setAdapter(imageAdapter);
        submitView = view.findViewById(R.id.feedback_submit_tv);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that CommonMethod.isRepeatClick reports as repeats are dropped. This is
                // one guard against sending twice; disabling the button in submit is the other.
                if (!CommonMethod.isRepeatClick()) {
                    submit();
                }
            }
        });
        return view;
    }

    @Override
    protected String getTitleBarName() {
        return getString(R.string.feedback_title);
    }

    @Override
    protected boolean isActivityLoadingEnable() {
        return false;
    }

    @Override
    protected void onLoadData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null intent leaves the current pictures untouched.
        if (requestCode == REQUEST_PICK_IMAGES && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(ImagePickerActivity.EXTRA_PATHS);
            // The picker was started with the current paths, so its result is the complete new
            // selection and replaces the list rather than adding to it. A null list clears it.
            imagePaths.clear();
            if (paths != null) {
                // Caps the selection. For example, if the picker returns MAX_PICKER_NUM + 2 paths,
                // only the first MAX_PICKER_NUM are kept. addAll copies them out of the subList
                // view.
                imagePaths.addAll(paths.subList(0, Math.min(paths.size(), ImagePickerActivity.MAX_PICKER_NUM)));
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    private void submit() {
        String content = contentEt.getText().toString().trim();
        // Trimmed first, so text made only of spaces counts as empty and is refused.
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showShortText(getString(R.string.feedback_content_empty));
            return;
        }
        // Checked after the content, so a logged-out user with empty text still gets the
        // empty-text toast. Nothing is sent while logged out.
        if (!CommonMethod.isLoggedIn()) {
            getDialogHelper().showDialog(LoginTipDialog.class);
            return;
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("content", content));
        String contact = contactEt.getText().toString().trim();
        // The contact is optional and is sent only when it is not blank.
        if (!contact.isEmpty()) {
            parts.add(MultipartBody.Part.createFormData("contact", contact));
        }
        for (String path : imagePaths) {
            File file = new File(path);
            parts.add(MultipartBody.Part.createFormData("pics[]", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file)));
        }
        // Disabled before subscribing, so a second tap cannot start another request. Only the
        // error path enables it again, since success closes the screen.
        submitView.setEnabled(false);
        addSubscription(viewModel.submitFeedback(parts)
                .compose(RxTransformers.<FeedbackResponse>checkResponseErrors())
                .subscribe(new Consumer<FeedbackResponse>() {
                    @Override
                    public void accept(FeedbackResponse response) {
                        // With no data or an empty title, the generic success string is shown in
                        // place of the server's message.
                        String title = response.data == null ? null : response.data.title;
                        ToastHelper.showShortText(TextUtils.isEmpty(title) ? getString(R.string.feedback_submit_success) : title);
                        finish();
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void throwException(Throwable throwable) {
                        // The server's own message was already shown for an ApiException.
                        if (!(throwable instanceof ApiException)) {
                            ToastHelper.showShortText(getString(R.string.feedback_submit_fail));
                        }
                        // Enabled again in every failure case, so the user can retry with the same
                        // form.
                        submitView.setEnabled(true);
                    }
                }));
    }

    /**
     * The picked pictures, each with a remove mark, then an "add" cell while fewer than the
     * picker's limit are picked.
     */
    class PickedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Adds one "add" cell while below the limit. With 2 pictures and a higher limit there
            // are 3 cells, the last one being the add cell; at the limit there are exactly
            // MAX_PICKER_NUM cells and no add cell.
            return imagePaths.size() + (imagePaths.size() < ImagePickerActivity.MAX_PICKER_NUM ? 1 : 0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_picked_image_item, parent, false);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can return NO_POSITION (-1) while the list is changing.
                    // That never equals the list size, so such a tap does nothing.
                    int position = holder.getAdapterPosition();
                    // Only the add cell sits at index imagePaths.size(), so taps on a picture cell
                    // do nothing here.
                    if (position == imagePaths.size()) {
                        Intent intent = new Intent(FeedbackActivity.this, ImagePickerActivity.class);
                        // Passing the current selection lets the picker start from it; the list it
                        // returns replaces this one in onActivityResult.
                        intent.putStringArrayListExtra(ImagePickerActivity.EXTRA_PATHS, imagePaths);
                        startActivityForResult(intent, REQUEST_PICK_IMAGES);
                    }
                }
            });
            view.findViewById(R.id.feedback_picked_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    // The range check skips NO_POSITION and the add cell, whose delete mark is
                    // hidden anyway.
                    if (position >= 0 && position < imagePaths.size()) {
                        imagePaths.remove(position);
                        // A full refresh rather than notifyItemRemoved, because dropping below the
                        // limit can also bring back the add cell.
                        notifyDataSetChanged();
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            boolean isImage = position < imagePaths.size();
            KMImageView imageView = holder.itemView.findViewById(R.id.feedback_picked_iv);
            // INVISIBLE rather than GONE keeps the image's space in the add cell's layout.
            imageView.setVisibility(isImage ? View.VISIBLE : View.INVISIBLE);
            if (isImage) {
                // The "file:" scheme turns the stored path into a file URI.
                imageView.setImageURI(Uri.parse("file:" + imagePaths.get(position)), 200, 200);
            }
            // Picture cells show the delete mark and hide the add mark, and the add cell does the
            // reverse.
            holder.itemView.findViewById(R.id.feedback_picked_delete).setVisibility(isImage ? View.VISIBLE : View.GONE);
            holder.itemView.findViewById(R.id.feedback_picked_add).setVisibility(isImage ? View.GONE : View.VISIBLE);
        }
    }
}
