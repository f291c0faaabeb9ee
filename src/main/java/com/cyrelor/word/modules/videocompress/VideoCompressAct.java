/*
 * Sets up a titled toolbar with back navigation and adds a single VideoCompressFrag to the
 * container.
 */
package com.cyrelor.word.modules.videocompress;

import android.support.v7.widget.Toolbar;

import com.cyrelor.word.R;
import com.cyrelor.word.mvpbase.BaseActivity;

/** The tools tab's video compression entry: a toolbar over VideoCompressFrag. */
public class VideoCompressAct extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_video_compress;
    }

    @Override
    public void initData() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("视频压缩");
        setupToolbar(toolbar, true);
        // The null check skips the add when the fragment manager has already restored one, e.g.
        // after rotation, so two lists never stack.
        if (getSupportFragmentManager().findFragmentById(R.id.video_compress_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.video_compress_container, new VideoCompressFrag()).commit();
        }
    }
}
