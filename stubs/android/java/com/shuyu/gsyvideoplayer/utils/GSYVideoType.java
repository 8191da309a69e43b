// Stand-in for GSYVideoPlayer's GSYVideoType (com.shuyu.gsyvideoplayer.utils), which no registry serves: the global
// render view kind (AppApplication sets 1, a SurfaceView) and the video scaling mode that GSYVideoView applies.
package com.shuyu.gsyvideoplayer.utils;

public final class GSYVideoType {
    /** Render view kinds: a TextureView or a SurfaceView. */
    public static final int TEXTURE = 0;
    public static final int SURFACE = 1;
    /** Scaling: fit inside keeping the aspect ratio, fill cropping, or stretch to the view. */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    public static final int SCREEN_TYPE_FULL = 4;
    public static final int SCREEN_MATCH_FULL = -4;

    private static int renderType = TEXTURE;
    private static int showType = SCREEN_TYPE_DEFAULT;

    private GSYVideoType() {
    }

    public static void setRenderType(int type) { renderType = type; }
    public static int getRenderType() { return renderType; }
    public static void setShowType(int type) { showType = type; }
    public static int getShowType() { return showType; }
}
