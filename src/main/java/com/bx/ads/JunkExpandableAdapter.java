/*
 * Backs a pinned-header expandable list of junk scan results, where each group is a JunkGroup
 * whose children are CacheItemBase entries; group rows show title, size, a loading checkbox and an
 * expand arrow, and child rows show name, size, a description and a checkbox. Clicking a child's
 * checkbox, a loaded group's checkbox or the pinned header changes the selected and
 * partiallySelected flags on the shared group and item objects, redraws the whole list and
 * notifies the selection listener. The pinned header list view asks getPinnedHeaderState for a
 * header mode and calls configurePinnedHeader to fill the header from the group at that position.
 * After release the count methods report zero.
 */
package com.bx.ads;

import android.app.Activity;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrelor.word.junkclean.view.CacheLoadingView;
import com.cyrelor.word.junkclean.view.PinnedHeaderExpandableListView;
import com.cyrelor.word.modules.storage.ScanDetialJunkActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for junk file expandable list view.
 */
public class JunkExpandableAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.PinnedHeaderAdapter {

    /**
     * Shared with the caller, not copied: the constructor and setGroups keep the given list, so
     * selection flags changed here show up in the caller's groups.
     */
    public List<ScanDetialJunkActivity.JunkGroup> groups = new ArrayList<>();
    public LayoutInflater inflater;
    public Activity activity;
    public PinnedHeaderExpandableListView listView;
    /**
     * Child counts the pinned header list view stores per group position through
     * setStoredChildCount; a position never stored reads back as 0.
     */
    public SparseIntArray childCounts = new SparseIntArray();

    /**
     * Told false after every selection change made from a child, group or header click; it may
     * stay null, and each call site checks for that.
     */
    public SelectionListener selectionListener;

