/*
 * A dialog offering three compression options for the videos selected in VideoCompressFrag. create
 * inflates dialog_video_compress and shows the first selected video's thumbnail, the selection
 * count, the total size and a savings estimate per option. The choice is written straight into the
 * static VideoCompressFrag.compressLevel: 3, 2 or 1 for the first, second and third option. create
 * resets that level to 3. Confirm logs an event, dismisses the dialog and calls the
 * CompressCallback. Tapping the close area only dismisses.
 */
package com.bx.ads;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrelor.word.modules.videocompress.VideoCompressFrag;

public class VideoCompressDialog extends Dialog {
    /**
     * The builder argument is ignored; Builder.create configures everything.
     */
    private VideoCompressDialog(Context context, int themeResId, Builder builder) {
        super(context, themeResId);
    }

    public static class Builder {

        /**
         * This window type is set on each created dialog, and nothing in the builder changes it.
         */
        private int windowType = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
         Context context;



        /**
         * These fields are reassigned by bindViews on every create, so they refer to the views of
         * the most recently created dialog.
         */
        private ImageView thumbnail;      // 视频预览
        private TextView titleText;       // 标题
        private TextView countText;       // 已勾选N个视频
        private TextView totalSizeText;   // 总大小
        private ImageView tipIcon;        // 提示图标
        private TextView hintText;        // 提示文本

        private LinearLayout option1Layout;  // 选项1
        private TextView option1Text;
        private ImageView option1Icon;

        private LinearLayout option2Layout;  // 选项2
        private TextView option2Text;
        private ImageView option2Icon;

        private LinearLayout option3Layout;  // 选项3
        private TextView option3Text;
        private ImageView option3Icon;

        private TextView confirmButton;      // 确认按钮
        private RelativeLayout closeArea;
        private LinearLayout contentLayout;

        /**
         * This is read when confirm is tapped, so a later setListener call also affects dialogs
         * already created.
         */
        private CompressCallback listener;



        // 构造方法
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(CompressCallback listener) {
            this.listener = listener;
            return this;
        }

