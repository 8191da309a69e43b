// Stand-in for Boxing's picker screen (com.bilibili.boxing_impl), which no registry serves: a grid, built in code, of the
// image files in the external Pictures folder (plus a camera tile when the config asks), shown through the registered
// IBoxingMediaLoader. A tap has the registered IBoxingCrop crop the image into the crop option's destination, and the
// activity finishes RESULT_OK with the path that Boxing.getResult reads (the picked path itself when there is no crop).
package com.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing_impl.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class BoxingActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp"};
    private final ArrayList<File> images = new ArrayList<>();
    private BoxingConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (BoxingConfig) getIntent().getSerializableExtra(Boxing.EXTRA_CONFIG);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        boolean readable = collect(pictures);
        images.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        int offset = config.isNeedCamera() ? 1 : 0;
        int size = getResources().getDisplayMetrics().widthPixels / 3;

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override public int getCount() { return images.size() + offset; }
            @Override public Object getItem(int position) { return position < offset ? null : images.get(position - offset); }
            @Override public long getItemId(int position) { return position; }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(BoxingActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(size, size));
                view.setImageDrawable(null);
                if (position < offset) {
                    view.setScaleType(ImageView.ScaleType.CENTER);
                    view.setImageResource(config.getCameraRes());
                } else {
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    BoxingMediaLoader.getInstance().displayThumbnail(view, images.get(position - offset).getAbsolutePath(), size, size);
                }
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (position < offset) takePhoto();
            else pick(images.get(position - offset).getAbsolutePath());
        });
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        if (!readable) empty.setText(R.string.boxing_storage_deny);
        FrameLayout root = new FrameLayout(this);
        root.addView(grid);
        root.addView(empty);
        grid.setEmptyView(empty);
        setContentView(root);
    }

    /** Adds the image files under dir (recursively); false when dir exists but can't be listed. */
    private boolean collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return !dir.exists();
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (f.isDirectory()) collect(f);
            else if (Arrays.stream(IMAGE_EXTENSIONS).anyMatch(name::endsWith)) images.add(f);
        }
        return true;
    }

    private void takePhoto() {
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Log.w("Boxing", "no camera app", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The capture intent carries no EXTRA_OUTPUT, so the camera app returns only a small
        // thumbnail bitmap under "data". That thumbnail is the JPEG that gets saved and picked.
        Bitmap photo = data == null ? null : data.getParcelableExtra("data");
        String dir = BoxingFileHelper.getCacheDir(this);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || photo == null || dir == null) return;
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Log.w("Boxing", "camera shot not saved", e);
            return;
        }
        pick(file.getAbsolutePath());
    }

    private void pick(String path) {
        BoxingCropOption option = config.getCropOption();
        IBoxingCrop crop = BoxingCrop.getInstance().getCrop();
        if (option == null || crop == null) {
            finishWith(path);
            return;
        }
        crop.onStartCrop(this, option, path, new IBoxingCallback() {
            @Override public void onSuccess() { finishWith(option.getDestination().getPath()); }

            // A failed crop only logs. The activity stays open with no result set, so the user can
            // tap another tile.
            @Override public void onFail(Throwable t) { Log.w("Boxing", "crop failed: " + path, t); }
        });
    }

    private void finishWith(String path) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(Boxing.EXTRA_RESULT, paths));
        finish();
    }
}
