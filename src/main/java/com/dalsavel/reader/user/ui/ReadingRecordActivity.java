/*
 * Lists the user's book records through ReadingRecordViewModel and shows them in a RecyclerView.
 * Ticked rows collect in chosen, and the delete button sends a copy of that list to the view
 * model. A finished delete reloads the records, and each reload empties chosen. Every view model
 * call goes through run, which does the work on the io scheduler, delivers the result on the main
 * thread and turns any error into load status 4. The add-to-shelf button marks its record from the
 * result and redraws the list.
 */
package com.dalsavel.reader.user.ui;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.km.ui.adapter.BaseRecyclerAdapter;
import com.km.ui.adapter.BaseViewHolder;
import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.data.model.database.entity.KMBookRecord;
import com.dalsavel.reader.user.model.ReadingRecordModel;
import com.dalsavel.reader.user.model.inject.ReadingRecordModule;
import com.dalsavel.reader.user.model.inject.ReadingRecordModule_ProvideViewModelFactoryFactory;
import com.dalsavel.reader.user.viewmodel.ReadingRecordViewModel;
import com.dalsavel.reader.user.viewmodel.ReadingRecordViewModel_Factory;
import com.dalsavel.reader.util.ToastHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The books read, last read first: the ticked ones can be deleted, and a book not on the shelf
 * can be added to it.
 */
public class ReadingRecordActivity extends BaseActivity {
    /**
     * Set by inject below; it must be set before the ViewModelProviders call that reads it.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private ReadingRecordViewModel viewModel;
    private final RecordAdapter adapter = new RecordAdapter();
    /**
     * Records whose tick box is on, shared by the adapter's listeners and deleteChosen; onLoadData
     * clears it on every reload.
     */
    private final List<KMBookRecord> chosen = new ArrayList<>();

    @Override
    protected void inject() {
        // Builds the factory by hand, with a model over the application's book proxy manager, and
        // injects it into this activity.
        ReadingRecordActivityMembersInjector.create(ReadingRecordModule_ProvideViewModelFactoryFactory.create(new ReadingRecordModule(),
                ReadingRecordViewModel_Factory.create(() -> new ReadingRecordModel(getApplicationComponent().getBookProxyManager()))))
                .injectMembers(this);
        // ViewModelProviders returns the same instance for this activity across configuration
        // changes; adding it as an observer lets it follow this activity's lifecycle.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ReadingRecordViewModel.class);
        getLifecycle().addObserver(viewModel);
    }

    @Override
    protected View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.user_activity_reading_record, null);
        RecyclerView list = view.findViewById(R.id.rv_reading_record);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        view.findViewById(R.id.tv_record_delete).setOnClickListener(v -> deleteChosen());
        return view;
    }

    @Override
    protected String getTitleBarName() {
        return getString(R.string.user_reading_record_title);
    }

    @Override
    protected void onLoadData() {
        run(viewModel.loadRecords(), records -> {
            chosen.clear();
            adapter.setNewData(records);
            // An empty list gives status 3 and any other list gives 2.
            notifyLoadStatus(records.isEmpty() ? 3 : 2);
        });
    }

    private void deleteChosen() {
        // With nothing ticked the user only gets a toast, and no request is made.
        if (chosen.isEmpty()) {
            ToastHelper.showShortResource(R.string.user_reading_record_choose);
            return;
        }
        // Passes a copy, so ticks changed while the delete runs do not alter the list being
        // deleted.
        run(viewModel.deleteRecords(new ArrayList<>(chosen)), done -> onLoadData());
    }

    /**
     * Each result reaches onResult on the main thread; any error, from any call, sets status 4
     * instead. The subscription goes to the base class through addSubscription.
     */
    private <T> void run(Observable<T> work, Consumer<T> onResult) {
        addSubscription(work.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, throwable -> notifyLoadStatus(4)));
    }

    /**
     * Rows: a tick box, the book and its chapter, and the add-to-shelf button.
     */
    class RecordAdapter extends BaseRecyclerAdapter<KMBookRecord, BaseViewHolder> {

        RecordAdapter() {
            super(R.layout.user_reading_record_item);
        }

        @Override
        protected void bindData(BaseViewHolder holder, final KMBookRecord record, int position) {
            holder.setText(R.id.tv_record_name, record.getBookName());
            holder.setText(R.id.tv_record_chapter, record.getBookChapterName());
            CheckBox box = holder.itemView.findViewById(R.id.cb_record_choose);
            // The listener is removed before setChecked, or a recycled row's old listener would
            // add or remove the record that row showed before.
            box.setOnCheckedChangeListener(null);
            // contains uses KMBookRecord's equals, and the same equals decides which record remove
            // takes out.
            box.setChecked(chosen.contains(record));
            box.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    chosen.add(record);
                } else {
                    chosen.remove(record);
                }
            });
            TextView shelf = holder.itemView.findViewById(R.id.tv_record_add_shelf);
            shelf.setText(record.isInShelf() ? R.string.user_reading_record_in_shelf : R.string.user_reading_record_add_shelf);
            // Records already on the shelf get a disabled button.
            shelf.setEnabled(!record.isInShelf());
            shelf.setOnClickListener(v -> run(viewModel.addToShelf(record), added -> {
                record.setInShelf(added);
                // The whole list is redrawn, not just this row.
                notifyDataSetChanged();
            }));
        }
    }
}
