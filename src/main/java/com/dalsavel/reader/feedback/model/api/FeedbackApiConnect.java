package com.dalsavel.reader.feedback.model.api;

import com.dalsavel.reader.network.BaseApiConnect;

import javax.inject.Inject;

/**
 * Holds the FeedbackServiceApi service for the host FeedbackModel registers.
 */
public class FeedbackApiConnect extends BaseApiConnect<FeedbackServiceApi> {

    @Inject
    public FeedbackApiConnect() {
    }
}