    public JunkExpandableAdapter(Context context, List<ScanDetialJunkActivity.JunkGroup> groups,
                                 PinnedHeaderExpandableListView listView) {
        // The context must be an Activity, since the cast throws ClassCastException for any other
        // Context; it also supplies the inflater and the strings for risky items.
        this.activity = (Activity) context;
        this.listView = listView;
        this.groups = groups;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        ScanDetialJunkActivity.JunkGroup junkGroup = groups.get(groupPosition);
        return junkGroup.children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports the same id, 0.
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        // A recycled row is expected to carry the ChildViewHolder set as its tag when it was
        // inflated below, so the view lookups happen once per row view.
        if (convertView != null) {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.clean_listitem_details_cache, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.nameText = convertView.findViewById(R.id.details_item_title);
            childViewHolder.sizeText = convertView.findViewById(R.id.details_item_size);
            childViewHolder.descText = convertView.findViewById(R.id.details_item_desc);
            childViewHolder.checkBox = convertView.findViewById(R.id.details_item_checkbox);
            childViewHolder.itemIcon = convertView.findViewById(R.id.details_item_arrow);

            convertView.setTag(childViewHolder);
        }

        ScanDetialJunkActivity.JunkGroup junkGroup = groups.get(groupPosition);
        // If the group now has fewer children than the requested position, the row is returned
        // without rebinding and still shows what it showed before.
        if (childPosition >= junkGroup.children.size()) {
            return convertView;
        }

        final CacheItemBase item = junkGroup.children.get(childPosition);
        childViewHolder.nameText.setText(item.getName());
        childViewHolder.sizeText.setText(SizeFormatter.format(item.getSize()));
        // A new listener is set on every bind so it captures this item and group position, which
        // keeps a recycled row from toggling the item it showed earlier.
        childViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                boolean selected = !item.isSelected();
                item.setSelected(selected);
                // Unchecking a child clears the group's full-selection flag, checking one clears
                // its partial flag, and the group's refresh method runs afterwards; the full
                // redraw then lets the group row's checkbox drawable follow.
                if (!selected) {
                    groups.get(groupPosition).selected = selected;
                    groups.get(groupPosition).refreshSelected();
                } else {
                    groups.get(groupPosition).partiallySelected = false;
                    groups.get(groupPosition).refreshPartial();
                }
                notifyDataSetChanged();
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(false);
                }
            }
        });
        // Safe items are labelled recommended, others to be cleaned; a SystemJunkItem that needs a
        // warning replaces that text with the to-be-cleaned string followed by the risky label in
        // square brackets.
        if (item.isSafe()) {
            childViewHolder.descText.setText(R.string.details_item_recommended);
        } else {
            childViewHolder.descText.setText(R.string.details_item_to_be_clean);
        }
        if (item instanceof SystemJunkItem) {
            SystemJunkItem systemJunkItem = (SystemJunkItem) item;
            if (systemJunkItem.needsWarning()) {
                childViewHolder.descText.setText(activity.getString(R.string.details_item_to_be_clean) +
                        String.format("[%s]", activity.getString(R.string.df_risky)));
            }
        }
        // Both branches set a background, so a recycled row never keeps the previous item's
        // checked look.
        if (item.isSelected()) {
            childViewHolder.checkBox.setBackgroundResource(R.drawable.icon_select_selected);
        } else {
            childViewHolder.checkBox.setBackgroundResource(R.drawable.select_view_selector);
        }
        // Set even when null, so a recycled row does not keep the previous item's icon.
        childViewHolder.itemIcon.setImageDrawable(item.getIcon());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // groups is null after release, and a null group entry also counts as having no children.
        if (groups == null) {
            return 0;
        }
        if (groups.get(groupPosition) == null) {
            return 0;
        }
        return groups.get(groupPosition).children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (groups == null) {
            return 0;
        }
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;

        final ScanDetialJunkActivity.JunkGroup junkGroup = groups.get(groupPosition);

        if (convertView != null) {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.clean_listitem_details_group, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.container = convertView.findViewById(
                    R.id.details_group_container);
            groupViewHolder.nameText = convertView.findViewById(R.id.details_group_title);
            groupViewHolder.sizeText = convertView.findViewById(R.id.details_item_size);
            groupViewHolder.loadingView = convertView.findViewById(R.id.details_item_checkbox);
            groupViewHolder.expandIcon = convertView.findViewById(R.id.details_group_arrow);

            convertView.setTag(groupViewHolder);
        }

        groupViewHolder.nameText.setText(
                junkGroup.title);
        // A zero or negative size shows "0B" once the group has loaded and stays blank while it is
        // still loading; for example size 0 with loaded false gives an empty string, and a
        // positive size goes through SizeFormatter.
        groupViewHolder.sizeText.setText(
                junkGroup.size <= 0 ? (junkGroup.loaded ? "0B" : "") :
                        SizeFormatter.format(junkGroup.size));

        // The finish flag is reset on each bind and set back to true only for loaded groups, so a
        // recycled row taken from a loaded group shows the loading state for a group still
        // scanning.
        groupViewHolder.loadingView.setFinishLoading(false);
        if (junkGroup.loaded) {
            if (!groupViewHolder.loadingView.getFinishLoading()) {
                groupViewHolder.loadingView.setFinishLoading(true);
            }

            groupViewHolder.loadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selected flips, partiallySelected becomes its opposite, then every child
                    // gets the new value; for example a group with selected false ends with
                    // selected true, partiallySelected false and all children selected.
                    junkGroup.selected = !junkGroup.selected;
                    junkGroup.partiallySelected = !junkGroup.selected;
                    for (CacheItemBase itemBase : junkGroup.children) {
                        itemBase.setSelected(junkGroup.selected);
                    }
                    Logger.log("select View clicked");
                    notifyDataSetChanged();
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged(false);
                    }
                }
            });

            // Expandable groups show one of three drawables for selected, partial or neither; a
            // non-expandable group always shows the selected drawable whatever its flags say.
            if (junkGroup.expandable) {
                if (junkGroup.selected) {
                    groupViewHolder.loadingView.setBackgroundResource(R.drawable.icon_select_selected);
                } else if (junkGroup.partiallySelected) {
                    groupViewHolder.loadingView.setBackgroundResource(R.drawable.select_view_selector);
                } else {
                    groupViewHolder.loadingView.setBackgroundResource(R.drawable.select_view_selector_default);
                }
            } else {
                groupViewHolder.loadingView.setBackgroundResource(R.drawable.icon_select_selected);
            }
            if (isExpanded) {
                groupViewHolder.expandIcon.setImageResource(R.drawable.icon_group_expand);
            } else {
                groupViewHolder.expandIcon.setImageResource(R.drawable.icon_group_layout);
            }
        } else {
            // A recycled row must not keep the click listener of the loaded group it showed before.
            groupViewHolder.loadingView.setOnClickListener(null);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * View holder for group items.
     */
    public static class GroupViewHolder {
        /**
         * Item container.
         */
        public RelativeLayout container;

        /**
         * Name text view.
         */
        public TextView nameText;

        /**
         * Size text view.
         */
        public TextView sizeText;

        /**
         * Checkbox.
         */
        public CacheLoadingView loadingView;

        /**
         * Expand icon.
         */
        public ImageView expandIcon;
    }

    /**
     * View holder for child items.
     */
    public static class ChildViewHolder {
        /**
         * Name text view.
         */
        public TextView nameText;

        /**
         * Size text view.
         */
        public TextView sizeText;

        /**
         * Description text view.
         */
        public TextView descText;

        /**
         * Checkbox.
         */
        public ImageView checkBox;

        /**
         * Item icon.
         */
        public ImageView itemIcon;
    }

    public void setGroups(List<ScanDetialJunkActivity.JunkGroup> junkGroupList) {
        groups = junkGroupList;
        notifyDataSetChanged();
    }

    @Override
    public void setStoredChildCount(int groupPosition, int childCount) {
        childCounts.put(groupPosition, childCount);
    }

    /**
     * Drops the list view, activity and groups; afterwards the count methods return 0, and methods
     * that index groups or ask listView about expansion must not be called.
     */
    public void release() {
        listView = null;
        activity = null;
        groups = null;
    }

    /**
     * Returns 2 when the header is pushed up by the last child, 0 when it is hidden, 1 otherwise.
     */
    @Override
    public int getPinnedHeaderState(int groupPosition, int childPosition) {
        // With 3 children, childPosition 2 gives 2; childPosition -1 on a collapsed group gives 0;
        // childPosition 0, or -1 on an expanded group, gives 1. A group with no children never
        // gives 2.
        final int childCount = getChildrenCount(groupPosition);
        if (childCount != 0 && childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha) {
        ScanDetialJunkActivity.JunkGroup junkGroup = groups.get(groupPosition);
        // A fresh holder is filled from the header view on every call instead of being read from a
        // tag; the loading view is always marked finished and the arrow always shows the expanded
        // icon.
        GroupViewHolder groupViewHolder = new GroupViewHolder();
        groupViewHolder.nameText = header.findViewById(R.id.details_group_title);
        groupViewHolder.sizeText = header.findViewById(R.id.details_item_size);
        groupViewHolder.loadingView = header.findViewById(R.id.details_item_checkbox) ;
        groupViewHolder.expandIcon = header.findViewById(R.id.details_group_arrow);
        groupViewHolder.loadingView.setFinishLoading(true);
        groupViewHolder.nameText.setText(junkGroup.title);
        // Unlike group rows, the size is formatted even when it is zero or the group has not
        // loaded.
        groupViewHolder.sizeText.setText(SizeFormatter.format(junkGroup.size));
        if (junkGroup.selected) {
            groupViewHolder.loadingView.setBackgroundResource(R.drawable.icon_select_selected);
        } else if (junkGroup.partiallySelected) {
            groupViewHolder.loadingView.setBackgroundResource(R.drawable.select_view_selector);
        } else {
            groupViewHolder.loadingView.setBackgroundResource(R.drawable.select_view_selector_default);
        }
        groupViewHolder.expandIcon.setImageResource(R.drawable.icon_group_expand);
        header.requestLayout();
    }

    @Override
    public int getStoredChildCount(int groupPosition) {
        return childCounts.get(groupPosition);
    }

    @Override
    public void onHeaderClick(View view, int groupPosition) {
        final ScanDetialJunkActivity.JunkGroup junkGroup = groups.get(groupPosition);

        // Applies the same toggle as a group row click and updates the header's checkbox directly;
        // notifyDataSetChanged then redraws the list rows.
        final CacheLoadingView loadingView = view.findViewById(R.id.details_item_checkbox);
        junkGroup.selected = !junkGroup.selected;
        junkGroup.partiallySelected = !junkGroup.selected;
        for (CacheItemBase itemBase : junkGroup.children) {
            itemBase.setSelected(junkGroup.selected);
        }
        if (junkGroup.selected) {
            loadingView.setBackgroundResource(R.drawable.icon_select_selected);
        } else if (junkGroup.partiallySelected) {
            loadingView.setBackgroundResource(R.drawable.select_view_selector);
        } else {
            loadingView.setBackgroundResource(R.drawable.select_view_selector_default);
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(false);
        }
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }
}
