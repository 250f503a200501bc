package com.torveno.removebackground.autocut_model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sticker of a category: its id and the URL of its image. Parcelable, so that a category can
 * travel in a fragment's arguments.
 */
public class BackgroundImage implements Parcelable {

    private int id;
    private String image_url;

    protected BackgroundImage(Parcel in) {
        id = in.readInt();
        image_url = in.readString();
    }

    public static final Creator<BackgroundImage> CREATOR = new Creator<BackgroundImage>() {
        @Override
        public BackgroundImage createFromParcel(Parcel in) {
            return new BackgroundImage(in);
        }

        @Override
        public BackgroundImage[] newArray(int size) {
            return new BackgroundImage[size];
        }
    };

    public String getImage_url() {
        return image_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(image_url);
    }
}
