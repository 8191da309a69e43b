// Stand-in for Boxing (com.bilibili.boxing), bilibili's image picker, which no registry serves: what the picker offers (one image, a camera tile) and how it crops.
package com.bilibili.boxing.model.config;

import java.io.Serializable;

public class BoxingConfig implements Serializable {
    public enum Mode { SINGLE_IMG }

    private final Mode mode;
    private int cameraRes;
    private BoxingCropOption cropOption;

    public BoxingConfig(Mode mode) { this.mode = mode; }

    public BoxingConfig needCamera(int drawableRes) { cameraRes = drawableRes; return this; }

    public BoxingConfig withCropOption(BoxingCropOption cropOption) { this.cropOption = cropOption; return this; }

    public boolean isNeedCamera() { return cameraRes != 0; }

    public int getCameraRes() { return cameraRes; }

    public BoxingCropOption getCropOption() { return cropOption; }
}
