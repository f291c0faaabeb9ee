/*
 * Butter Knife binding for NewResultActivity: the constructor resolves eleven required views from
 * the source hierarchy into the activity's public fields, and unbind sets the same eleven fields
 * to null. The two ResultFunctionItem fields are custom views found the same way as the plain
 * widgets. No listeners are attached here, so unbind has nothing to detach.
 */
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
import com.cyrelor.word.R;
import com.cyrelor.word.view.ResultFunctionItem;

public class NewResultActivity_ViewBinding implements Unbinder {
  public NewResultActivity target;

  @UiThread
  public NewResultActivity_ViewBinding(NewResultActivity target, View source) {
    // The target is kept so unbind can reach the fields it clears, and it is null after unbind.
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has another type, so a
    // layout change that drops any of these views fails at bind time and not at first use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMainTip = Utils.findRequiredViewAsType(source, R.id.result_main_tip, "field 'tvMainTip'", TextView.class);
    target.tvSubTip = Utils.findRequiredViewAsType(source, R.id.result_sub_tip, "field 'tvSubTip'", TextView.class);
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.result_img, "field 'imgPic'", ImageView.class);
    target.functionItem1 = Utils.findRequiredViewAsType(source, R.id.result_function_1, "field 'functionItem1'", ResultFunctionItem.class);
    target.functionItem2 = Utils.findRequiredViewAsType(source, R.id.result_function_2, "field 'functionItem2'", ResultFunctionItem.class);
    // viewGroup and adView are both checked as RelativeLayout, so changing either to another
    // container class breaks binding here.
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.result_ad_group, "field 'viewGroup'", RelativeLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.result_ad_view, "field 'adView'", RelativeLayout.class);
    // The _1 views have ids of their own beside tvMainTip, tvSubTip and imgPic, so both sets must
    // exist in the layout.
    target.tvMainTip_1 = Utils.findRequiredViewAsType(source, R.id.result_main_tip_1, "field 'tvMainTip_1'", TextView.class);
    target.tvSubTip_1 = Utils.findRequiredViewAsType(source, R.id.result_sub_tip_1, "field 'tvSubTip_1'", TextView.class);
    target.imgPic_1 = Utils.findRequiredViewAsType(source, R.id.result_img_1, "field 'imgPic_1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewResultActivity target = this.target;
    // Calling unbind twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity object from holding its views after unbinding.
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
