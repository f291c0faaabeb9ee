/*
 * Runs the messenger scan from WeChatCleanActivity on QQ's folders and opens CleanQQActivity as
 * its clean screen. keep and bean both point at NewMainFragment.qqCleanBean, so the sizes shown
 * here and the clean_qq tabs read the QQ result and never the WeChat one.
 */
package com.cyrelor.word.modules.main.wechatclean.qq;

import com.bx.ads.FileCleanSource;
import com.cyrelor.word.bean.ChatCleanBean;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.main.wechatclean.wechat.WeChatCleanActivity;

/**
 * The WeChat clean screen for QQ's folders; its results go to NewMainFragment.qqCleanBean.
 */
public class QQCleanActivity extends WeChatCleanActivity {
    /**
     * Both the older shared-storage paths and the app-specific paths under Android/data are
     * scanned.
     */
    public static final String[] QQ_FOLDERS = {"tencent/MobileQQ", "tencent/QQfile_recv",
            "Android/data/com.tencent.mobileqq/Tencent/MobileQQ", "Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"};
    /**
     * These static fields hide WeChatCleanActivity's fields of the same names, so a QQ scan leaves
     * the WeChat sources as they were.
     */
    public static FileCleanSource fileCleanSource;
    public static FileCleanSource audioCleanSource;

    @Override
    public String title() {
        return "QQ清理";
    }

    @Override
    public String[] folders() {
        return QQ_FOLDERS;
    }

    @Override
    public Class<?> cleanActivity() {
        return CleanQQActivity.class;
    }

    @Override
    public void keep(ChatCleanBean bean) {
        // WeChatImageFragment reads qqCleanBean when clean_type is clean_qq, so this assignment is
        // what feeds the QQ tabs.
        NewMainFragment.qqCleanBean = bean;
        fileCleanSource = bean.fileSource;
        audioCleanSource = bean.audioSource;
    }

    @Override
    public ChatCleanBean bean() {
        return NewMainFragment.qqCleanBean;
    }
}
