package com.cyrelor.word.modules.recreation.news;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrelor.word.mvpbase.BaseActivity;

public class NewsActivity extends BaseActivity {

	@BindView(2131231124)
	public FrameLayout fragmentNews;
	@BindView(2131232768)
	public TextView tvTitle;
	@BindView(2131232158)
	public Toolbar toolbar;

	@Override
	public void initView() {
		BaseActivity.setLightStatusBar(this, false);
		// Cleared so the toolbar shows no text of its own, leaving the heading to tvTitle.
		toolbar.setTitle("");
		setViewLightStyle(toolbar, true);
	}

	@Override
	public int getLayoutId() {
		return 2131427392;
	}

}
