/*
 * Butter Knife binding for FeedBackActivity. The constructor finds the toolbar and both edit
 * texts, and wires bt_ok to onViewClicked through a debouncing listener. The button is kept in
 * okButton so unbind can detach it.
 */
package com.cyrelor.word.modules.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyrelor.word.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  public FeedBackActivity target;

  public View okButton;

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFb_text = Utils.findRequiredViewAsType(source, R.id.fb_text, "field 'mFb_text'", EditText.class);
    target.tv_wx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tv_wx'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onViewClicked'");
    okButton = view;
    // Butter Knife's debouncing listener ignores further clicks until it re-enables itself on a
    // later main-thread pass, which limits double submits from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFb_text = null;
    target.tv_wx = null;

    // Detaching the listener stops the button from holding a reference to the activity after
    // unbind.
    okButton.setOnClickListener(null);
    okButton = null;
  }
}
