/*
 * Shows a finish screen after a notification-bar clean: once finishView has been laid out it plays
 * a scale animation. When that animation reports it is finished, the screen waits 1 s, opens
 * NewResultActivity with fixed result extras plus the forwarded "count", and closes itself. The
 * toolbar's up button closes the screen early, and the delayed step checks isFinishing so it then
 * opens nothing.
 */
package com.cyrelor.word.modules.NotificationFuncRelevant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bx.ads.AdHelper;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.cyrelor.word.modules.phoneBoost.FunctionFinishView;
import com.cyrelor.word.modules.result.NewResultActivity;

public class NotificationFinishActivity extends AbstractBaseActivity {

    public FunctionFinishView finishView;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_finish);

        initToolbar();
        initViews();
    }

    public void initViews() {
        finishView = findViewById(R.id.finishview_volume);
        finishView.setShowImg(R.drawable.volume_icon);
        finishView.setShowtext(getResources().getString(R.string.clean_finish));
        // Waits for the first layout so the view has its size before animating. The listener
        // removes itself so the animation starts just once.
        finishView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                finishView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                finishView.startScaleAnimation(100);
            }
        });

        finishView.setAnimaEndListenner(new FunctionFinishView.AnimationEndListener() {
            @Override
            public void onFinished(boolean finished) {
                // The result screen opens only when the callback passes true.
                if (finished) {
                    finishView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Back or up during the delay has already left the screen.
                            if (isFinishing()) {
                                return;
                            }
                            Intent intent = new Intent(NotificationFinishActivity.this, NewResultActivity.class);
                            // If NewResultActivity is already in the task, the activities above it
                            // are cleared instead of a second copy being stacked.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("resultType", 11);
                            intent.putExtra("type", 3);
                            // Passed on as a String, and null when the extra was not supplied.
                            intent.putExtra("count", getIntent().getStringExtra("count"));
                            intent.putExtra("title", "通知栏清理");
                            startActivity(intent);
                            // The transition is removed only when AdHelper.isEnabled returns
                            // false.
                            if (!AdHelper.isEnabled()) {
                                overridePendingTransition(0, 0);
                            }
                            finish();
                        }
                    }, 1000);
                }
            }
        });
    }

    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar_volume);
        toolbar.setTitle(R.string.noti_cleaner);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar is not null
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
