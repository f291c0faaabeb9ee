package com.bx.ads;

/** Config of the care functions, kept locally with defaults in code. */
public class ConfigManager {
    public static ConfigManager instance = new ConfigManager();
    public Interval interval = new Interval();

    public static ConfigManager getInstance() {
        return instance;
    }

    public static com.cyrelor.word.bean.VersionControlBean getVersionControl(android.content.Context context) {
        return com.cyrelor.word.bean.VersionControlBean.load(context);
    }

    public Interval getInterval() {
        return interval;
    }

    public static class Interval {
        public CpuCondition cpuCondition = new CpuCondition();

        public CpuCondition getCpuCondition() {
            return cpuCondition;
        }
    }

    /** CPU temperature band in ℃: at or below min is fine, at or above max is too hot. */
    public static class CpuCondition {
        public int tempMin = 40;
        public int tempMax = 60;

        public int getCPUCool_temp_Min() {
            return tempMin;
        }

        public int getCPUCool_temp_Max() {
            return tempMax;
        }
    }
}
