// Stand-in for the maker's com.km.network library (not served): a JSON request body, {"data": payload}.
package com.km.network.request;

public class RequestParams {
    private Object data;

    public void setData(Object payload) {
        data = payload;
    }

    public void put(Object payload) {
        data = payload;
    }

    public void setBody(Object payload) {
        data = payload;
    }

    public void setEntity(Object payload) {
        data = payload;
    }
}
