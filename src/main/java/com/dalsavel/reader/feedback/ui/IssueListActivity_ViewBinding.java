/*
 * Finds the activity's list by id under a root view and writes it into the activity's field. It
 * also makes the feedback_edit_feedback view call editFeedback through a
 * DebouncingOnClickListener, which ignores a click that comes too soon after the one before. That
 * clickable view is kept so unbind can remove its listener.
 */
package com.dalsavel.reader.feedback.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsavel.reader.R;

/**
 * Binds IssueListActivity's list and its feedback_edit_feedback click handler; unbind clears them.
 */
public class IssueListActivity_ViewBinding implements Unbinder {
    private IssueListActivity target;

    /**
     * Kept only so unbind can detach the click listener from it.
     */
    private View editFeedbackView;

    @UiThread
    public IssueListActivity_ViewBinding(IssueListActivity target) {
        // With no root view given, the views are looked up anywhere in the window through its
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IssueListActivity_ViewBinding(final IssueListActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.feedback_issue_recycler, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.feedback_edit_feedback, "method 'editFeedback'");
        editFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editFeedback();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IssueListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        // Removing the listener stops a later click from calling editFeedback on an activity whose
        // bindings were cleared.
        editFeedbackView.setOnClickListener(null);
        editFeedbackView = null;
    }
}
