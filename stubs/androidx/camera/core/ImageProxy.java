// Stand-in for AndroidX CameraX (androidx.camera), which only Google's repository serves (not reachable
// here). A plain camera stand-in: there is no camera device, so bound use cases show nothing and a
// picture request ends in onError.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    int getFormat();

    int getWidth();

    int getHeight();

    Image getImage();

    ImageInfo getImageInfo();

    @Override
    void close();
}
