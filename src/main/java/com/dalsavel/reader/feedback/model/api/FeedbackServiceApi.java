/*
 * Declares the feedback HTTP endpoints as a Retrofit interface, each returning an RxJava
 * Observable. Two GET calls take free-form query maps, one GET takes no arguments, and one
 * multipart POST uploads a list of parts. FeedbackModel reaches these methods through
 * feedbackApiConnect.getApiService() and turns each Observable into a Flowable.
 */
package com.dalsavel.reader.feedback.model.api;

import com.dalsavel.reader.feedback.model.response.FeedbackInfoResponse;
import com.dalsavel.reader.feedback.model.response.FeedbackListResponse;
import com.dalsavel.reader.feedback.model.response.FeedbackResponse;
import com.dalsavel.reader.feedback.model.response.IssueListResponse;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

/**
 * 回执相关接口
 */
public interface FeedbackServiceApi {

    /**
     * Retrofit requires a base URL that ends in a slash. The endpoint paths below have no leading
     * slash, so they resolve under this address rather than replacing its path.
     */
    String HOST = "https://reader.example/";

    /**
     * 反馈列表
     */
    @GET("api/v1/feedback/index")
    Observable<FeedbackListResponse> getFeedbackList(@QueryMap Map<String, String> extraParams);

    /**
     * 反馈详情
     */
    @GET("api/v1/feedback/detail")
    Observable<FeedbackInfoResponse> getFeedbackInfo(@QueryMap Map<String, String> extraParams);

    /**
     * 常见问题列表
     */
    @GET("api/v1/feedback/answer-list")
    Observable<IssueListResponse> getIssueList();

    /**
     * 提交反馈
     */
    @Multipart
    @POST("api/v1/feedback/save")
    Observable<FeedbackResponse> commitFeedback(@Part List<MultipartBody.Part> parts);
}
