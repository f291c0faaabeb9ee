/*
 * A compound LinearLayout that inflates clean_cpu_animation_layout, looks up its child layouts and
 * text views, and sets a number typeface on the temperature and info texts.
 * setHintTextStringByCpuTemp chooses one of three status strings by comparing the temperature with
 * minimum and maximum thresholds from ConfigManager. It fills the temperature and info texts only
 * when showTempDetail was set beforehand.
 */
package com.cyrelor.word.modules.cpuCooling.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bx.ads.FontUtils;
import com.bx.ads.ConfigManager;
import com.bx.ads.CpuInfoUtils;
import com.cyrelor.word.R;

public class CPUCleanView extends LinearLayout {
    public Context context;
    public RelativeLayout tempBadgeLayout;
    public RelativeLayout coolingAnimLayout;
    public RelativeLayout scanLayout;
    public RelativeLayout resultLayout;
    public TextView hintText;
    public TextView tempText;
    public TextView infoText;


    public CPUCleanView(Context context) {
        // Both shorter constructors chain to the three-argument one, where all setup happens.
        this(context, null);
    }

    public CPUCleanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);


    }

    public CPUCleanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Inflates with this view as the root, so the findViewById calls below find the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.clean_cpu_animation_layout, this);
        coolingAnimLayout = findViewById(R.id.cpu_cool_anim_layout);
        tempBadgeLayout = findViewById(R.id.temp_badge_layout);
        scanLayout = findViewById(R.id.cardview_scan);
        resultLayout = findViewById(R.id.cardview_result);
        tempText = findViewById(R.id.tv_cpu_temp_value);
        infoText = findViewById(R.id.tv_cpu_info);
        hintText = findViewById(R.id.hint);


        tempText.setTypeface(FontUtils.getNumberTypeface());
        infoText.setTypeface(FontUtils.getNumberTypeface());
    }

    public int cpuTemp;
    /**
     * Must be set before setHintTextStringByCpuTemp is called; changing it afterwards does not
     * refresh the texts.
     */
    public boolean showTempDetail;


    public void setHintTextStringByCpuTemp(int temp) {
        cpuTemp = temp;

        int temp_max = ConfigManager.getInstance().getInterval().getCpuCondition().getCPUCool_temp_Max();

        // The minimum is checked first, so it wins on overlap. With min 40 and max 60: 40 gives
        // ok, 60 gives bad, and 50 gives normal.
        if (temp <= ConfigManager.getInstance().getInterval().getCpuCondition().getCPUCool_temp_Min()) {
            hintText.setText(context.getString(R.string.cpu_status_ok));
        } else if (temp >= temp_max) {
            hintText.setText(context.getString(R.string.cpu_status_bad));
        } else {
            hintText.setText(context.getString(R.string.cpu_status_normal));
        }
        if (showTempDetail) {
            // Shows only the number, for example "50", with no unit.
            tempText.setText(String.valueOf(cpuTemp));
            infoText.setText(CpuInfoUtils.getInfoText());
        }
    }
}
