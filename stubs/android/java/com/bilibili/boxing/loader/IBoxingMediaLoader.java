// Stand-in for Boxing (com.bilibili.boxing), bilibili's image picker, which no registry serves: the app-supplied loader that shows an image file in an ImageView.
package com.bilibili.boxing.loader;

import android.widget.ImageView;

public interface IBoxingMediaLoader {
    void displayThumbnail(ImageView img, String absPath, int width, int height);

    void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback);
}
