/*
 * Opens a screen titled from the extras that start puts in, hosting one ActiveGameFragment in its
 * container.
 */
package com.cyrelor.word.modules.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.fragment.ActiveGameFragment;
import com.cyrelor.word.mvpbase.BaseActivity;

/** The material banner's game page: its title in the toolbar, hosting ActiveGameFragment. */
public class ActiveGamePageActivity extends BaseActivity {

    public static void start(Context context, String placeId, String title) {
        context.startActivity(new Intent(context, ActiveGamePageActivity.class)
                .putExtra("placeId", placeId).putExtra("title", title));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_game;
    }

    @Override
    public void initData() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar, true);
        // The title comes from the "title" extra; a missing extra gives null.
        setTitle(getIntent().getStringExtra("title"));
        // After a configuration change the fragment manager restores the earlier fragment, so
        // adding only to an empty container avoids stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.active_game_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.active_game_container, new ActiveGameFragment()).commit();
        }
    }
}
