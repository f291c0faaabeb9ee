/*
 * Builds and immediately shows a loading dialog from the dialog_loading layout, with an animated
 * progress bar and an optional message. The caller gets back the shown Dialog and is responsible
 * for dismissing it. A back press cancels it, but a touch outside does not.
 */
package com.bx.ads;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {
    /**
     * 显示加载弹窗
     * @param context  上下文环境
     * @param message 显示内容
     */
    public static Dialog showLoading(Context context, String message){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading,null);
        LinearLayout ll_loading=  view.findViewById(R.id.ll_loading);
        TextView tv_message = view.findViewById(R.id.tv_message);
        ProgressBar pb_loading = view.findViewById(R.id.pb_loading);
        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)){
            tv_message.setText(message);
        }
        //加载进度条动画
        Animation loadingAnimation = AnimationUtils.loadAnimation(context,R.anim.loading_animation);
        // The cast requires the loading_animation resource to have a set as its root element; a
        // single animation there would throw ClassCastException.
        AnimationSet animationSet = (AnimationSet)loadingAnimation;
        //给进度条加载 设置动画
        pb_loading.startAnimation(animationSet);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        //可取消
        loadingDialog.setCancelable(true);
        //点击加载框以外的区域不取消
        loadingDialog.setCanceledOnTouchOutside(false);
        //设置内容视图
        loadingDialog.setContentView(ll_loading, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        //设置窗口参数
        Window window = loadingDialog.getWindow();
        // The attributes are edited on the window's own object and written back with
        // setAttributes, so the full width, wrapped height and centring take effect.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wlp);
        //显示
        loadingDialog.show();
        return loadingDialog;
    }
}
