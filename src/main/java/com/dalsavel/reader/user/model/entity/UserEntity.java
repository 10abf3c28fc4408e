package com.dalsavel.reader.user.model.entity;

/**
 * The body of the login, bind and profile requests; fields left null are not sent.
 */
public class UserEntity {
    public String phone;
    /** The code sent to the phone, or WeChat's auth code. */
    public String verify;
    /** The WeChat state. */
    public String state;
    /** "1" phone, "0" WeChat. */
    public String type;
    public String gender;
    public String nickname;
    /** "1" when notifications are enabled. */
    public String open_push;
}
