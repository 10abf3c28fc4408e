/*
 * Connects FeedbackInfoActivity's annotated fields and click handler to the views of a layout, and
 * later clears them. The constructor looks up each view by id, failing if a view is missing or of
 * the wrong type, and gives the feedback_go_ll view a debounced click listener that calls
 * onViewClicked. unbind reverses this once: it nulls every bound field and removes the click
 * listener, and a second call throws.
 */
package com.dalsavel.reader.feedback.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.km.ui.imageview.KMImageView;
import com.dalsavel.reader.R;

public class FeedbackInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind to mark the bindings as cleared.
     */
    private FeedbackInfoActivity target;

    /**
     * Kept apart from the target's field so unbind can still remove the click listener after that
     * field is cleared.
     */
    private View feedbackGoView;

    @UiThread
    public FeedbackInfoActivity_ViewBinding(FeedbackInfoActivity target) {
        // Uses the window's decor view as the lookup root, which covers every view in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackInfoActivity_ViewBinding(final FeedbackInfoActivity target, View source) {
        this.target = target;

        View view;
        // The description strings name the field and method, so a failed lookup can report which
        // binding was missing.
        view = Utils.findRequiredView(source, R.id.feedback_go_ll, "field 'feedbackGoLl' and method 'onViewClicked'");
        target.feedbackGoLl = Utils.castView(view, R.id.feedback_go_ll, "field 'feedbackGoLl'", LinearLayout.class);
        feedbackGoView = view;
        // The debouncing listener ignores further clicks until the current one is handled, so a
        // quick double tap opens the feedback form once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.feedbackChatRightNameTv = Utils.findRequiredViewAsType(source, R.id.feedback_chat_right_name_tv, "field 'feedbackChatRightNameTv'", TextView.class);
        target.feedbackChatRightTimeTv = Utils.findRequiredViewAsType(source, R.id.feedback_chat_right_time_tv, "field 'feedbackChatRightTimeTv'", TextView.class);
        target.feedbackChatRightAvatarTv = Utils.findRequiredViewAsType(source, R.id.feedback_chat_right_avatar_tv, "field 'feedbackChatRightAvatarTv'", KMImageView.class);
        target.feedbackChatRightTv = Utils.findRequiredViewAsType(source, R.id.feedback_chat_right_tv, "field 'feedbackChatRightTv'", TextView.class);
        target.feedbackRemindTv = Utils.findRequiredViewAsType(source, R.id.feedback_remind_tv, "field 'feedbackRemindTv'", TextView.class);
        target.feedbackChatLeftAvatarTv = Utils.findRequiredViewAsType(source, R.id.feedback_chat_left_avatar_tv, "field 'feedbackChatLeftAvatarTv'", KMImageView.class);
        target.feedbackChatLeftNameTv = Utils.findRequiredViewAsType(source, R.id.feedback_chat_left_name_tv, "field 'feedbackChatLeftNameTv'", TextView.class);
        target.feedbackChatLeftTimeTv = Utils.findRequiredViewAsType(source, R.id.feedback_chat_left_time_tv, "field 'feedbackChatLeftTimeTv'", TextView.class);
        target.feedbackChatLeftTv = Utils.findRequiredViewAsType(source, R.id.feedback_chat_left_tv, "field 'feedbackChatLeftTv'", TextView.class);
        target.feedbckChatLeftLL = Utils.findRequiredViewAsType(source, R.id.feedback_chat_left_layout, "field 'feedbckChatLeftLL'", LinearLayout.class);
        target.feedbackChatRightImgsRv = Utils.findRequiredViewAsType(source, R.id.feedback_chat_right_imgs_rv, "field 'feedbackChatRightImgsRv'", RecyclerView.class);
        target.feedbackChatLeftImgsRv = Utils.findRequiredViewAsType(source, R.id.feedback_chat_left_imgs_rv, "field 'feedbackChatLeftImgsRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackInfoActivity target = this.target;
        // A second unbind fails at once because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feedbackGoLl = null;
        target.feedbackChatRightNameTv = null;
        target.feedbackChatRightTimeTv = null;
        target.feedbackChatRightAvatarTv = null;
        target.feedbackChatRightTv = null;
        target.feedbackRemindTv = null;
        target.feedbackChatLeftAvatarTv = null;
        target.feedbackChatLeftNameTv = null;
        target.feedbackChatLeftTimeTv = null;
        target.feedbackChatLeftTv = null;
        target.feedbckChatLeftLL = null;
        target.feedbackChatRightImgsRv = null;
        target.feedbackChatLeftImgsRv = null;

        // Detaches the listener so the view no longer calls back into the activity.
        feedbackGoView.setOnClickListener(null);
        feedbackGoView = null;
    }
}
