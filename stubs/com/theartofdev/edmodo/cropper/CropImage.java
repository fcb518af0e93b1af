// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper), which no registry serves: an
// image view with a crop rectangle (whole image, or centred at a fixed aspect ratio) that can rotate
// and save the cropped part as JPEG.
package com.theartofdev.edmodo.cropper;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT);
    }

    /** The result of a crop screen, carried in its result intent. */
    public static class ActivityResult extends CropImageView.CropResult implements Parcelable {

        public ActivityResult(Uri originalUri, Uri uri, Exception error, float[] cropPoints, Rect cropRect,
                              int rotation, Rect wholeImageRect, int sampleSize) {
            super(originalUri, uri, error, cropPoints, cropRect, rotation, wholeImageRect, sampleSize);
        }

        protected ActivityResult(Parcel in) {
            super(in.readParcelable(Uri.class.getClassLoader()), in.readParcelable(Uri.class.getClassLoader()),
                    (Exception) in.readSerializable(), in.createFloatArray(),
                    in.readParcelable(Rect.class.getClassLoader()), in.readInt(),
                    in.readParcelable(Rect.class.getClassLoader()), in.readInt());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(getOriginalUri(), flags);
            dest.writeParcelable(getUri(), flags);
            dest.writeSerializable(getError());
            dest.writeFloatArray(getCropPoints());
            dest.writeParcelable(getCropRect(), flags);
            dest.writeInt(getRotation());
            dest.writeParcelable(getWholeImageRect(), flags);
            dest.writeInt(getSampleSize());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
