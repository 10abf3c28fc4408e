package com.dalsavel.reader.network;

import com.dalsavel.reader.base.model.response.BaseResponse;

/**
 * A server answer that carries errors, passed down a stream as its error.
 */
public class ApiException extends Throwable {
    public BaseResponse.Errors errors;

    public ApiException(BaseResponse.Errors errors) {
        super(errors == null ? null : errors.title);
        this.errors = errors;
    }

    public BaseResponse.Errors getErrors() {
        return errors;
    }
}
