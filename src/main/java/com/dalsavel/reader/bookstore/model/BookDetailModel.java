/*
 * Makes book-detail network requests. Each call builds a request from BookDetailApiConnect's API
 * service and passes it through the inherited mApiConnect.request. onCreate registers that
 * connector with a fixed base URL and onDestroy unregisters it, so the connector's registration
 * follows the model's lifetime.
 */
package com.dalsavel.reader.bookstore.model;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import com.dalsavel.reader.base.model.BaseModel;
import com.dalsavel.reader.bookstore.model.api.BookDetailApiConnect;
import com.dalsavel.reader.bookstore.model.response.BookDetailResponse;

import okhttp3.ResponseBody;

import java.util.HashMap;

import javax.inject.Inject;

public class BookDetailModel extends BaseModel {

    /**
     * Package-private so BookDetailModel_MembersInjector can assign it directly after
     * construction.
     */
    @Inject
    BookDetailApiConnect bookDetailApiConnect;

    @Inject
    public BookDetailModel() {
    }

    /**
     * 获取当前书籍信息
     */
    public Flowable<BookDetailResponse> getBookDetailInfo(HashMap<String, String> params) {
        return mApiConnect.request(bookDetailApiConnect.getApiService().getBookDetailInfo(params));
    }

    /**
     * 书籍点击请求
     */
    public void bookClickRequest(HashMap<String, String> params) {

        // The empty error consumer keeps a failed click report away from RxJava's global error
        // handler, which by default crashes the app on an unhandled error.
        mApiConnect.request(bookDetailApiConnect.getApiService().bookClickRequest(params)).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody response) throws Exception {
                //返回结果不需要处理
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }


    @Override
    public void onCreate() {
        bookDetailApiConnect.register("https://books.example/");
    }

    @Override
    public void onDestroy() {
        bookDetailApiConnect.unRegister();
    }
}
