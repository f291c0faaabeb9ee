/*
 * Draws a header view over the top of an expandable list for the group at the first visible row,
 * and opens groups as their children appear. Each scroll and layout calls configureHeaderView,
 * which asks the adapter for a state, then lays out the header and records headerVisible and
 * headerGroup. dispatchDraw paints the header and onTouchEvent sends taps on it to the adapter.
 * The adapter must implement PinnedHeaderAdapter, which also stores each group's last child count
 * so expandFilledGroups can tell when a group goes from empty to filled.
 */
package com.cyrelor.word.junkclean.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list that keeps the header of the group at the top pinned above the rows, pushed
 * up by the next group when that group's last child scrolls away. A tap on the pinned header goes
 * to the adapter. A group opens by itself when its children first arrive.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * childPosition -1 stands for the group row itself.
         */
        int getPinnedHeaderState(int groupPosition, int childPosition);

        void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha);

        void setStoredChildCount(int groupPosition, int childCount);

        int getStoredChildCount(int groupPosition);

        void onHeaderClick(View header, int groupPosition);
    }

    public View headerView;
    public boolean headerVisible;
    public int headerGroup = -1;
    private PinnedHeaderAdapter pinnedAdapter;
    private ExpandableListAdapter listAdapter;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setHeaderView(View view) {
        headerView = view;
        setFadingEdgeLength(0);
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        listAdapter = adapter;
        // The cast throws ClassCastException unless the adapter also implements
        // PinnedHeaderAdapter.
        pinnedAdapter = (PinnedHeaderAdapter) adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Posting waits for a later pass of the main loop, after the list has handled the
                // same data change.
                post(() -> expandFilledGroups());
            }
        });
    }

    /**
     * Opens each group whose stored child count was 0 and that has children now; a group the user
     * closed stays closed.
     */
    public void expandFilledGroups() {
        if (listAdapter == null) {
            return;
        }
        for (int group = 0; group < listAdapter.getGroupCount(); group++) {
            int count = listAdapter.getChildrenCount(group);
            // Only a change from 0 stored children to some opens a group. The count is stored
            // after every check, so a group that was already filled and then closed by the user is
            // not reopened.
            if (pinnedAdapter.getStoredChildCount(group) == 0 && count > 0) {
                expandGroup(group);
            }
            pinnedAdapter.setStoredChildCount(group, count);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        configureHeaderView(getFirstVisiblePosition());
    }

    public void configureHeaderView(int flatPosition) {
        // With no header, no adapter or no row laid out, there is nothing to pin.
        if (headerView == null || pinnedAdapter == null || listAdapter == null || getChildCount() == 0) {
            headerVisible = false;
            return;
        }
        long packed = getExpandableListPosition(flatPosition);
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        // A negative group means no group or child row sits at that flat position.
        if (group < 0) {
            headerVisible = false;
            return;
        }
        int state = pinnedAdapter.getPinnedHeaderState(group, child);
        if (state == PinnedHeaderAdapter.PINNED_HEADER_GONE) {
            headerVisible = false;
            return;
        }
        int height = headerView.getMeasuredHeight();
        int top = 0;
        int alpha = 255;
        if (state == PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP) {
            int bottom = getChildAt(0).getBottom();
            // Example: header height 60 and first row bottom 20 give top -40 and alpha 255*20/60 =
            // 85, so the header slides up and fades as the next group comes in.
            if (bottom < height) {
                top = bottom - height;
                alpha = 255 * (height + top) / height;
            }
        }
        pinnedAdapter.configurePinnedHeader(headerView, group, child, alpha);
        // The header is measured again at exactly the list width and its own measured height, so
        // the content the adapter just set fits the fixed box.
        headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        headerView.layout(0, top, getWidth(), top + height);
        headerGroup = group;
        headerVisible = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // It is drawn after the rows, so it sits on top of them.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch over the header is consumed, so the rows under it get none; only ACTION_UP
        // counts as a tap.
        if (headerVisible && ev.getY() <= headerView.getBottom()) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                pinnedAdapter.onHeaderClick(headerView, headerGroup);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeaderView(firstVisibleItem);
    }
}
