package com.cyrelor.word.mvpbase;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.bx.ads.ToastUtils;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the screens that only name their layout: onCreate sets getLayoutId() (or
 * getLayoutResId()), binds the views with ButterKnife and then calls the init hooks, so every
 * hook sees its bound fields. onDestroy unbinds.
 */
public abstract class BaseActivity<T> extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
        initViews();
        initData();
        setupPage();
    }

    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void setupPage() {
    }

    /**
     * Draws the layout under a transparent status bar; darkIcons picks dark icons on it.
     */
    public static void setLightStatusBar(Activity activity, boolean darkIcons) {
        AbstractBaseActivity.setLightStatusBar(activity, darkIcons);
    }

    /**
     * Makes the toolbar the action bar; showBack adds the up arrow, which goes back.
     */
    public void setupToolbar(Toolbar toolbar, boolean showBack) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showBack);
        }
    }

    /**
     * Light style: white title and navigation icon on a dark toolbar; otherwise black.
     */
    public void setViewLightStyle(Toolbar toolbar, boolean light) {
        int color = light ? Color.WHITE : Color.BLACK;
        toolbar.setTitleTextColor(color);
        if (toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon().mutate().setTint(color);
        }
    }

    public void showToast(String text) {
        ToastUtils.show(text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
