/*
 * Lists the audio or document files of one WeChat or QQ clean source and lets the user pick rows
 * one by one, or all at once, and then delete them after a confirmation dialog. initViews reads
 * the "type" and "clean_type" arguments. It picks a FileCleanSource held statically by the QQ or
 * WeChat clean activity, then builds the list, the dialog and the click handlers. The adapter, the
 * delete button label and the confirm handler all read the shared selection state: selectAllMode,
 * allSelected and selectedFiles. Each deletion removes files from disk and lowers the source's
 * total, and lowerCleanBean also lowers the scan counters kept statically in NewMainFragment.
 */
package com.cyrelor.word.modules.main.wechatclean.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.ads.DensityUtils;
import com.bx.ads.TaskExecutor;
import com.bx.ads.FileInfo;
import com.bx.ads.Logger;
import com.bx.ads.DialogBuilder;
import com.bx.ads.DialogButton;
import com.bx.ads.DialogActionListener;
import com.bx.ads.FileCleanSource;
import com.bx.ads.FileCopyUtil;
import com.bx.ads.SizeFormatter;
import com.bx.ads.Analytics;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.base.AbstractBaseFragment;
import com.cyrelor.word.modules.main.deepclean.dialog.BottomOperationDialog;
import com.cyrelor.word.modules.main.deepclean.dialog.EmptyView;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.main.wechatclean.qq.CleanQQActivity;
import com.cyrelor.word.modules.main.wechatclean.qq.QQCleanActivity;
import com.cyrelor.word.modules.main.wechatclean.wechat.CleanChatActivity;
import com.cyrelor.word.modules.main.wechatclean.wechat.WeChatCleanActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WeChatFileFragment extends AbstractBaseFragment {
    public View rootView;
    public LinearLayout operationBar;
    public RecyclerView recyclerView;
    public LinearLayout bottomBar;
    public TextView selectAllButton;
    public TextView deleteButton;
    /**
     * While this is true, the adapter ignores each row's own isSelected flag and draws every row
     * from allSelected. Only tapping a row's check box sets it back to false.
     */
    public boolean selectAllMode; // True if "select all" was clicked
    public boolean allSelected; // True if select-all is checked
    public FileAdapter fileAdapter;
    /**
     * Holds the FileInfo objects tapped in per-item mode. They come from allFiles.get(position),
     * so they are the same objects the list shows.
     */
    public List<FileInfo> selectedFiles = new ArrayList<>();
    /**
     * Replaced in initViews by fileSource.getFiles(), and stays this empty list when the arguments
     * match no source.
     */
    public List<FileInfo> allFiles = new ArrayList<>();
    public BottomOperationDialog deleteDialog;
    public int fileType; // 1=picture, 2=audio, 4=video, 8=file, 16=emoji
    /**
     * Set only when "type" is 2 or 8 and "clean_type" equals one of the two CLEAN_TYPE constants.
     * Otherwise it stays null.
     */
    public FileCleanSource fileSource;
    /**
     * Used only in log lines here, together with statsTag.
     */
    public String routePath;
    public String cleanType;
    public String statsTag;
    /**
     * Appended after the file count in the delete button label. It keeps this default for type 2
     * and switches to the file label for type 8.
     */
    public String typeName = "语音";

    /**
     * The bundle is expected to carry an int "type" (see fileType) and a String "clean_type".
     * initViews reads both.
     */
    public static WeChatFileFragment newInstance(Bundle args) {
        WeChatFileFragment fragment = new WeChatFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If the fragment's view is recreated, the first inflated view is handed back.
        // onViewCreated still runs initViews again, which rebuilds the adapter, dialog and
        // listeners.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.f_wechat_file, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public void initViews(View rootView) {
        // getInt returns 0 for a missing key, and 0 matches neither branch below, so no source is
        // chosen.
        this.fileType = getArguments().getInt("type");
        String cleanType = getArguments().getString("clean_type");
        this.cleanType = cleanType;
        // Only types 2 and 8 pick a source. For types 1, 4 or 16, fileSource stays null and
        // allFiles keeps its earlier value, which is empty on first creation, so the list shows
        // the empty view.
        if (this.fileType != 2) {
            if (this.fileType == 8) {
                // The constant is the receiver of equals, so a null cleanType just fails the test
                // instead of throwing.
                if (CleanQQActivity.CLEAN_TYPE.equals(cleanType)) {
                    this.fileSource = QQCleanActivity.fileCleanSource;
                    this.routePath = "/app/CleanQQActivity";
                    this.statsTag = "qq_clean_file";
                } else if (CleanChatActivity.CLEAN_TYPE.equals(this.cleanType)) {
                    this.fileSource = WeChatCleanActivity.fileCleanSource;
                    this.routePath = "/app/CleanChatActivity";
                    this.statsTag = "wx_clean_file";
                    Logger.log("MM_WECHAT_FILE", this.routePath + ", wx_clean_file");
                }
                this.typeName = "文件";
            }
        } else {
            if (CleanQQActivity.CLEAN_TYPE.equals(cleanType)) {
                this.fileSource = QQCleanActivity.audioCleanSource;
                this.routePath = "/app/CleanQQActivity";
                this.statsTag = "qq_clean_audio";
            } else if (CleanChatActivity.CLEAN_TYPE.equals(this.cleanType)) {
                this.fileSource = WeChatCleanActivity.audioCleanSource;
                this.routePath = "/app/CleanChatActivity";
                this.statsTag = "wx_clean_audio";
                Logger.log("MM_WECHAT_FILE", this.routePath + ", wx_clean_audio");
            }
            this.typeName = "语音";
        }
        Logger.log("MM_WECHAT_FILE", this.routePath + ", " + this.statsTag);
        // Without a source, allFiles keeps its current list rather than being set to null.
        if (this.fileSource != null) {
            this.allFiles = this.fileSource.getFiles();
        }
        this.operationBar = rootView.findViewById(R.id.ll_operation_bar);
        this.recyclerView = rootView.findViewById(R.id.rv);
        this.bottomBar = rootView.findViewById(R.id.fl_total_delete);
        this.selectAllButton = rootView.findViewById(R.id.tv_all_select_cb);
        this.deleteButton = rootView.findViewById(R.id.fl_delete);
        
        // The adapter reads allFiles, selectAllMode and allSelected from this fragment at bind
        // time. Every change to them is followed by a notify call.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.fileAdapter = new FileAdapter();
        this.recyclerView.setAdapter(this.fileAdapter);
        // The dialog has a single highlighted delete button. Dismissing it through cancel goes to
        // onCancel, and that only reports analytics.
        ArrayList<DialogButton> buttons = new ArrayList<>();
        DialogButton confirmButton = new DialogButton();
        confirmButton.setText("删除");
        confirmButton.setHighlight(true);
        confirmButton.setTextColor(R.color.dialog_red_text);
        buttons.add(confirmButton);
        float radius = DensityUtils.dp2px(4.0f);
        // Eight copies of one 4dp radius converted to pixels, the length Android corner-radii
        // arrays use. The same array is given for both the dialog and its buttons.
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        DialogBuilder builder = new DialogBuilder();
        builder.setButtons(buttons);
        builder.setTitle("确认删除选中文件？删除后不可恢复");
        builder.setDialogRadii(radii);
        builder.setCancelable(true);
        builder.setTitleTextSize(14);
        builder.setButtonRadii(radii);
        this.deleteDialog = builder.build();
        this.deleteDialog.setButtonTextSize(16);
        this.deleteDialog.setOnActionListener(new DialogActionListener() {

            @Override
            public void onCancel(List<DialogButton> list) {
                // The analytics event depends on which app is being cleaned. Any other cleanType
                // sends nothing.
                if (CleanChatActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType)) {
                    Analytics.onEvent("wechat_delete_window_cancel_click");
                    return;
                }
                if (CleanQQActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType)) {
                    Analytics.onEvent("qq_delete_window_cancel_click");
                }
            }

            @Override
            public void onConfirm(DialogButton dialogButton) {
                if (CleanChatActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType)) {
                    Analytics.onEvent("wechat_delete_window_delete_click");
                } else if (CleanQQActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType)) {
                    Analytics.onEvent("qq_delete_window_delete_click");
                }
                // The dialog is dismissed before any deletion starts, so the list refresh below
                // happens with the dialog closed.
                WeChatFileFragment.this.deleteDialog.dismiss();
                // Deletion runs only for the button carrying the same label text that was set on
                // confirmButton above.
                if (dialogButton.getText().equals("删除")) {
                    // In select-all mode, nothing is deleted unless allSelected is true. The
                    // delete button opens this dialog only in that state or when selectedFiles is
                    // non-empty.
                    if (WeChatFileFragment.this.selectAllMode) {
                        // 全选模式：删除所有文件
                        if (WeChatFileFragment.this.allSelected) {
                            // 后台删除使用列表副本，避免与下面的清空操作冲突
                            final List<FileInfo> filesToDelete = new ArrayList<>(WeChatFileFragment.this.allFiles);
                            // The files are removed from disk on TaskExecutor's thread. The
                            // counter updates and list clearing below run right away on the
                            // calling thread, without waiting for it.
                            TaskExecutor.getInstance().execute(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        for (FileInfo fileInfo : filesToDelete) {
                                            FileCopyUtil.deleteFile(new File(fileInfo.getPath()));
                                        }
                                    } catch (Exception e) {
                                        // Any exception ends the loop early and is only printed.
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // Lowers the NewMainFragment counters once per file. For example,
                            // three WeChat audio files of 1,000, 2,000 and 500 bytes lower
                            // wechatCleanBean's total and audioSize by 3,500.
                            for (FileInfo fileInfo : filesToDelete) {
                                lowerCleanBean(fileInfo);
                            }
                            // 清空所有文件列表
                            WeChatFileFragment.this.allFiles.clear();
                            
                            // 清空对应clean源的总大小
                            WeChatFileFragment.this.fileSource.setTotalSize(0L);
                            
                            // With allFiles empty, getItemCount returns 1 and getItemViewType
                            // returns 0, so the list now shows the single empty view.
                            WeChatFileFragment.this.fileAdapter.notifyDataSetChanged();
                            // selectAllMode stays true, so updateDeleteButtonView takes its
                            // select-all branch and shows the plain gray label.
                            WeChatFileFragment.this.allSelected = false;
                            WeChatFileFragment.this.updateDeleteButtonView();
                        }
                    } else {
                        // 非全选模式：只删除选中的文件
                        if (!WeChatFileFragment.this.selectedFiles.isEmpty()) {
                            // This path deletes each file synchronously on the calling thread,
                            // unlike the select-all path. Each file's size is subtracted from the
                            // bean's total and from the field for the current fileType. For
                            // example, WeChat videos of 3,000,000 and 2,000,000 bytes lower both
                            // totalSize and videoSize by 5,000,000. Any cleanType and fileType
                            // pair not listed in lowerCleanBean still deletes the file but changes no counter.
                            for (final FileInfo fileInfo : WeChatFileFragment.this.selectedFiles) {
                                // 删除文件
                                FileCopyUtil.deleteFile(new File(fileInfo.getPath()));
                                // This is the source's own running total, which the select-all
                                // label reads. The NewMainFragment counters are lowered separately
                                // on the next line.
                                WeChatFileFragment.this.fileSource.setTotalSize(WeChatFileFragment.this.fileSource.getTotalSize() - fileInfo.getSize());
                                
                                lowerCleanBean(fileInfo);
                            }
                            // 从文件列表中移除已删除的文件
                            WeChatFileFragment.this.allFiles.removeAll(WeChatFileFragment.this.selectedFiles);
                            // Clearing selectedFiles after removeAll sends the button back to its
                            // gray, count-free label. The next Delete tap then opens no dialog
                            // until a row is picked again.
                            WeChatFileFragment.this.selectedFiles.clear();
                            WeChatFileFragment.this.fileAdapter.notifyDataSetChanged();
                            WeChatFileFragment.this.updateDeleteButtonView();
                        }
                    }
                }
            }
        });
        // Each tap flips allSelected and enters select-all mode, whatever rows were picked one by
        // one before.
        this.selectAllButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CleanChatActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType)) {
                    Analytics.onEvent("wechat_manual_all_click");
                } else if (CleanQQActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType)) {
                    Analytics.onEvent("qq_manual_all_click");
                }
                Logger.log("MM_WECHAT_FILE", WeChatFileFragment.this.routePath + ": select_all: " + WeChatFileFragment.this.statsTag);
                // This is set to true on every tap. From now on rows follow allSelected until a
                // row's check box is tapped.
                WeChatFileFragment.this.selectAllMode = true;
                // 切换全选状态
                WeChatFileFragment.this.allSelected = !WeChatFileFragment.this.allSelected;
                
                // getResources needs the fragment to be attached to an activity. The icon is
                // updated only in that case.
                if (WeChatFileFragment.this.isAdded()) {
                    Drawable drawable = WeChatFileFragment.this.getResources().getDrawable(WeChatFileFragment.this.allSelected ? R.drawable.ic_all_checked : R.drawable.ic_all_unchecked);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    WeChatFileFragment.this.selectAllButton.setCompoundDrawables(drawable, null, null, null);
                }
                // The label turns red when everything is selected and gray otherwise, matching the
                // delete button's background from updateDeleteButtonView.
                WeChatFileFragment.this.selectAllButton.setTextColor(WeChatFileFragment.this.getResources().getColor(WeChatFileFragment.this.allSelected ? R.color.dialog_red_text : R.color.disable_gray));
                
                // 更新RecyclerView中的复选框状态
                WeChatFileFragment.this.fileAdapter.notifyDataSetChanged();
                
                // 如果全选被取消，清空选中文件列表
                if (!WeChatFileFragment.this.allSelected) {
                    // Emptying selectedFiles here keeps a later switch back to per-item mode from
                    // counting files picked before select-all; their rows are unchecked with it.
                    for (FileInfo file : WeChatFileFragment.this.selectedFiles) {
                        file.setSelected(false);
                    }
                    WeChatFileFragment.this.selectedFiles.clear();
                }
                WeChatFileFragment.this.updateDeleteButtonView();
            }
        });
        // The dialog opens only when confirming would delete something. Otherwise a tap just logs
        // and sends analytics.
        this.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CleanChatActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType)) {
                    Analytics.onEvent("wechat_manual_delete_click");
                } else if (CleanQQActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType)) {
                    Analytics.onEvent("qq_manual_delete_click");
                }
                Logger.log("MM_WECHAT_FILE", WeChatFileFragment.this.routePath + WeChatFileFragment.this.statsTag);
                if (WeChatFileFragment.this.selectAllMode) {
                    // 全选模式下，只有全部选中时才弹窗
                    if (WeChatFileFragment.this.allSelected) {
                        // The host activity is passed as the dialog's context.
                        WeChatFileFragment.this.deleteDialog.showDialog(WeChatFileFragment.this.getActivity());
                        if (CleanChatActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType)) {
                            Analytics.onEvent("wechat_delete_window_show");
                        } else if (CleanQQActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType)) {
                            Analytics.onEvent("qq_delete_window_show");
                        }
                    }
                } else {
                    // 非全选模式下，只有有选中项时才弹窗
                    if (!WeChatFileFragment.this.selectedFiles.isEmpty()) {
                        WeChatFileFragment.this.deleteDialog.showDialog(WeChatFileFragment.this.getActivity());
                        if (CleanChatActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType)) {
                            Analytics.onEvent("wechat_delete_window_show");
                        } else if (CleanQQActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType)) {
                            Analytics.onEvent("qq_delete_window_show");
                        }
                    }
                }
            }
        });
        // With no files, select-all cannot be tapped, so select-all mode is never entered.
        // selectedFiles also stays empty, so Delete never opens the dialog.
        if (this.allFiles == null || this.allFiles.size() <= 0) {
            this.selectAllButton.setClickable(false);
        } else {
            this.selectAllButton.setClickable(true);
        }
    }


    /**
     * Lowers the scan's counters (NewMainFragment.wechatCleanBean or qqCleanBean: the total and
     * the current fileType's size) by a deleted file's size.
     */
    public final void lowerCleanBean(FileInfo fileInfo) {
        // 更新统计数据（根据不同的clean类型和fileType）
        if (CleanChatActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType) && 1 == WeChatFileFragment.this.fileType) {
            // WeChat 图片
            NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - fileInfo.getSize());
            // For example, deleting a 2,048-byte WeChat picture lowers both the total and picSize
            // by 2,048.
            NewMainFragment.wechatCleanBean.setPicSize(NewMainFragment.wechatCleanBean.getPicSize() - fileInfo.getSize());
            // wechatCleanedSize grows by the same amount the counters shrink, but only while
            // MainActivity.countCleanedSize is true.
            if (MainActivity.countCleanedSize) {
                NewMainFragment.wechatCleanedSize += fileInfo.getSize();
            }
        } else if (CleanChatActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType) && 4 == WeChatFileFragment.this.fileType) {
            // WeChat 视频
            NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - fileInfo.getSize());
            NewMainFragment.wechatCleanBean.setVideoSize(NewMainFragment.wechatCleanBean.getVideoSize() - fileInfo.getSize());
            if (MainActivity.countCleanedSize) {
                NewMainFragment.wechatCleanedSize += fileInfo.getSize();
            }
        } else if (CleanChatActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType) && 2 == WeChatFileFragment.this.fileType) {
            // WeChat 音频
            NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - fileInfo.getSize());
            NewMainFragment.wechatCleanBean.setAudioSize(NewMainFragment.wechatCleanBean.getAudioSize() - fileInfo.getSize());
            if (MainActivity.countCleanedSize) {
                NewMainFragment.wechatCleanedSize += fileInfo.getSize();
            }
        } else if (CleanChatActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType) && 16 == WeChatFileFragment.this.fileType) {
            // WeChat 表情
            NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - fileInfo.getSize());
            NewMainFragment.wechatCleanBean.setEmojiSize(NewMainFragment.wechatCleanBean.getEmojiSize() - fileInfo.getSize());
            if (MainActivity.countCleanedSize) {
                NewMainFragment.wechatCleanedSize += fileInfo.getSize();
            }
        } else if (CleanChatActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType) && 8 == WeChatFileFragment.this.fileType) {
            // WeChat 文件
            NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - fileInfo.getSize());
            NewMainFragment.wechatCleanBean.setFileSize(NewMainFragment.wechatCleanBean.getFileSize() - fileInfo.getSize());
            if (MainActivity.countCleanedSize) {
                NewMainFragment.wechatCleanedSize += fileInfo.getSize();
            }
        } else if (CleanQQActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType) && 8 == WeChatFileFragment.this.fileType) {
            // QQ 文件
            NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - fileInfo.getSize());
            // The QQ branches mirror the WeChat ones, but act on qqCleanBean and add to
            // qqCleanedSize.
            NewMainFragment.qqCleanBean.setFileSize(NewMainFragment.qqCleanBean.getFileSize() - fileInfo.getSize());
            if (MainActivity.countCleanedSize) {
                NewMainFragment.qqCleanedSize += fileInfo.getSize();
            }
        } else if (CleanQQActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType) && 1 == WeChatFileFragment.this.fileType) {
            // QQ 图片
            NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - fileInfo.getSize());
            NewMainFragment.qqCleanBean.setPicSize(NewMainFragment.qqCleanBean.getPicSize() - fileInfo.getSize());
            if (MainActivity.countCleanedSize) {
                NewMainFragment.qqCleanedSize += fileInfo.getSize();
            }
        } else if (CleanQQActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType) && 4 == WeChatFileFragment.this.fileType) {
            // QQ 视频
            NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - fileInfo.getSize());
            NewMainFragment.qqCleanBean.setVideoSize(NewMainFragment.qqCleanBean.getVideoSize() - fileInfo.getSize());
            if (MainActivity.countCleanedSize) {
                NewMainFragment.qqCleanedSize += fileInfo.getSize();
            }
        } else if (CleanQQActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType) && 2 == WeChatFileFragment.this.fileType) {
            // QQ 语音
            NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - fileInfo.getSize());
            NewMainFragment.qqCleanBean.setAudioSize(NewMainFragment.qqCleanBean.getAudioSize() - fileInfo.getSize());
            if (MainActivity.countCleanedSize) {
                NewMainFragment.qqCleanedSize += fileInfo.getSize();
            }
        } else if (CleanQQActivity.CLEAN_TYPE.equals(WeChatFileFragment.this.cleanType) && 16 == WeChatFileFragment.this.fileType) {
            // QQ 表情
            NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - fileInfo.getSize());
            NewMainFragment.qqCleanBean.setEmojiSize(NewMainFragment.qqCleanBean.getEmojiSize() - fileInfo.getSize());
            if (MainActivity.countCleanedSize) {
                NewMainFragment.qqCleanedSize += fileInfo.getSize();
            }
        }
    }

    /**
     * Background and label follow four states: select-all with every file checked, select-all
     * unchecked, per-item with nothing picked, and per-item with picks. The text color is the same
     * in all four, and it is applied only while the fragment is attached.
     */
    public final void updateDeleteButtonView() {
        if (this.selectAllMode) {
            if (this.allSelected) {
                // 全部选中
                this.deleteButton.setBackgroundResource(R.color.dialog_red_text);
                if (isAdded()) {
                    this.deleteButton.setTextColor(getResources().getColor(R.color.wx_delete_text));
                }
                // The count comes from allFiles.size(), and the size is the source's stored total
                // rather than a sum over the files. The label reads the count, then typeName, then
                // the formatted size.
                this.deleteButton.setText("删除(" + (this.allFiles != null ? this.allFiles.size() : 0) + this.typeName + "," + SizeFormatter.formatSize(this.fileSource.getTotalSize()) + ")");
            } else {
                // 全选已取消
                this.deleteButton.setBackgroundResource(R.color.disable_gray);
                if (isAdded()) {
                    this.deleteButton.setTextColor(getResources().getColor(R.color.wx_delete_text));
                }
                this.deleteButton.setText("删除");
            }
        } else {
            // 非全选模式：按照selectedFiles数量判断
            if (this.selectedFiles.isEmpty()) {
                // 没有任何选中项
                this.deleteButton.setBackgroundResource(R.color.disable_gray);
                if (isAdded()) {
                    this.deleteButton.setTextColor(getResources().getColor(R.color.wx_delete_text));
                }
                this.deleteButton.setText("删除");
            } else {
                // 有选中项
                this.deleteButton.setBackgroundResource(R.color.delete_bg_selected);
                if (isAdded()) {
                    this.deleteButton.setTextColor(getResources().getColor(R.color.wx_delete_text));
                }
                // For example, two picked files of 1,500 and 2,500 bytes give a count of 2, and
                // getSelectedSize returns 4,000 for SizeFormatter to format.
                this.deleteButton.setText("删除(" + this.selectedFiles.size() + this.typeName + "," + SizeFormatter.formatSize(getSelectedSize()) + ")");
            }
        }
    }

    /**
     * Sums the sizes of the picked files into a long. It returns 0 when selectedFiles is empty.
     */
    public final long getSelectedSize() {
        long size = 0;
        for (FileInfo fileInfo : this.selectedFiles) {
            size += fileInfo.getSize();
        }
        return size;
    }

    /**
     * Inner adapter over the fragment's allFiles. It shows one placeholder row when there are no
     * files.
     */
    public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public FileAdapter() {
        }

        @Override
        public int getItemViewType(int position) {
            // View type 0 is the empty placeholder and 1 is a file row. The type depends only on
            // whether the list has entries, not on position.
            if (allFiles == null || allFiles.size() <= 0) {
                return 0;
            }
            return 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            if (viewType == 0) {
                final EmptyView emptyView = new EmptyView(viewGroup.getContext());
                emptyView.setTitle("暂无文件可清理");
                emptyView.setTitleVisiable(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                // The width is set to the screen width explicitly, on top of the MATCH_PARENT set
                // just above.
                layoutParams.width = DensityUtils.getScreenWidth(getActivity());
                emptyView.setLayoutParams(layoutParams);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // placeholder view.
                return new RecyclerView.ViewHolder(emptyView) {
                };
            }
            return new FileViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.i_cb_right_bg_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // The placeholder holder needs no binding. Only file rows reach the code below.
            if (!(holder instanceof FileViewHolder)) {
                return;
            }
            final FileViewHolder fileViewHolder = (FileViewHolder) holder;
            final FileInfo fileInfo = allFiles.get(position);
            fileViewHolder.nameText.setText(FileCopyUtil.getFileName(fileInfo.getPath()));
            // In select-all mode every row shows the same check state, whatever its own isSelected
            // flag says.
            if (selectAllMode) {
                fileViewHolder.checkBox.setImageResource(allSelected ? R.drawable.icon_checked : R.drawable.icon_uncheck);
            } else if (fileInfo.isSelected()) {
                fileViewHolder.checkBox.setImageResource(R.drawable.icon_checked);
            } else {
                fileViewHolder.checkBox.setImageResource(R.drawable.icon_uncheck);
            }
            if (fileType == 2) {
                fileViewHolder.iconView.setImageResource(R.drawable.ic_wx_voice);
            } else if (fileType == 8) {
                fileViewHolder.iconView.setImageResource(R.drawable.ic_wx_file);
            }
            // The extension checks are case-sensitive endsWith tests. For example, report.docx
            // gets the Word icon, while a name ending in .DOCX falls through to the generic file
            // icon.
            if (fileInfo.getPath().endsWith(".doc") || fileInfo.getPath().endsWith(".docx")) {
                fileViewHolder.iconView.setImageResource(R.drawable.img_word);
            } else if (fileInfo.getPath().endsWith(".xls") || fileInfo.getPath().endsWith(".xlsx")) {
                fileViewHolder.iconView.setImageResource(R.drawable.img_excel);
            } else if (fileInfo.getPath().endsWith(".ppt")) {
                fileViewHolder.iconView.setImageResource(R.drawable.img_ppt);
            } else if (fileInfo.getPath().endsWith(".pptx")) {
                fileViewHolder.iconView.setImageResource(R.drawable.img_ppt);
            } else if (fileInfo.getPath().endsWith(".pdf")) {
                fileViewHolder.iconView.setImageResource(R.drawable.img_pdf);
            } else if (fileInfo.getPath().endsWith(".zip")) {
                fileViewHolder.iconView.setImageResource(R.drawable.img_zip);
            } else {
                fileViewHolder.iconView.setImageResource(R.drawable.ic_wx_file);
            }
            // A new listener is attached on every bind. It captures the FileInfo and position
            // bound at that moment.
            fileViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 点击图标时取消全选模式，进行单个选中/取消
                    selectAllMode = false;
                    // Tapping a row leaves select-all mode. Rows then draw their own isSelected
                    // flags, and the button label counts only selectedFiles.
                    boolean isNowSelect = !fileInfo.isSelected();
                    fileInfo.setSelected(isNowSelect);
                    // 局部刷新该项
                    notifyItemChanged(position);
                    
                    // 更新selectedFiles列表
                    if (fileInfo.isSelected()) {
                        // 选中：加入selectedFiles
                        selectedFiles.add(fileInfo);
                    } else {
                        // 取消选中：从selectedFiles移除
                        selectedFiles.remove(fileInfo);
                    }
                    // Refreshes the label with the new count and summed size, or with the plain
                    // gray state once nothing is picked.
                    updateDeleteButtonView();
                }
            });
        }

        @Override
        public int getItemCount() {
            // An empty or null list still yields one item, so the placeholder row has a place to
            // show.
            if (allFiles != null && allFiles.size() > 0) {
                return allFiles.size();
            }
            return 1;
        }
    }

    /**
     * Holds the check box, name and type icon of one file row, found by id once when the row is
     * created.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkBox;
        public TextView nameText;
        public ImageView iconView;

        public FileViewHolder(View view) {
            super(view);
            this.checkBox = view.findViewById(R.id.iv_check_box);
            this.nameText = view.findViewById(R.id.tv_name);
            this.iconView = view.findViewById(R.id.iv_filetype);
        }
    }
}
