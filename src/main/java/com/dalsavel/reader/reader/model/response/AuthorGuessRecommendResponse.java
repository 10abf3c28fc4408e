package com.dalsavel.reader.reader.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

/**
 * The answer to a "change the recommended books" request.
 */
public class AuthorGuessRecommendResponse extends BaseResponse {
}
