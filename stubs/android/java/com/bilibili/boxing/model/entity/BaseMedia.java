// Stand-in for Boxing (com.bilibili.boxing), bilibili's image picker, which no registry serves: one picked media file.
package com.bilibili.boxing.model.entity;

public class BaseMedia {
    private final String path;

    public BaseMedia(String path) { this.path = path; }

    public String getPath() { return path; }
}
