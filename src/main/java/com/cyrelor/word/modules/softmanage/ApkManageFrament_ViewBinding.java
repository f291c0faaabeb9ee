/*
 * Butter Knife binding for ApkManageFrament: the constructor fills five view fields and routes
 * clicks on ll_select_all and tv_delete to onViewClicked. It keeps those two views so unbind can
 * detach their listeners. unbind may run once; it clears the fragment's view fields and both click
 * listeners, so the views stop calling into the fragment.
 */
package com.cyrelor.word.modules.softmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyrelor.word.R;

public class ApkManageFrament_ViewBinding implements Unbinder {
  public ApkManageFrament target;

  /**
   * Kept only so unbind can remove the click listener from it.
   */
  public View selectAllView;

  public View deleteView;

  @UiThread
  public ApkManageFrament_ViewBinding(final ApkManageFrament target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", Group.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.img_select = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'img_select'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_all, "method 'onViewClicked'");
    selectAllView = view;
    // DebouncingOnClickListener drops further taps until the main thread has handled the current
    // one, so a fast double tap does not toggle select-all twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApkManageFrament target = this.target;
    // A second unbind throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_count = null;
    target.group = null;
    target.tv_ok = null;
    target.img_select = null;

    // The anonymous listeners hold the fragment, so detaching them keeps a late click from
    // reaching a fragment whose view fields are already null.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
