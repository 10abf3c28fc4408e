/*
 * Exposes FeedbackModel calls to feedback screens as Flowables and keeps a timestamp for
 * throttling refreshes. fetchFeedbackList, fetchFeedbackInfo, fetchIssueList and submitFeedback
 * return streams that do nothing until the caller subscribes. checkUnreadFeedback subscribes on
 * its own and may post an event. lastRequestTime is static, so recordRequestTime on one instance
 * changes what isRefreshDue returns on every instance.
 */
package com.dalsavel.reader.feedback.viewmodel;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import com.dalsavel.reader.util.RxTransformers;
import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.feedback.model.FeedbackModel;
import com.dalsavel.reader.feedback.model.response.FeedbackInfoResponse;
import com.dalsavel.reader.feedback.model.response.FeedbackListResponse;
import com.dalsavel.reader.feedback.model.response.FeedbackResponse;
import com.dalsavel.reader.feedback.model.response.IssueListResponse;

import okhttp3.MultipartBody;

import org.reactivestreams.Publisher;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class FeedbackViewModel extends BaseViewModel {
    FeedbackModel model;
    /**
     * Starts at 0, so isRefreshDue returns true until recordRequestTime has been called once.
     */
    private static long lastRequestTime = 0l;
    @Inject
    public FeedbackViewModel(FeedbackModel model) {
        super(model);
        this.model = model;
    }

    /**
     * The response first goes through RxTransformers.checkResponseErrors(), and then only its data
     * entity is emitted.
     */
    public Flowable<FeedbackListResponse.DataEntity> fetchFeedbackList(HashMap<String, String> param) {
        return model.getFeedbackList(param)
                .compose(RxTransformers.<FeedbackListResponse>checkResponseErrors())
                .flatMap(new Function<FeedbackListResponse, Publisher<FeedbackListResponse.DataEntity>>() {
                    @Override
                    public Publisher<FeedbackListResponse.DataEntity> apply(FeedbackListResponse feedbackListResponse) throws Exception {
                        if (feedbackListResponse.data != null) {
                            return Flowable.just(feedbackListResponse.data);
                        } else {
                            // A null data field becomes an error with no message or cause, so
                            // subscribers can only tell that the list was empty.
                            return Flowable.error(new Throwable());
                        }
                    }
                });
    }

    public Flowable<FeedbackInfoResponse> fetchFeedbackInfo(HashMap<String, String> param) {
        // The call is passed through without the response checking that fetchFeedbackList applies.
        return model.getFeedbackInfo(param);
    }

    public Flowable<IssueListResponse> fetchIssueList() {
        return model.getIssueList()
                .doOnNext(new Consumer<IssueListResponse>() {
                    @Override
                    public void accept(IssueListResponse issueListResponse) throws Exception {

                    }
                });
    }

    public Flowable<FeedbackResponse> submitFeedback(List<MultipartBody.Part> requestBodyList) {
        // The multipart parts go to the model unchanged; building them, in order, is the caller's
        // job.
        return model.commitFeedback(requestBodyList);
    }

    public void checkUnreadFeedback(List<FeedbackListResponse.DataEntity.FeedBackListEntity> feedbackList) {
        // Status "1" marks a reply the user has not read yet. Event 65569 (clear the "my feedback"
        // reminder) is sent only when no entry has it, an empty list included; errors are dropped.
        Observable.fromIterable(feedbackList)
                .all(new Predicate<FeedbackListResponse.DataEntity.FeedBackListEntity>() {
                    @Override
                    public boolean test(FeedbackListResponse.DataEntity.FeedBackListEntity feedBackListEntity) throws Exception {
                        return !"1".equals(feedBackListEntity.status);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean noUnreadReply) throws Exception {
                        if (noUnreadReply) {
                            EventBusManager.sendEventBus(65569, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    public void recordRequestTime() {
        lastRequestTime = System.currentTimeMillis();
    }

    public boolean isRefreshDue() {
        // The wait is 60 seconds: with a request recorded at t=1000 ms, a call at 60999 ms returns
        // false and one at 61000 ms returns true.
        return System.currentTimeMillis() - lastRequestTime >= 60000;
    }
}
