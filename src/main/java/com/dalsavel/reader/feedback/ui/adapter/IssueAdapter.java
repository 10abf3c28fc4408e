/*
 * Renders the FAQ as one flat list of IssueAnswerEntity rows of two kinds, told apart for each row
 * by whether getClassName is null. A question's open state is read from the entity's expandStatus,
 * so it lives in the data list and survives view recycling; a click flips it and rebinds only that
 * row. A click also sends the row's statistics code, if there is one, before calling the listener.
 */
package com.dalsavel.reader.feedback.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.km.ui.imageview.KMImageView;
import com.dalsavel.reader.R;
import com.dalsavel.reader.feedback.model.entity.IssueAnswerEntity;
import com.dalsavel.reader.util.CommonMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * The FAQ as one list: a category row (it has a class name) followed by its questions. Tapping a
 * question whose answer is inline opens or closes the answer; every question tap also goes to the
 * listener.
 */
public class IssueAdapter extends RecyclerView.Adapter<IssueAdapter.Holder> {

    /** show_type of a question whose answer is a web page (detail_url). */
    public static final int SHOW_TYPE_DETAIL = 2;
    /**
     * View type values, which also pick the layout in onCreateViewHolder.
     */
    private static final int TYPE_CLASS = 1;
    private static final int TYPE_QUESTION = 2;

    private List<IssueAnswerEntity> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setData(List<IssueAnswerEntity> data) {
        // A null list becomes an empty one so that getItemCount and get never meet null. A
        // non-null list is kept as the same object, so clicks change the entities in the caller's
        // list.
        this.data = data == null ? new ArrayList<IssueAnswerEntity>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-null class name makes the row a category, even if the entity also has a
        // question.
        return data.get(position).getClassName() != null ? TYPE_CLASS : TYPE_QUESTION;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_CLASS ? R.layout.feedback_issue_class_item : R.layout.feedback_issue_item;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        IssueAnswerEntity entity = data.get(position);
        if (getItemViewType(position) == TYPE_CLASS) {
            holder.icon.setImageURI(entity.getIcon());
            holder.title.setText(entity.getClassName());
        } else {
            holder.title.setText(entity.getQuestion());
            holder.answer.setText(entity.getAnswer());
            // A question with show type 1, expanded and with the answer "Try again" shows that
            // answer. A show type 2 question, or one with an empty answer, stays hidden even when
            // expanded.
            boolean open = entity.getShowType() != SHOW_TYPE_DETAIL && entity.getExpandStatus()
                    && !TextUtils.isEmpty(entity.getAnswer());
            holder.answer.setVisibility(open ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        KMImageView icon;
        TextView title;
        TextView answer;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.feedback_issue_icon);
            title = view.findViewById(R.id.feedback_issue_title);
            answer = view.findViewById(R.id.feedback_issue_answer);
            // Only a layout that has an answer view gets a click listener, so a holder whose
            // answer field is null does not respond to clicks here.
            if (answer != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        // The holder may not be tied to a position during a layout change or a
                        // removal, so that click is ignored.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        IssueAnswerEntity entity = data.get(position);
                        // Show type 2 questions never toggle, but they still reach the listener
                        // together with their entity.
                        if (entity.getShowType() != SHOW_TYPE_DETAIL) {
                            entity.setExpandStatus(!entity.getExpandStatus());
                            // Rebinds just this row, which re-runs the open check in
                            // onBindViewHolder.
                            notifyItemChanged(position);
                        }
                        if (!TextUtils.isEmpty(entity.getStatisticsCode())) {
                            CommonMethod.sendClickEvent(v.getContext(), entity.getStatisticsCode());
                        }
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, entity, position);
                        }
                    }
                });
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, IssueAnswerEntity data, int position);
    }
}
