/*
 * Lists the .jpg files in PHOTO_DIR under shared storage, sorted by file name in reverse order.
 * They fill a horizontal thumbnail strip through PhotoSelectAdapter. The first photo is shown in
 * the zoomable PhotoView; when there are none, an empty-state text replaces the view. Tapping a
 * thumbnail comes back through onPhotoSelected, which marks the selection and decodes that file
 * into the large view.
 */
package com.cyrelor.word.modules.mirror;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bx.ads.PhotoSelectAdapter;
import com.cyrelor.word.R;
import com.cyrelor.word.bean.PhotoBean;
import com.github.chrisbanes.photoview.PhotoView;
import com.phonefangdajing.common.base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The magnifier's gallery: the photos MagnifyActivity saved, newest first, as a strip of
 * thumbnails; the selected one is shown large.
 */
public class LookPhotoActivity extends BaseActivity implements PhotoSelectAdapter.OnPhotoClickListener {
    /** The folder under shared storage that MagnifyActivity.saveSnapshot writes to. */
    public static final String PHOTO_DIR = "/Pictures/com.xqz.old.man.fdj.super.super/";

    /**
     * Both the adapter and showPhoto look photos up by position in this list, so it must not be
     * reordered after the adapter is made.
     */
    public List<PhotoBean> photos = new ArrayList<>();
    public PhotoSelectAdapter adapter;
    public PhotoView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_photo);
        findViewById(R.id.look_photo_back).setOnClickListener(v -> finish());
        photoView = findViewById(R.id.look_photo_view);
        RecyclerView list = findViewById(R.id.look_photo_list);
        TextView empty = findViewById(R.id.look_photo_empty);

        // listFiles returns null when the folder is missing or cannot be read, which the null
        // check below turns into an empty list.
        File[] files = new File(Environment.getExternalStorageDirectory() + PHOTO_DIR)
                .listFiles((dir, name) -> name.endsWith(".jpg"));
        if (files != null) {
            // The names are compared in reverse, so "b.jpg" sorts before "a.jpg".
            Arrays.sort(files, (a, b) -> b.getName().compareTo(a.getName()));
            for (File file : files) {
                photos.add(new PhotoBean(file.getAbsolutePath()));
            }
        }
        adapter = new PhotoSelectAdapter(photos);
        adapter.setOnPhotoClickListener(this);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        if (photos.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
        } else {
            showPhoto(0);
        }
    }

    @Override
    public void onPhotoSelected(int position) {
        adapter.setSelectedPosition(position);
        showPhoto(position);
    }

    private void showPhoto(int position) {
        // try-with-resources closes the stream even when decoding fails. If the file cannot be
        // opened, for example because it was deleted after the listing, the IOException clears the
        // view.
        try (FileInputStream in = new FileInputStream(photos.get(position).getPath())) {
            // decodeStream gives null for data it cannot decode, and that also leaves the view
            // empty.
            photoView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            photoView.setImageDrawable(null);
        }
    }
}
