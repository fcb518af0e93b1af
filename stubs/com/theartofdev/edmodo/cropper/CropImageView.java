// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper), which no registry serves: an
// image view with a crop rectangle (whole image, or centred at a fixed aspect ratio) that can rotate
// and save the cropped part as JPEG.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends AppCompatImageView {

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The outcome of a crop: the source, the saved crop (or the error) and the crop geometry. */
    public static class CropResult {
        private final Uri originalUri;
        private final Uri uri;
        private final Exception error;
        private final float[] cropPoints;
        private final Rect cropRect;
        private final int rotation;
        private final Rect wholeImageRect;
        private final int sampleSize;

        CropResult(Uri originalUri, Uri uri, Exception error, float[] cropPoints, Rect cropRect, int rotation,
                   Rect wholeImageRect, int sampleSize) {
            this.originalUri = originalUri;
            this.uri = uri;
            this.error = error;
            this.cropPoints = cropPoints;
            this.cropRect = cropRect;
            this.rotation = rotation;
            this.wholeImageRect = wholeImageRect;
            this.sampleSize = sampleSize;
        }

        public boolean isSuccessful() {
            return error == null;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public float[] getCropPoints() {
            return cropPoints;
        }

        public Rect getCropRect() {
            return cropRect;
        }

        public int getRotation() {
            return rotation;
        }

        public Rect getWholeImageRect() {
            return wholeImageRect;
        }

        public int getSampleSize() {
            return sampleSize;
        }
    }

    private Uri imageUri;
    private Bitmap bitmap;
    private int rotatedDegrees;
    private int aspectX;
    private int aspectY;
    private OnCropImageCompleteListener listener;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the library, which loads the picture in a background task, the stub decodes it on the
     * calling thread and shows it before returning. A failed decode here leaves the view empty and
     * reports no error.
     */
    public void setImageUriAsync(Uri uri) {
        imageUri = uri;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        rotatedDegrees = 0;
        setImageBitmap(bitmap);
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public int getRotatedDegrees() {
        return rotatedDegrees;
    }

    public void resetCropRect() {
        rotateImage(-rotatedDegrees);
    }

    public void rotateImage(int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        rotatedDegrees = ((rotatedDegrees + degrees) % 360 + 360) % 360;
        setImageBitmap(bitmap);
    }

    public Rect getWholeImageRect() {
        return bitmap == null ? new Rect() : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /** The largest centred rectangle of the aspect ratio (the whole picture without one). */
    public Rect getCropRect() {
        // In the stub the crop window is always this fixed centred rectangle, recomputed on each
        // call, while the library lets the user drag and resize it.
        Rect whole = getWholeImageRect();
        if (aspectX <= 0 || aspectY <= 0 || whole.isEmpty()) {
            return whole;
        }
        int w = whole.width();
        int h = w * aspectY / aspectX;
        if (h > whole.height()) {
            h = whole.height();
            w = h * aspectX / aspectY;
        }
        int left = (whole.width() - w) / 2;
        int top = (whole.height() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    public float[] getCropPoints() {
        Rect r = getCropRect();
        return new float[]{r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
    }

    /**
     * Unlike the library, which crops in a background task and calls back later, the stub crops
     * and writes the JPEG on the calling thread and calls the listener before returning.
     */
    public void saveCroppedImageAsync(Uri saveUri) {
        Exception error = null;
        try {
            if (bitmap == null) {
                throw new IllegalStateException("No image");
            }
            Rect r = getCropRect();
            Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
            try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (Exception e) {
            error = e;
        }
        if (listener != null) {
            listener.onCropImageComplete(this, new CropResult(imageUri, error == null ? saveUri : null, error,
                    getCropPoints(), getCropRect(), rotatedDegrees, getWholeImageRect(), 1));
        }
    }
}
