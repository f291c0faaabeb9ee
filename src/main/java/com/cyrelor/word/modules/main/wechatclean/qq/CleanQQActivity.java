package com.cyrelor.word.modules.main.wechatclean.qq;

import com.cyrelor.word.modules.main.wechatclean.wechat.CleanChatActivity;

/**
 * Manual QQ clean: the WeChat tabs on QQ's scan.
 */
public class CleanQQActivity extends CleanChatActivity {
    public static String CLEAN_TYPE = "clean_qq";

    @Override
    public String cleanType() {
        return CLEAN_TYPE;
    }

    @Override
    public String title() {
        return "QQ专清";
    }
}
