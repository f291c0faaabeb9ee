/*
 * Activity that gives BaseActivity the news layout id and, in initView, passes false to
 * setLightStatusBar, blanks the toolbar's title and passes true to setViewLightStyle for the
 * toolbar.
 */
package com.cyrelor.word.modules.recreation.news;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrelor.word.R;
import com.cyrelor.word.mvpbase.BaseActivity;

public class NewsActivity extends BaseActivity {

	@BindView(R.id.news_container)
	public FrameLayout fragmentNews;
	@BindView(R.id.news_title)
	public TextView tvTitle;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;

	@Override
	public void initView() {
		BaseActivity.setLightStatusBar(this, false);
		// An empty string keeps the toolbar from drawing a title of its own.
		toolbar.setTitle("");
		setViewLightStyle(toolbar, true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_news;
	}

}
