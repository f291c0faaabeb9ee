package com.mobiui.coin.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the coin wallet SDK's screen: a plain page that names itself and the ad placement
 * ("adId") it was opened with.
 */
public class WalletActivity extends Activity {
    public TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("钱包\n" + getIntent().getStringExtra("adId"));
        setContentView(textView);
    }
}
