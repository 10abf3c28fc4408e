/*
 * Wraps one bookstore channel page. getData returns null unless the response filled the data
 * field.
 */
package com.dalsavel.reader.bookstore.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;
import com.dalsavel.reader.bookstore.model.entity.BookstoreData;

public class BookstoreResponse extends BaseResponse {

    private BookstoreData data;

    public BookstoreData getData() {
        return data;
    }
}
