/*
 * Shows the local user's full name, days of use and coin balance once, in onCreate; the values do
 * not refresh while the screen stays open.
 */
package com.cyrelor.word.modules.main.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.bx.ads.UserInfo;
import com.bx.ads.UserManager;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

/**
 * Personal info: the local user's name, days of use and coin balance from UserManager.
 */
public class PersonalInfoAct extends AbstractBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> finish());
        // getUserInfo creates the user on its first call, so a first visit still shows a name and
        // day 1.
        UserInfo info = UserManager.INSTANCE.getUserInfo();
        ((TextView) findViewById(R.id.tv_info_name)).setText(info.getFirstName() + info.getLastName());
        ((TextView) findViewById(R.id.tv_info_days)).setText(getString(R.string.me_days_format, info.getDays()));
        ((TextView) findViewById(R.id.tv_info_balance)).setText(getString(R.string.me_balance_format, info.getBalance()));
    }
}
