// Stand-in for Boxing (com.bilibili.boxing), bilibili's image picker, which no registry serves: where the crop goes, its aspect ratio and its maximum size (0 = free).
package com.bilibili.boxing.model.config;

import android.net.Uri;
import java.io.Serializable;

public class BoxingCropOption implements Serializable {
    private final String destination; // a Uri, kept as text so the option can travel in an intent
    private float aspectRatioX, aspectRatioY;
    private int maxWidth, maxHeight;

    private BoxingCropOption(Uri destination) { this.destination = destination.toString(); }

    public static BoxingCropOption with(Uri destination) { return new BoxingCropOption(destination); }

    public BoxingCropOption aspectRatio(float x, float y) { aspectRatioX = x; aspectRatioY = y; return this; }

    public BoxingCropOption withMaxResultSize(int width, int height) { maxWidth = width; maxHeight = height; return this; }

    public Uri getDestination() { return Uri.parse(destination); }

    public float getAspectRatioX() { return aspectRatioX; }

    public float getAspectRatioY() { return aspectRatioY; }

    public int getMaxWidth() { return maxWidth; }

    public int getMaxHeight() { return maxHeight; }
}
