package com.cyrelor.word.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.ads.DrawableItem;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.softmanage.SoftManageActivity;

import java.util.List;

/**
 * One module of the software summary: a title with the item count, a size and the first icons.
 * A tap opens SoftManageActivity on the stored scan at the module's tab.
 */
public class TransitionModuleItem extends LinearLayout {
    public static final int MAX_ICONS = 4;
    // type 0 = unused apps, 1 = install packages, 2 = app cache
    public static final String[] TITLES = {"%d款4周未使用的应用", "%d个无用安装包", "%d款应用的缓存"};
    // tab of each type: uninstall, install packages, app cleaning
    public static final int[] TABS = {0, 2, 1};
    public TextView titleView;
    public TextView sizeView;
    public LinearLayout iconsView;
    public int type;

    public TransitionModuleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_transition_module, this, true);
        titleView = findViewById(R.id.tv_module_title);
        sizeView = findViewById(R.id.tv_module_size);
        iconsView = findViewById(R.id.ll_module_icons);
        setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), SoftManageActivity.class)
                .putExtra("FROM_HOME", true).putExtra("index", TABS[type])));
    }

    public void setSoftCacheSize(String size) {
        sizeView.setText(size);
    }

    public void setItems(List<DrawableItem> items, int type) {
        this.type = type;
        titleView.setText(String.format(TITLES[type], items.size()));
        iconsView.removeAllViews();
        for (int i = 0; i < items.size() && i < MAX_ICONS; i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(items.get(i).getIcon());
            int px = (int) (40 * getResources().getDisplayMetrics().density);
            iconsView.addView(icon, new LayoutParams(px, px));
        }
    }
}
