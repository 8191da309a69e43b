// Stand-in for Boxing (com.bilibili.boxing), bilibili's image picker, which no registry serves: holds the app's IBoxingMediaLoader, through which the picker shows images.
package com.bilibili.boxing;

import android.widget.ImageView;
import com.bilibili.boxing.loader.IBoxingMediaLoader;

public final class BoxingMediaLoader {
    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();
    private IBoxingMediaLoader loader;

    public static BoxingMediaLoader getInstance() { return INSTANCE; }

    public void init(IBoxingMediaLoader loader) { this.loader = loader; }

    public void displayThumbnail(ImageView img, String absPath, int width, int height) {
        if (loader != null) loader.displayThumbnail(img, absPath, width, height);
    }
}
