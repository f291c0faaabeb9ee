/*
 * Scans the messenger folders on a worker thread, then hands the result to keep on the UI thread
 * and shows the total and per-kind sizes. The clean button stays disabled until that moment and
 * then opens cleanActivity(). A subclass changes the title, the folders, the target screen and
 * where the result is kept by overriding title, folders, cleanActivity, keep and bean. The enabled
 * state of the button doubles as the "scan finished" flag that onResume checks before it refreshes
 * the sizes.
 */
package com.cyrelor.word.modules.main.wechatclean.wechat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.bx.ads.FileCleanSource;
import com.bx.ads.SizeFormatter;
import com.cyrelor.word.R;
import com.cyrelor.word.bean.ChatCleanBean;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;

/**
 * Scans the messenger's folders in shared storage in the background, keeps what it found by kind
 * (NewMainFragment.wechatCleanBean and the sources below), shows the sizes and opens the manual
 * clean tabs.
 */
public class WeChatCleanActivity extends AbstractBaseActivity {
    public static final String[] FOLDERS = {"tencent/MicroMsg", "Android/data/com.tencent.mm/MicroMsg"};
    /**
     * Static fields: the sources stay reachable after this activity closes, and a new scan
     * overwrites them.
     */
    public static FileCleanSource fileCleanSource;
    public static FileCleanSource audioCleanSource;
    public TextView totalText;
    public TextView detailText;
    public View cleanButton;

    public String title() {
        return "微信清理";
    }

    public String[] folders() {
        return FOLDERS;
    }

    public Class<?> cleanActivity() {
        return CleanChatActivity.class;
    }

    /**
     * Keeps the scan result where the clean tabs read it.
     */
    public void keep(ChatCleanBean bean) {
        NewMainFragment.wechatCleanBean = bean;
        fileCleanSource = bean.fileSource;
        audioCleanSource = bean.audioSource;
    }

    public ChatCleanBean bean() {
        return NewMainFragment.wechatCleanBean;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_wechat_clean);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        totalText = findViewById(R.id.tv_total_size);
        detailText = findViewById(R.id.tv_detail);
        cleanButton = findViewById(R.id.btn_clean);
        // Disabled until the scan ends, so the clean screen cannot open before keep has stored a
        // bean for it to read.
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WeChatCleanActivity.this, cleanActivity()));
            }
        });
        totalText.setText("正在扫描…");
        // The scan walks shared storage, which is slow, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ChatCleanBean bean = ChatCleanBean.scan(Environment.getExternalStorageDirectory(), folders());
                // Views may only be touched on the main thread, so the result is stored and shown
                // from there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // keep has to run before showSizes, since showSizes reads the stored bean
                        // through bean().
                        keep(bean);
                        cleanButton.setEnabled(true);
                        showSizes();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The button's enabled state serves as the "scan finished" flag. Before the scan, bean()
        // may hold nothing, so the sizes are not read; afterwards, coming back from the clean tabs
        // shows sizes reduced by any deletions made there.
        if (cleanButton.isEnabled()) {
            showSizes();
        }
    }

    /**
     * The sizes as the clean tabs have left them.
     */
    public void showSizes() {
        ChatCleanBean bean = bean();
        totalText.setText(SizeFormatter.formatSize(bean.getTotalSize()));
        detailText.setText("图片 " + SizeFormatter.formatSize(bean.getPicSize())
                + "\n视频 " + SizeFormatter.formatSize(bean.getVideoSize())
                + "\n语音 " + SizeFormatter.formatSize(bean.getAudioSize())
                + "\n文件 " + SizeFormatter.formatSize(bean.getFileSize())
                + "\n表情 " + SizeFormatter.formatSize(bean.getEmojiSize()));
    }
}
