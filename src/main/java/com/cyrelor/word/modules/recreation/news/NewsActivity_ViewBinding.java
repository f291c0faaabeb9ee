/*
 * Butter Knife binding for NewsActivity: the constructor looks up the three views in the source
 * hierarchy and stores them in the activity's public fields, and unbind clears those fields again.
 */
package com.cyrelor.word.modules.recreation.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.cyrelor.word.R;

public class NewsActivity_ViewBinding implements Unbinder {
  public NewsActivity target;

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type, and the quoted text names the field
    // in that error.
    target.fragmentNews = Utils.findRequiredViewAsType(source, R.id.news_container, "field 'fragmentNews'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsActivity target = this.target;
    // A second unbind fails at once, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentNews = null;
    target.tvTitle = null;
    target.toolbar = null;
  }
}
