/*
 * Binds FunctionFragment's views from the inflated layout: the constructor finds each view by ID,
 * checks its type, stores it in the fragment's field, and installs debounced click listeners on
 * the four text links that forward to onViewClicked. The constructor must run on the UI thread
 * before the fragment touches these fields, as initFunctionEntries does. unbind undoes both steps
 * and works once; a second call throws IllegalStateException.
 */
package com.cyrelor.word.modules.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.view.FlippableView;

public class FunctionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
   */
  public FunctionFragment target;

  /**
   * The four clickable text views, kept so unbind can detach their listeners.
   */
  public View permissionView;
  public View netSpeedView;
  public View weatherView;
  public View historyView;

  @UiThread
  public FunctionFragment_ViewBinding(final FunctionFragment target, View source) {
    this.target = target;

    // The quoted description goes into the exception Butter Knife throws when a view with this ID
    // is missing or has the wrong type, so a layout change fails at binding time rather than
    // later.
    target.function_rubbish = Utils.findRequiredViewAsType(source, R.id.function_rubbish, "field 'function_rubbish'", FlippableView.class);
    target.function_wechat = Utils.findRequiredViewAsType(source, R.id.function_wechat, "field 'function_wechat'", FlippableView.class);
    target.function_deep = Utils.findRequiredViewAsType(source, R.id.function_deep, "field 'function_deep'", FlippableView.class);
    target.function_speed = Utils.findRequiredViewAsType(source, R.id.function_speed, "field 'function_speed'", FlippableView.class);
    target.function_cool = Utils.findRequiredViewAsType(source, R.id.function_cool, "field 'function_cool'", FlippableView.class);
    target.function_virus = Utils.findRequiredViewAsType(source, R.id.function_virus, "field 'function_virus'", FlippableView.class);
    target.function_battery = Utils.findRequiredViewAsType(source, R.id.function_battery, "field 'function_battery'", FlippableView.class);
    target.adViewGroup1 = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adViewGroup1'", RelativeLayout.class);
    target.adViewGroup2 = Utils.findRequiredViewAsType(source, R.id.adContainer2, "field 'adViewGroup2'", RelativeLayout.class);
    target.img_permission = Utils.findRequiredViewAsType(source, R.id.img_permission, "field 'img_permission'", ImageView.class);
    View view;
    // Found and cast in two steps because the same view both fills tv_permission and carries the
    // click listener; the other three links follow the same pattern.
    view = Utils.findRequiredView(source, R.id.tv_permission, "field 'tv_permission' and method 'onViewClicked'");
    target.tv_permission = Utils.castView(view, R.id.tv_permission, "field 'tv_permission'", TextView.class);
    permissionView = view;
    // Clicks go through DebouncingOnClickListener, so repeated taps are filtered before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every link forwards the clicked view itself, letting onViewClicked pick the action from
        // its ID.
        target.onViewClicked(v);
      }
    });
    target.function_zoom = Utils.findRequiredViewAsType(source, R.id.function_zoom, "field 'function_zoom'", FlippableView.class);
    target.function_splash = Utils.findRequiredViewAsType(source, R.id.function_splash, "field 'function_splash'", FlippableView.class);
    target.function_test = Utils.findRequiredViewAsType(source, R.id.function_test, "field 'function_test'", FlippableView.class);
    target.function_calendar = Utils.findRequiredViewAsType(source, R.id.function_calendar, "field 'function_calendar'", FlippableView.class);
    target.function_soft = Utils.findRequiredViewAsType(source, R.id.function_soft, "field 'function_soft'", FlippableView.class);
    target.function_qq = Utils.findRequiredViewAsType(source, R.id.function_qq, "field 'function_qq'", FlippableView.class);
    target.function_short_video = Utils.findRequiredViewAsType(source, R.id.function_short_video, "field 'function_short_video'", FlippableView.class);
    target.function_video_compress = Utils.findRequiredViewAsType(source, R.id.function_video_compress, "field 'function_video_compress'", FlippableView.class);
    view = Utils.findRequiredView(source, R.id.tv_net_speed, "field 'tv_net_speed' and method 'onViewClicked'");
    target.tv_net_speed = Utils.castView(view, R.id.tv_net_speed, "field 'tv_net_speed'", TextView.class);
    netSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weather, "field 'tv_weather' and method 'onViewClicked'");
    target.tv_weather = Utils.castView(view, R.id.tv_weather, "field 'tv_weather'", TextView.class);
    weatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_today, "field 'tv_history_today' and method 'onViewClicked'");
    target.tv_history_today = Utils.castView(view, R.id.tv_history_today, "field 'tv_history_today'", TextView.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The banner views get no click binding here, since loadMaterialAd sets the image's listener
    // itself.
    target.activeTopIv = Utils.findRequiredViewAsType(source, R.id.activeTopIv, "field 'activeTopIv'", ImageView.class);
    target.activeTopRoot = Utils.findRequiredViewAsType(source, R.id.activeTopRoot, "field 'activeTopRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and cleared before anything else, so a second unbind hits the
    // null check and throws instead of clearing twice.
    FunctionFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Every bound field is reset to null, so fragment code that reaches these fields after unbind
    // sees null instead of a detached view.
    target.function_rubbish = null;
    target.function_wechat = null;
    target.function_deep = null;
    target.function_speed = null;
    target.function_cool = null;
    target.function_virus = null;
    target.function_battery = null;
    target.adViewGroup1 = null;
    target.adViewGroup2 = null;
    target.img_permission = null;
    target.tv_permission = null;
    target.function_zoom = null;
    target.function_splash = null;
    target.function_test = null;
    target.function_calendar = null;
    target.function_soft = null;
    target.function_qq = null;
    target.function_short_video = null;
    target.function_video_compress = null;
    target.tv_net_speed = null;
    target.tv_weather = null;
    target.tv_history_today = null;
    target.activeTopIv = null;
    target.activeTopRoot = null;

    // Listeners are removed before the references are dropped, so the detached views no longer
    // hold the debounced listeners that point back at the fragment.
    permissionView.setOnClickListener(null);
    permissionView = null;
    netSpeedView.setOnClickListener(null);
    netSpeedView = null;
    weatherView.setOnClickListener(null);
    weatherView = null;
    historyView.setOnClickListener(null);
    historyView = null;
  }
}
