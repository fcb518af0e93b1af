// Stand-in for Luban (top.zibin.luban), which no registry serves: compresses a picture larger than the
// given size (KB) to a JPEG in the app cache, else hands the file back as it is.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
