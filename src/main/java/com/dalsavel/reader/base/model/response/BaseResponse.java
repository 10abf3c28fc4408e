/*
 * Carries the error part of a server reply, with code and title in public fields that callers may
 * read directly or through the getters.
 */
package com.dalsavel.reader.base.model.response;

/**
 * The server's envelope: errors is null on success.
 */
public class BaseResponse {
    public Errors errors;

    public Errors getErrors() {
        return errors;
    }

    public static class Errors {
        public int code;
        public String title;

        public int getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }
    }
}
