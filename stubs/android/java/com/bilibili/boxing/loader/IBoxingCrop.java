// Stand-in for Boxing (com.bilibili.boxing), bilibili's image picker, which no registry serves: the app-supplied cropper. It crops the image at path as the option says into the
// option's destination file, then calls callback.onSuccess() (or onFail) once.
package com.bilibili.boxing.loader;

import android.content.Context;
import com.bilibili.boxing.model.config.BoxingCropOption;

public interface IBoxingCrop {
    void onStartCrop(Context context, BoxingCropOption cropConfig, String path, IBoxingCallback callback);
}
