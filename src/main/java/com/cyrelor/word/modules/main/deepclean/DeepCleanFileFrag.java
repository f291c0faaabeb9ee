/*
 * Lists either audio or document entries from DeepCleanData, lets the user select them one by one
 * or all at once, and deletes the selection after a confirmation dialog. newInstance stores the
 * mode as an argument; onViewCreated reads it, builds the dialog, binds the views, picks the list
 * and installs listeners. items is the list on screen and selectedItems holds the chosen beans,
 * while each bean's own selected flag drives its icon. After every change, refreshActionBar
 * recomputes allSelected and the delete button from both lists. Confirming a delete removes files
 * through FileDeleter when DeleteSwitch allows it, posts an EventBus message and drops the beans
 * from the lists.
 */
package com.cyrelor.word.modules.main.deepclean;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.ads.FileDeleter;
import com.bx.ads.DensityUtils;
import com.bx.ads.DeleteSwitch;
import com.bx.ads.DeepCleanData;
import com.bx.ads.DeepCleanBean;
import com.bx.ads.BottomOperationDialogBuilder;
import com.bx.ads.BottomOperationBean;
import com.bx.ads.EventMessage;
import com.bx.ads.FileCopyUtil;
import com.bx.ads.OnOperationClickListener;
import com.bx.ads.Analytics;
import com.bx.ads.SizeFormatter;
import com.cyrelor.word.R;
import com.cyrelor.word.bean.CleanFunctionBean;
import com.cyrelor.word.modules.main.base.AbstractBaseFragment;
import com.cyrelor.word.modules.main.deepclean.dialog.BottomOperationDialog;
import com.cyrelor.word.modules.main.deepclean.dialog.EmptyView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DeepCleanFileFrag extends AbstractBaseFragment {
    /**
     * True only while every item is selected. The select-all click toggles it, and
     * refreshActionBar recomputes it from the list sizes.
     */
    public boolean allSelected;
    public BottomOperationDialog deleteDialog;
    public LinearLayout bottomBar;
    public TextView selectAllText, deleteButton;
    public FrameLayout selectAllLayout;

    public RecyclerView recyclerView;
    /**
     * Sum of getCount over selectedItems, written by refreshSelectedSize.
     */
    public int selectedSize;
    /**
     * Replaced in setupRecyclerView according to the mode. It appears in the delete button text
     * and in the empty-list title.
     */
    public String typeName = "图片";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * isFile=true shows DeepCleanData.fileList; isFile=false shows DeepCleanData.audioList.
     */
    public static DeepCleanFileFrag newInstance(boolean isFile) {
        DeepCleanFileFrag fragment = new DeepCleanFileFrag();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_file", isFile);
        fragment.setArguments(bundle);
        return fragment;
    }

    public View rootView;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated only once, so a later onCreateView returns the same view.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_deep_clean_file, viewGroup, false);
        }
        return rootView;
    }

    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A missing argument defaults to false, which is audio mode.
        isFileMode = getArguments().getBoolean("is_file", false);
        // The dialog builds without touching any views, so it can come before bindViews.
        showDeleteDialog();
        bindViews(view);
        setupRecyclerView();
        setClickListeners();
    }

    public boolean isFileMode;
    public LinearLayout contentLayout;

    public final void bindViews(View view) {
        contentLayout = view.findViewById(R.id.contentLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        bottomBar = view.findViewById(R.id.bottomBar);
        selectAllText = view.findViewById(R.id.selectAllText);
        deleteButton = view.findViewById(R.id.deleteButton);
        selectAllLayout = view.findViewById(R.id.selectAllLayout);
    }

    /**
     * Beans the user has chosen. The per-item toggle checks contains before adding, so a bean
     * appears at most once.
     */
    public List<DeepCleanBean> selectedItems = new ArrayList<>();
    public List<DeepCleanBean> items = new ArrayList<>();
    public FileAdapter adapter;

    public final void setupRecyclerView() {
        if (isFileMode) {
            // items takes the same list object DeepCleanData holds now, so removals through items
            // change that shared list.
            items = DeepCleanData.fileList;
            typeName = "文件";
        } else {
            items = DeepCleanData.audioList;
            typeName = "音频";
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FileAdapter();
        recyclerView.setAdapter(adapter);
    }

    public final void setClickListeners() {
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty list ignores the click and leaves allSelected unchanged.
                if (items != null && items.size() > 0) {
                    allSelected = !allSelected;
                    if (allSelected) {
                        selectedItems.clear();
                        selectedItems.addAll(items);
                        for (DeepCleanBean deepCleanBean : items) {
                            deepCleanBean.setSelected(true);
                        }
                    } else {
                        selectedItems.clear();
                        for (DeepCleanBean deepCleanBean : items) {
                            deepCleanBean.setSelected(false);
                        }
                    }
                    // Both bean flags and selectedItems changed, so every row and the action bar
                    // are redrawn.
                    adapter.notifyDataSetChanged();
                    refreshActionBar();
                }
            }

        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens only when something is selected.
                if (selectedItems != null && selectedItems.size() > 0) {
                    deleteDialog.show(getActivity());
                    Analytics.onEvent("depth_detail_delete_click");
                }
            }
        });
    }

    public final void refreshActionBar() {
        // For example, with 5 items and 5 selected, allSelected becomes true; with 3 selected, or
        // with both lists empty, it becomes false.
        if (items.isEmpty() || selectedItems.isEmpty() || selectedItems.size() != items.size()) {
            allSelected = false;
        } else {
            allSelected = true;
        }
        Drawable drawable = getResources().getDrawable(allSelected ? R.drawable.img_item_select_highlight : R.drawable.img_item_select_default);
        // setCompoundDrawables draws a drawable with the bounds it already has, so they are set to
        // its intrinsic size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        selectAllText.setCompoundDrawables(drawable, null, null, null);
        if (selectedItems.isEmpty()) {
            deleteButton.setBackgroundResource(R.color.menu_status_default);
            deleteButton.setText("删除");
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setBackgroundResource(R.color.menu_status_selected);
            deleteButton.setTextColor(getResources().getColor(R.color.menu_text_selected));
            // With two beans selected, the label reads the delete word, then in parentheses the
            // count 2, typeName, a comma and the formatted total from computeSelectedSize.
            deleteButton.setText("删除(" + (selectedItems != null ? selectedItems.size() : 0) + typeName + "," + SizeFormatter.formatSize(computeSelectedSize()) + ")");
            deleteButton.setEnabled(true);
        }
    }

    public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // View type 1 means real rows. Type 0 is the single placeholder row shown for an empty
            // list.
            if (items != null && items.size() > 0) {
                return 1;
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                EmptyView emptyView = new EmptyView(parent.getContext());
                emptyView.setTitle(String.format("暂无%s可清理", typeName));
                emptyView.setTitleVisiable(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The placeholder is stretched to the full screen width, whatever the parent's
                // width.
                params.width = DensityUtils.getScreenWidth(getActivity());
                emptyView.setLayoutParams(params);
                return new RecyclerView.ViewHolder(emptyView) {
                };
            } else {
                return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deep_clean_lar_icon, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FileViewHolder) {
                final FileViewHolder fileViewHolder = (FileViewHolder) holder;
                // Only real rows get a FileViewHolder, and they exist only when items is
                // non-empty, so position is a valid index here.
                final DeepCleanBean item = items.get(position);
                fileViewHolder.nameText.setText(FileCopyUtil.getFileName(item.getPath()));
                fileViewHolder.sizeText.setText(SizeFormatter.formatSize(item.getSize()));
                if (item.isSelected()) {
                    fileViewHolder.icon.setImageResource(R.drawable.img_delete_selected);
                } else {
                    fileViewHolder.icon.setImageResource(R.drawable.img_delete_default);
                }
                if (!isFileMode) {
                    fileViewHolder.typeIcon.setImageResource(R.drawable.img_audio);
                } else {
                    // Matching is by case-sensitive suffix, so a path ending in ".DOC" gets the
                    // generic file icon.
                    if (item.getPath().endsWith(".doc") || item.getPath().endsWith(".docx")) {
                        fileViewHolder.typeIcon.setImageResource(R.drawable.img_word);
                    } else if (item.getPath().endsWith(".xls") || item.getPath().endsWith(".xlsx")) {
                        fileViewHolder.typeIcon.setImageResource(R.drawable.img_excel);
                    } else if (item.getPath().endsWith(".ppt") || item.getPath().endsWith(".pptx")) {
                        fileViewHolder.typeIcon.setImageResource(R.drawable.img_ppt);
                    } else if (item.getPath().endsWith(".pdf")) {
                        fileViewHolder.typeIcon.setImageResource(R.drawable.img_pdf);
                    } else if (item.getPath().endsWith(".zip")) {
                        fileViewHolder.typeIcon.setImageResource(R.drawable.img_zip);
                    } else {
                        fileViewHolder.typeIcon.setImageResource(R.drawable.img_file);
                    }
                }
                fileViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean's flag is flipped first, and selectedItems is then brought into
                        // line with the new value.
                        item.setSelected(!item.isSelected());
                        notifyDataSetChanged();
                        if (!item.isSelected()) {
                            selectedItems.remove(item);
                        } else {
                            // The contains check prevents duplicates if a bean is somehow already
                            // listed.
                            if (!selectedItems.contains(item)) {
                                selectedItems.add(item);
                            }
                        }
                        refreshActionBar();
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // An empty or null list still reports one row, so the placeholder is shown.
            if (items != null && items.size() > 0) {
                return items.size();
            }
            return 1;
        }
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon, typeIcon;
        public TextView nameText, sizeText;

        public FileViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            nameText = itemView.findViewById(R.id.tv_name);
            typeIcon = itemView.findViewById(R.id.ivTypeIcon);
            sizeText = itemView.findViewById(R.id.tv_size);
        }
    }

    public final void showDeleteDialog() {
        ArrayList<BottomOperationBean> operations = new ArrayList<>();
        BottomOperationBean bottomOperationBean = new BottomOperationBean();
        bottomOperationBean.setTitle("删除");
        bottomOperationBean.setHighlighted(true);
        bottomOperationBean.setTextColor(R.color.dialog_red_text);
        operations.add(bottomOperationBean);
        // 10dp in pixels, repeated in eight equal array entries. The array is used for both the
        // title corners and the dialog corners.
        float radius = DensityUtils.dp2px(10.0F);
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        BottomOperationDialogBuilder builder = new BottomOperationDialogBuilder();
        builder.setOperations(operations);
        builder.setTitle("确认删除选中文件？删除后不可恢复");
        builder.setTitleCorners(radii);
        builder.setShowTitle(true);
        builder.setTitleTextSize(14);
        builder.setCorners(radii);
        deleteDialog = builder.build();
        deleteDialog.setItemTextSize(16);
        deleteDialog.setOnOperationClickListener(new OnOperationClickListener() {
            @Override
            public void onOperationClick(BottomOperationBean bean) {
                deleteDialog.dismiss();
                // The title identifies the single operation added above.
                if (bean.getTitle().equals("删除")) {
                    if (DeleteSwitch.isEnabled()) {
                        // Iterates items and checks membership, so only selected beans still shown
                        // are passed to FileDeleter. File mode passes 1003 and audio mode passes
                        // 1002. When DeleteSwitch is off, no file is deleted, yet the beans are
                        // still removed from the lists below.
                        for (DeepCleanBean item : items) {
                            if (selectedItems.contains(item)) {
                                if (isFileMode) {
                                    FileDeleter.delete(getContext(), 1003, item.getPath());
                                } else {
                                    FileDeleter.delete(getContext(), 1002, item.getPath());
                                }
                            }
                        }
                    }
                    // Must run while selectedItems still holds the deleted beans.
                    refreshSelectedSize();
                    // computeSelectedSize is read before selectedItems is cleared further down;
                    // after the clear it would return 0.
                    EventBus.getDefault().post(new EventMessage(80009,new CleanFunctionBean(1,computeSelectedSize())));
                    items.removeAll(selectedItems);
                    if (isFileMode) {
                        DeepCleanData.fileList.removeAll(selectedItems);
                    } else {
                        DeepCleanData.audioList.removeAll(selectedItems);
                    }
                    // Cleared only after both lists are updated. refreshActionBar then finds
                    // nothing selected and disables the delete button.
                    selectedItems.clear();
                    adapter.notifyDataSetChanged();
                    refreshActionBar();
                }
            }
        });
    }

    public final void refreshSelectedSize() {
        selectedSize = 0;
        for (DeepCleanBean item : selectedItems) {
            // Adds each bean's getCount rather than its size.
            selectedSize += item.getCount();
        }
    }

    public final long computeSelectedSize() {
        // Accumulates each bean's getSize in a long; an empty selection gives 0.
        long size = 0;
        for (DeepCleanBean item : selectedItems) {
            size += item.getSize();
        }
        return size;
    }
}
