/*
 * Fetches classify data over the network: the classify list, its filter options, books for a
 * chosen filter and books for a tag. Each method builds a call from ClassifyApiConnect's API
 * service and wraps it with the inherited mApiConnect.request. onCreate registers the connector
 * with a fixed base URL and onDestroy unregisters it.
 */
package com.dalsavel.reader.bookstore.model;

import io.reactivex.Flowable;

import com.dalsavel.reader.base.model.BaseModel;
import com.dalsavel.reader.bookstore.model.api.ClassifyApiConnect;
import com.dalsavel.reader.bookstore.model.response.ClassifyBookListResponse;
import com.dalsavel.reader.bookstore.model.response.ClassifyFilterResponse;
import com.dalsavel.reader.bookstore.model.response.ClassifyResponse;

import java.util.HashMap;

import javax.inject.Inject;

public class ClassifyModel extends BaseModel {

    @Inject
    ClassifyApiConnect classifyApiConnect;

    @Inject
    public ClassifyModel() {
    }

    /**
     * 获取分类的列表
     */
    public Flowable<ClassifyResponse> getClassifyEntity() {
        // Unlike the other three requests, this one takes no parameter map. The others forward the
        // caller's HashMap as given, with no copying or checks here.
        return mApiConnect.request(classifyApiConnect.getApiService().getClassifyInfo());
    }

    /**
     * 获取分类筛选列表
     */
    public Flowable<ClassifyFilterResponse> getClassifyFilterEntity(HashMap<String, String> params) {
        return mApiConnect.request(classifyApiConnect.getApiService().getClassifyFilterEntity(params));
    }

    /**
     * 分類 筛选 列表
     */
    public Flowable<ClassifyBookListResponse> getClassifyBookList(HashMap<String, String> params){
        return mApiConnect.request(classifyApiConnect.getApiService().getClassifyBookList(params));
    }

    /**
     * 标签 书籍列表数据
     */
    public Flowable<ClassifyBookListResponse> getTagBookList(HashMap<String, String> params) {
        return mApiConnect.request(classifyApiConnect.getApiService().getTagBookList(params));
    }


    @Override
    public void onCreate() {
        classifyApiConnect.register("https://books.example/");
    }

    @Override
    public void onDestroy() {
        classifyApiConnect.unRegister();
    }
}
