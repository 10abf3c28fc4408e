/*
 * A Parcelable bundle for the image viewer. The caller sets its public fields directly, and they
 * are written and read one by one.
 */
package com.dalsavel.reader.feedback.model.entity;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalsavel.reader.feedback.model.response.FeedbackInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * What the image viewer opens with: the pictures, the one tapped, whose they are ("user" or
 * "staff") and each thumbnail's rect on screen, indexed like the pictures.
 */
public class ImageInfoEntity implements Parcelable {

    public List<FeedbackInfoResponse.ImageInfo> imgs;
    public int position;
    public String type;
    public ArrayList<Rect> rects;

    public ImageInfoEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes (imgs, position, type, rects); reordering
     * either side shifts every later value. A list written as null comes back as null.
     */
    protected ImageInfoEntity(Parcel in) {
        imgs = in.createTypedArrayList(FeedbackInfoResponse.ImageInfo.CREATOR);
        position = in.readInt();
        type = in.readString();
        rects = in.createTypedArrayList(Rect.CREATOR);
    }

    public static final Creator<ImageInfoEntity> CREATOR = new Creator<ImageInfoEntity>() {
        @Override
        public ImageInfoEntity createFromParcel(Parcel in) {
            return new ImageInfoEntity(in);
        }

        @Override
        public ImageInfoEntity[] newArray(int size) {
            return new ImageInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(imgs);
        dest.writeInt(position);
        dest.writeString(type);
        dest.writeTypedList(rects);
    }
}
