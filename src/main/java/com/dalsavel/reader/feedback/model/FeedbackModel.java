/*
 * Exposes the feedback endpoints as Flowable streams. Each request method asks feedbackApiConnect
 * for its service interface, calls one endpoint and passes the resulting Observable to the
 * inherited mApiConnect.request. feedbackApiConnect is filled by field injection, registered
 * against FeedbackServiceApi.HOST in onCreate and unregistered in onDestroy, and every request
 * goes through that same connection object.
 */
package com.dalsavel.reader.feedback.model;

import io.reactivex.Flowable;

import com.dalsavel.reader.base.model.BaseModel;
import com.dalsavel.reader.feedback.model.api.FeedbackApiConnect;
import com.dalsavel.reader.feedback.model.api.FeedbackServiceApi;
import com.dalsavel.reader.feedback.model.response.FeedbackInfoResponse;
import com.dalsavel.reader.feedback.model.response.FeedbackListResponse;
import com.dalsavel.reader.feedback.model.response.FeedbackResponse;
import com.dalsavel.reader.feedback.model.response.IssueListResponse;

import okhttp3.MultipartBody;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 回执相关接口
 */
public class FeedbackModel extends BaseModel {

    /**
     * Package-private so the injector classes in this package can write it. It stays null on a
     * bare new FeedbackModel(), and any request method or onCreate would then throw
     * NullPointerException.
     */
    @Inject
    FeedbackApiConnect feedbackApiConnect;

    /**
     * Empty on purpose: every dependency arrives through fields after construction.
     */
    @Inject
    public FeedbackModel() {
    }

    /**
     * Retrofit turns each key-value pair of extraParams into one query parameter of the list
     * request.
     */
    public Flowable<FeedbackListResponse> getFeedbackList(HashMap<String, String> extraParams) {
        return mApiConnect.request(feedbackApiConnect.getApiService().getFeedbackList(extraParams));
    }

    public Flowable<FeedbackInfoResponse> getFeedbackInfo(HashMap<String, String> extraParams) {
        return mApiConnect.request(feedbackApiConnect.getApiService().getFeedbackInfo(extraParams));
    }

    @Override
    public void onCreate() {
        // Pairs with unRegister in onDestroy.
        feedbackApiConnect.register(FeedbackServiceApi.HOST);
    }


    /**
     * 常见问题列表
     */
    public Flowable<IssueListResponse> getIssueList() {
        return mApiConnect.request(feedbackApiConnect.getApiService().getIssueList());
    }

    /**
     * 提交反馈
     */
    public Flowable<FeedbackResponse> commitFeedback(List<MultipartBody.Part> parts) {
        return mApiConnect.request(feedbackApiConnect.getApiService().commitFeedback(parts));
    }

    @Override
    public void onDestroy() {
        feedbackApiConnect.unRegister();
    }
}
