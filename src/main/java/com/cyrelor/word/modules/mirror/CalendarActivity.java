/*
 * Fills a GridLayout with this month's calendar. The first row holds the weekday names, Sunday
 * first; blank cells pad the row up to the first day of the month, and then come the day numbers.
 * Today's cell is marked white on a drawable background and kept in todayCell. Every cell comes
 * from cell(), which gives it the same weight and height.
 */
package com.cyrelor.word.modules.mirror;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import com.cyrelor.word.R;
import com.cyrelor.word.mvpbase.BaseActivity;

import java.util.Calendar;

/** This month's calendar, today marked; the toolbar's up arrow goes back. */
public class CalendarActivity extends BaseActivity {
    /**
     * Sunday comes first to match Calendar.DAY_OF_WEEK, where SUNDAY is 1, which the padding count
     * relies on.
     */
    public static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    public TextView todayCell;

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    public void initData() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        Calendar calendar = Calendar.getInstance();
        // Today is read before the calendar is moved to day 1 below; after that move it would
        // always read 1.
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        setupToolbar(toolbar, true);
        // MONTH counts from 0, so one is added; for example, March 2024 gives 2024年3月.
        setTitle(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");

        GridLayout grid = findViewById(R.id.calendar_grid);
        for (String day : WEEK) {
            grid.addView(cell(day));
        }
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // One blank cell goes in for each weekday before the 1st: if the 1st falls on a Wednesday
        // (DAY_OF_WEEK 4), there are three blanks.
        for (int i = 1; i < calendar.get(Calendar.DAY_OF_WEEK); i++) {
            grid.addView(cell(""));
        }
        // getActualMaximum gives this month's real length, from 28 to 31, leap Februaries
        // included.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            TextView cell = cell(String.valueOf(day));
            if (day == today) {
                cell.setSelected(true);
                cell.setTextColor(Color.WHITE);
                cell.setBackgroundResource(R.drawable.shell_calendar_today);
                todayCell = cell;
            }
            grid.addView(cell);
        }
    }

    private TextView cell(String text) {
        TextView cell = new TextView(this);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(18);
        // Width 0 with column weight 1 shares the row width equally among the cells; the row index
        // is left undefined, so cells flow in the order they are added.
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        // Cell height is 44dp turned into pixels, so 88px at density 2.
        params.height = (int) (44 * getResources().getDisplayMetrics().density);
        cell.setLayoutParams(params);
        return cell;
    }
}
