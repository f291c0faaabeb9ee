package com.bx.ads;

/**
 * One row of ProgressStepAdapter: state 0 running, 1 failed, 2 succeeded.
 */
public class ProgressStep {
    public String title;
    public int state;
    public boolean success;

    public ProgressStep(String title) {
        this.title = title;
    }
}
