// Stand-in for Boxing (com.bilibili.boxing), bilibili's image picker, which no registry serves: the outcome of an image load or a crop.
package com.bilibili.boxing.loader;

public interface IBoxingCallback {
    void onSuccess();

    void onFail(Throwable t);
}
