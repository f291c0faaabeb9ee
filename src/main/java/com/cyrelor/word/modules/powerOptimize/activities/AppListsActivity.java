/*
 * Shows a list of apps to clean in one of three modes, chosen by the "type" intent extra: 0 for
 * power saving, 1 for cooling and 7 for speed-up. Each mode takes its list from the shared
 * NewMainFragment.cleanDataHolder and fills the header texts. showAppList then checks every item
 * and hands the list to the adapter. The clean button cleans the list, opens CleanAnimActivity
 * with the same type and finishes; back first starts MainActivity when it is not running.
 */
package com.cyrelor.word.modules.powerOptimize.activities;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.ads.AppCleaner;
import com.bx.ads.AppItem;
import com.bx.ads.MemoryUtils;
import com.bx.ads.SizeFormatter;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.CleanAnimActivity;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.powerOptimize.adapter.AppListAdapter;
import com.cyrelor.word.mvpbase.BaseActivity;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

public class AppListsActivity extends BaseActivity {
    @BindView(R.id.recycleview)
    public RecyclerView recycleview;
    @BindView(R.id.tv_count)
    public TextView tv_count;
    @BindView(R.id.tem_unit)
    public TextView tem_unit;
    @BindView(R.id.tv_size)
    public TextView tv_size;
    @BindView(R.id.tip_title)
    public TextView tip_title;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.tvClean)
    public TextView tvClean;
    public List<AppItem> appList;
    public int appListType;
    public AppListAdapter appListAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_batterysaver_applists;
    }

    /**
     * Sets the size text to the item count and marks every item checked before handing the list to
     * the adapter, so all items start out selected.
     */
    public final void showAppList(List<AppItem> appList) {
        tv_size.setText("" +appList.size());
        Iterator<AppItem> iterator = appList.iterator();
        while (iterator.hasNext()) {
            AppItem item = iterator.next();
            item.setChecked(true);
        }
        appListAdapter.setNewData(appList);
    }

    @Override
    public void initData() {
        BaseActivity.setLightStatusBar(this,false);
        recycleview.setLayoutManager(new LinearLayoutManager(this));

        appListAdapter = new AppListAdapter();
        recycleview.setAdapter(appListAdapter);
        // A missing extra falls back to 0, the power-saving mode.
        appListType = this.getIntent().getIntExtra("type", 0);

        // Types other than 0, 1 and 7 match no case, so appList stays null and the activity
        // finishes below.
        switch (appListType) {
            case 0:
                /*去省电*/
                toolbar.setTitle("超强省电");
                appList = NewMainFragment.cleanDataHolder.getCleanItems();
                String tip = getIntent().getStringExtra("tip");
                tvTip.setText(tip);

                if (appList != null) {
                    tv_count.setText("" + appList.size());
                }
                tvClean.setText("一键省电");
                break;
            case 1:
                /*高温*/
                toolbar.setTitle("手机降温");
                appList = NewMainFragment.cleanDataHolder.getCleanItems();
                String temp = getIntent().getStringExtra("temp");
                // The temperature string from the caller goes straight into the count view, and
                // the unit view is hidden.
                tv_count.setText(temp);
                tem_unit.setVisibility(View.GONE);
                tvTip.setText("60秒后效果达到最佳");
                tip_title.setText("高温应用");
                tvClean.setText("一键降温");
                break;
            case 7:
                /*加速*/
                toolbar.setTitle("手机加速");
                tip_title.setText("正在运行的应用");
                appList = NewMainFragment.cleanDataHolder.getCleanItems();
                DecimalFormat df = new DecimalFormat( "###");
                long freeMemory = MemoryUtils.getFreeMemory(this);
                double totalMemory = MemoryUtils.getTotalMemory();
                // The percentage used is (total - free) / total * 100 with no decimals; with total
                // 4,000 and free 1,000 it is 3,000 / 4,000 * 100 = 75, shown as "75%".
                tv_count.setText( df.format((totalMemory - freeMemory) / totalMemory * 100) +"%");
                tem_unit.setText("已使用");
                String[] free = SizeFormatter.splitSize(freeMemory);
                String[] total = SizeFormatter.splitSize((long) totalMemory);
                // Shows free over total, with each value written as its two split parts joined
                // together.
                tvTip.setText(free[0] + free[1] + "/" + total[0] + total[1]);
                tvClean.setText("一键加速");
                break;
        }

        // A null list would leave the screen empty, so the activity closes and returns before the
        // toolbar is set up.
        if (appList == null) {
            finish();
            return;
        } else {
            showAppList(appList);
        }
        setupToolbar(toolbar,true);
    }

    @Override
    public void onBackPressed() {
        // When MainActivity is not running it is started first, so going back still leads to a
        // main screen.
        if (!MainActivity.isRunning) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }


    /**
     * Cleans the whole appList whether or not items are still checked in the adapter; a null or
     * empty list skips the call.
     */
    public final void cleanSelectedApps() {
        if (appList != null && appList.size() > 0) {
            AppCleaner.clean(this, appList, null);
        }
    }
    @OnClick(R.id.tvClean)
    public void onViewClicked() {
        switch (appListType) {
            case 0:
                break;
        }

        // Cleaning runs before the animation screen starts. app_num is the adapter's item count,
        // and tip carries the current tip text on to CleanAnimActivity.
        cleanSelectedApps();
        Intent intent = new Intent(this, CleanAnimActivity.class);
        intent.putExtra("type", appListType).putExtra("app_num", appListAdapter.getData().size()).putExtra("tip", tvTip.getText().toString());
        startActivity(intent);
        finish();
    }
}
