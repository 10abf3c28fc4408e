package com.dalsavel.reader.bookstore.model;

import android.text.TextUtils;

import io.reactivex.Flowable;

import com.dalsavel.reader.base.model.BaseModel;
import com.dalsavel.reader.bookstore.model.api.BookstoreApiConnect;
import com.dalsavel.reader.bookstore.model.response.BookstoreResponse;
import com.dalsavel.reader.bookstore.model.response.ClassifyBookListResponse;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class BookstoreModel extends BaseModel {

    /**
     * Hides the inherited mApiConnect. In this class the name means this BookstoreApiConnect,
     * which is why the calls below use getApiService directly instead of request().
     */
    @Inject
    BookstoreApiConnect mApiConnect;

    @Inject
    public BookstoreModel() {
    }

    /**
     * 获取书城数据
     */
    public Flowable<BookstoreResponse> getBookstoreData(String channel, boolean loggedIn) {

        // Capacity 3 matches the most keys ever put: gender, name and type.
        Map<String, String> params = new HashMap<>(3);

        // If local_gender was never stored, this falls back to "2". Gender is dropped only when
        // the stored value is empty. For example, with nothing cached, channel null and
        // loggedIn true, the params are gender=2 and type=1.
        String gender = mGeneralCache.getString("local_gender", "2");
        if (!TextUtils.isEmpty(gender)) {
            params.put("gender", gender);
        }

        if (!TextUtils.isEmpty(channel)) {
            params.put("name", channel);
        }

        params.put("type", loggedIn ? "1" : "0");

        return mApiConnect.getApiService().getBookstoreData(params);
    }

    /**
     * 书城-更多 列表
     *
     * @param channel    频道名称
     * @param pageNumber 页数
     */
    public Flowable<ClassifyBookListResponse> getBookstoreNext(String channel, int pageNumber) {

        Map<String, String> params = new HashMap<>(3);

        // Gender is sent only for the pick and publish channels.
        if ("pick".equals(channel) || "publish".equals(channel)) {
            String gender = mGeneralCache.getString("local_gender", "2");
            if (!TextUtils.isEmpty(gender)) {
                params.put("gender", gender);
            }
        }

        // Put even when channel is null or empty, unlike getBookstoreData. pageNumber goes out as
        // text, so 2 becomes "2".
        params.put("name", channel);
        params.put("page", String.valueOf(pageNumber));

        return mApiConnect.getApiService().getBookstoreDataNext(params);
    }


    @Override
    public void onCreate() {
        // Must run before getApiService is used. It is paired with unRegister in onDestroy.
        mApiConnect.register("https://books.example/");
    }

    @Override
    public void onDestroy() {
        mApiConnect.unRegister();
    }
}
