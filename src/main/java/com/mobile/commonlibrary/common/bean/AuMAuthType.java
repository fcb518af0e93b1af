/*
 * Lets a permission entry be handed between Android components as a Parcelable. writeToParcel
 * writes id, caption, previewTime and select, and CREATOR rebuilds a new object from the same
 * fields.
 */
package com.mobile.commonlibrary.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A share permission (live view, playback, PTZ ...) and whether it is granted.
 */
public class AuMAuthType implements Parcelable {
    public static final Creator<AuMAuthType> CREATOR = new Creator<AuMAuthType>() {
        @Override
        public AuMAuthType createFromParcel(Parcel in) {
            AuMAuthType type = new AuMAuthType();
            // The reads must follow the write order exactly (int, string, string, int); changing
            // one side without the other shifts every later field.
            type.id = in.readInt();
            type.caption = in.readString();
            type.previewTime = in.readString();
            // select travels as an int written as 1 or 0, and any non-zero value reads back as
            // true.
            type.select = in.readInt() != 0;
            return type;
        }

        @Override
        public AuMAuthType[] newArray(int size) {
            return new AuMAuthType[size];
        }
    };

    private int id;
    private String caption;
    private String previewTime;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getPreviewTime() {
        return previewTime;
    }

    public void setPreviewTime(String previewTime) {
        this.previewTime = previewTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(caption);
        dest.writeString(previewTime);
        dest.writeInt(select ? 1 : 0);
    }
}
