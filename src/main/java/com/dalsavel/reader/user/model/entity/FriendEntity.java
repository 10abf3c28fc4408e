package com.dalsavel.reader.user.model.entity;

/**
 * A row of the friends list.
 */
public class FriendEntity {
    public String nickname;
    public String avatar;
    /** The friend's coins. */
    public String coin;
}
