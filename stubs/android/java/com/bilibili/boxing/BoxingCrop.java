// Stand-in for Boxing (com.bilibili.boxing), bilibili's image picker, which no registry serves: holds the app's IBoxingCrop, which the picker has crop the picked image.
package com.bilibili.boxing;

import com.bilibili.boxing.loader.IBoxingCrop;

public final class BoxingCrop {
    private static final BoxingCrop INSTANCE = new BoxingCrop();
    private IBoxingCrop crop;

    public static BoxingCrop getInstance() { return INSTANCE; }

    public void init(IBoxingCrop crop) { this.crop = crop; }

    public IBoxingCrop getCrop() { return crop; }
}
