/*
 * Feedback screen. initData styles the status bar and toolbar. The OK handler rejects empty
 * feedback with a toast and passes the trimmed text and contact field to submitFeedback. One
 * second later it reports, shows a success toast and closes.
 */
package com.cyrelor.word.modules.main.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.ads.FeedBackView;
import com.bx.ads.FeedbackReporter;
import com.bx.ads.ToastUtils;
import com.cyrelor.word.R;
import com.cyrelor.word.mvpbase.BaseActivity;

/**
 * Feedback page.
 */
public class FeedBackActivity extends BaseActivity<Object> implements FeedBackView {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.fb_text)
    public EditText mFb_text;
    @BindView(R.id.tv_wx)
    public EditText tv_wx;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        setLightStatusBar(this, false);
        setupToolbar(mToolbar, true);
    }

    @OnClick({R.id.bt_ok})
    public void onViewClicked() {
        // trim makes whitespace-only input count as empty.
        if (TextUtils.isEmpty(mFb_text.getText().toString().trim())) {
            ToastUtils.show("请输入反馈内容");
            return;
        }

        String contact = tv_wx.getText().toString().trim();

        submitFeedback(mFb_text.getText().toString().trim(), contact);
        // This delayed step does not check any result from submitFeedback; the success toast and
        // finish always follow one second later.
        mFb_text.postDelayed(new Runnable() {
            @Override
            public void run() {
                FeedbackReporter.report();
                ToastUtils.show("反馈提交成功");
                finish();
            }
        }, 1000);

    }

}
