/*
 * Holds an ad error code and message, set by the two-argument constructor or the setters; the
 * empty constructor leaves code 0 and message null.
 */
package com.dalsavel.reader.ad;

public class AdError2 {

    public AdError2(){

    }
    public AdError2(int code, String message){
        this.code = code;
        this.message = message;
    }

    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
