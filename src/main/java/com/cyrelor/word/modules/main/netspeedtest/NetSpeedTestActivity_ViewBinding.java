/*
 * ButterKnife view binding for NetSpeedTestActivity. The constructor finds the required iv_back
 * view in source and sends its debounced clicks to target.onViewClicked(). unbind clears that
 * listener and both references, and it may run only once.
 */
package com.cyrelor.word.modules.main.netspeedtest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyrelor.word.R;

public class NetSpeedTestActivity_ViewBinding implements Unbinder {
  public NetSpeedTestActivity target;
  public View backView;

  @UiThread
  public NetSpeedTestActivity_ViewBinding(final NetSpeedTestActivity target, View source) {
    this.target = target;

    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
