// Stand-in for Boxing (com.bilibili.boxing), bilibili's image picker, which no registry serves: starts the picker activity with a config and reads the picked media back from
// its result intent.
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import java.util.ArrayList;

public final class Boxing {
    public static final String EXTRA_CONFIG = "com.bilibili.boxing.Boxing.config";
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";
    private final BoxingConfig config;
    private Intent intent;

    private Boxing(BoxingConfig config) { this.config = config; }

    public static Boxing of(BoxingConfig config) { return new Boxing(config); }

    public Boxing withIntent(Context context, Class<?> cls) {
        intent = new Intent(context, cls).putExtra(EXTRA_CONFIG, config);
        return this;
    }

    public void start(Activity activity, int requestCode) { activity.startActivityForResult(intent, requestCode); }

    /** The picked media (paths put under EXTRA_RESULT by the picker), or null when the intent holds none. */
    public static ArrayList<BaseMedia> getResult(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT);
        if (paths == null) return null;
        ArrayList<BaseMedia> result = new ArrayList<>();
        for (String path : paths) result.add(new BaseMedia(path));
        return result;
    }
}
