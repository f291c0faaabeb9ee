package com.phonefangdajing.common.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Root of the activities that inflate their own layout in onCreate (AbstractBaseActivity,
 * MagnifyActivity). It adds nothing to AppCompatActivity, so subclasses keep full control of
 * setContentView and their own initViews().
 */
public class BaseActivity extends AppCompatActivity {
}
