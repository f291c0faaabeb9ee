/*
 * Hosts MeFragment in me_container under a toolbar whose navigation button finishes the activity.
 * start launches it with FLAG_ACTIVITY_NEW_TASK, which lets a non-activity context start it, and
 * suppresses the transition animation.
 */
package com.cyrelor.word.modules.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.cyrelor.word.modules.main.fragment.MeFragment;

public class MeActivity extends AbstractBaseActivity {
  public static void start(Context context) {
    Intent intent = new Intent(context, MeActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_me);
    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
    // After recreation the restored fragment is reused, so only a fresh start adds one.
    Fragment restored = this.getSupportFragmentManager().findFragmentByTag("fun_content");
    Fragment fragment = restored != null ? restored : new MeFragment();
    if (!fragment.isAdded()) {
      transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).add(R.id.me_container, fragment, "fun_content");
    }

    transaction.show(fragment);
    // Commits even if the activity state is already saved, instead of throwing, at the risk of the
    // transaction being lost when the activity is restored.
    transaction.commitAllowingStateLoss();
    ((Toolbar) this.findViewById(R.id.title_toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MeActivity.this.finish();
      }
    });
  }
}
