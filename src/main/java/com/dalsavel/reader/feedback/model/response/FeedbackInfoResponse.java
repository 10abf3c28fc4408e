/*
 * Holds one feedback entry: its status, id and type, the user's submission and the reply, each
 * with its own image list. ImageInfo is Parcelable so image lists can be passed through a Parcel.
 */
package com.dalsavel.reader.feedback.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsavel.reader.base.model.response.BaseResponse;

import java.util.List;

public class FeedbackInfoResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public String status;
        public String id;
        public String type;
        public ReplyBean reply;
        public UserBean user;

        public static class UserBean{
            public String content;
            public String nickname;
            public String avatar;
            public String cdate;
            /**
             * Each entry carries a full-size URL and a thumbnail URL.
             */
            public List<ImageInfo> pics;     //图片集url
        }
        public static class ReplyBean {

            public String content;
            public String nickname;
            public String avatar;
            public String reply_date;
            public List<ImageInfo> reply_pics;     //图片集url
        }

    }

    public static class ImageInfo implements Parcelable {

        /**
         * Reads the source URL first and the thumbnail second, the same order writeToParcel writes
         * them; changing either side alone would swap the two URLs.
         */
        protected ImageInfo(Parcel in) {
            source_pic = in.readString();
            thumb_pic = in.readString();
        }

        public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
            @Override
            public ImageInfo createFromParcel(Parcel in) {
                return new ImageInfo(in);
            }

            @Override
            public ImageInfo[] newArray(int size) {
                return new ImageInfo[size];
            }
        };

        public String source_pic; //高清图url
        public String thumb_pic; //缩略图url

        @Override
        public int describeContents() {
            // Returns 0 because the object holds only strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(source_pic);
            dest.writeString(thumb_pic);
        }
    }

}
