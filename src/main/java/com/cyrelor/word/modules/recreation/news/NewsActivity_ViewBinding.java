package com.cyrelor.word.modules.recreation.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class NewsActivity_ViewBinding implements Unbinder {
  public NewsActivity target;

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target, View source) {
    this.target = target;

    // Each id here must match the @BindView id on the same field in NewsActivity.
    target.fragmentNews = Utils.findRequiredViewAsType(source, 2131231124, "field 'fragmentNews'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, 2131232768, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, 2131232158, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsActivity target = this.target;
    // unbind may run only once; a second call throws rather than silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentNews = null;
    target.tvTitle = null;
    target.toolbar = null;
  }
}
