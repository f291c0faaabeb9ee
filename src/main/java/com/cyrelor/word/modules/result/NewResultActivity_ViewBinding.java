package com.cyrelor.word.modules.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.cyrelor.word.view.ResultFunctionItem;

public class NewResultActivity_ViewBinding implements Unbinder {
  public NewResultActivity target;

  /**
   * Looks up every view once and writes it into the activity's public fields. The ids must match
   * the ones the activity expects.
   */
  @UiThread
  public NewResultActivity_ViewBinding(NewResultActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, 2131232158, "field 'toolbar'", Toolbar.class);
    target.tvMainTip = Utils.findRequiredViewAsType(source, 2131232680, "field 'tvMainTip'", TextView.class);
    target.tvSubTip = Utils.findRequiredViewAsType(source, 2131232615, "field 'tvSubTip'", TextView.class);
    target.imgPic = Utils.findRequiredViewAsType(source, 2131231226, "field 'imgPic'", ImageView.class);
    target.functionItem1 = Utils.findRequiredViewAsType(source, 2131231134, "field 'functionItem1'", ResultFunctionItem.class);
    target.functionItem2 = Utils.findRequiredViewAsType(source, 2131231135, "field 'functionItem2'", ResultFunctionItem.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, 2131232860, "field 'viewGroup'", RelativeLayout.class);
    // viewGroup and adView are both RelativeLayouts with different ids, so swapping the ids would
    // still compile but bind the wrong container.
    target.adView = Utils.findRequiredViewAsType(source, 2131230808, "field 'adView'", RelativeLayout.class);
    // The _1 views use ids one above tvMainTip, tvSubTip and imgPic, so both sets must exist in
    // the layout.
    target.tvMainTip_1 = Utils.findRequiredViewAsType(source, 2131232681, "field 'tvMainTip_1'", TextView.class);
    target.tvSubTip_1 = Utils.findRequiredViewAsType(source, 2131232616, "field 'tvSubTip_1'", TextView.class);
    target.imgPic_1 = Utils.findRequiredViewAsType(source, 2131231227, "field 'imgPic_1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewResultActivity target = this.target;
    // Clearing target first makes a repeated unbind throw. The activity's view fields are then
    // nulled so they no longer hold the view tree.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvMainTip = null;
    target.tvSubTip = null;
    target.imgPic = null;
    target.functionItem1 = null;
    target.functionItem2 = null;
    target.viewGroup = null;
    target.adView = null;
    target.tvMainTip_1 = null;
    target.tvSubTip_1 = null;
    target.imgPic_1 = null;
  }
}