        // 绑定视图的方法
        private void bindViews(View view) {
            // Each of these ids must exist in dialog_video_compress, because create uses these
            // fields without null checks.
            closeArea = view.findViewById(R.id.area);
            contentLayout = view.findViewById(R.id.contentLayout);
            thumbnail = view.findViewById(R.id.img);
            titleText = view.findViewById(R.id.tvTitle);
            countText = view.findViewById(R.id.countText);
            totalSizeText = view.findViewById(R.id.totalSizeText);

            tipIcon = view.findViewById(R.id.tipIcon);
            hintText = view.findViewById(R.id.hintText);
            // 压缩选项
            option1Layout = view.findViewById(R.id.option1Layout);
            option1Text = view.findViewById(R.id.option1Text);
            option1Icon = view.findViewById(R.id.option1Icon);

            option2Layout = view.findViewById(R.id.option2Layout);
            option2Text = view.findViewById(R.id.option2Text);
            option2Icon = view.findViewById(R.id.option2Icon);

            option3Layout = view.findViewById(R.id.option3Layout);
            option3Text = view.findViewById(R.id.option3Text);
            option3Icon = view.findViewById(R.id.option3Icon);
            // 按钮
            confirmButton = view.findViewById(R.id.confirmButton);
        }
        @SuppressLint({"MissingInflatedId", "NewApi"})
        public VideoCompressDialog create() {
            @SuppressLint("WrongConstant") LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Initialize VideoCompressDialog
            final VideoCompressDialog dialog = new VideoCompressDialog(context, R.style.dialog, this);
            // Inflate the custom layout
            View layout = inflater.inflate(R.layout.dialog_video_compress, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // Set window type
            dialog.getWindow().setType(windowType);

            // 绑定所有视图
            bindViews(layout);
            // Set click listener for the close area
            closeArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A failed dismiss is ignored. The close area only dismisses and never calls
                    // the listener.
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            });
            // Returning true consumes every touch on the content layout, so those touches are not
            // passed on to any parent view's click handling.
            contentLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });


            // 设置初始数据
            tipIcon.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            // With no selection, the thumbnail, count and size texts keep their layout defaults,
            // but the option icons and compressLevel are still reset below.
            if (VideoCompressFrag.selectedVideos != null && VideoCompressFrag.selectedVideos.size() != 0) {
                // 加载视频缩略图
                Glide.with(context)
                        .load(VideoCompressFrag.selectedVideos.get(0).getPath())
                        .into(thumbnail);
                // The count is formatted into the "N videos selected" label, for example 3
                // selected videos gives 已勾选3个视频.
                countText.setText(String.format("已勾选%d个视频",VideoCompressFrag.selectedVideos.size()));
                // 计算预计节省空间
                long totalSavedSpace = VideoCompressFrag.getSelectedSize();
                // The selected size is shown as the total, and each option estimate is a fixed
                // fraction of it.
                totalSizeText.setText(""+SizeUtils.formatSize(totalSavedSpace));
                // Example: for 100 MB selected, the three estimates are 92 MB, 72.4 MB and 46.4
                // MB. The (long) cast truncates each to whole bytes before formatting.
                option1Text.setText("预计可节省" + SizeUtils.formatSize((long) (0.92f * totalSavedSpace)));
                option2Text.setText("预计可节省" + SizeUtils.formatSize((long) (0.724f * totalSavedSpace)));
                option3Text.setText("预计可节省" + SizeUtils.formatSize((long) (0.464f * totalSavedSpace)));
            }
            // 设置选中状态
            option1Icon.setImageResource(R.mipmap.video_select_current);
            option2Icon.setImageResource(R.mipmap.ic_video_unselect);
            option3Icon.setImageResource(R.mipmap.ic_video_unselect);

            // The first option is the default every time a dialog is created, overriding any level
            // left by an earlier dialog.
            VideoCompressFrag.compressLevel = 3;

            // 选项点击监听
            // The listeners keep this dialog's icons; a later create() rebinds the builder's fields.
            final ImageView icon1 = option1Icon, icon2 = option2Icon, icon3 = option3Icon;
            // Each option marks its own icon as selected and the other two as unselected, then
            // stores its level, so only the last tap before confirm counts.
            option1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    icon1.setImageResource(R.mipmap.video_select_current);
                    icon2.setImageResource(R.mipmap.ic_video_unselect);
                    icon3.setImageResource(R.mipmap.ic_video_unselect);
                    VideoCompressFrag.compressLevel = 3;
                }
            });

            option2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    icon1.setImageResource(R.mipmap.ic_video_unselect);
                    icon2.setImageResource(R.mipmap.video_select_current);
                    icon3.setImageResource(R.mipmap.ic_video_unselect);
                    VideoCompressFrag.compressLevel = 2;
                }
            });

            option3Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    icon1.setImageResource(R.mipmap.ic_video_unselect);
                    icon2.setImageResource(R.mipmap.ic_video_unselect);
                    icon3.setImageResource(R.mipmap.video_select_current);
                    VideoCompressFrag.compressLevel = 1;

                }
            });

            // Set click listener for the confirm button
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event is logged before dismissing, whether or not a listener is set.
                    Analytics.onEvent("can_compression_compression_click");
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    // Dismissal comes first, so the listener runs with the dialog already closed
                    // and compressLevel holding the last chosen option.
                    if (listener != null) {
                        listener.onConfirm(view);
                    }
                }
            });

            // Set dialog properties
            dialog.setCancelable(true);
            // Back presses and outside touches close the dialog without calling the listener.
            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }
    }

    /**
     * This is the only callback for the confirm button; it receives the tapped view.
     */
    public interface CompressCallback {
        void onConfirm(View view);
    }
}
