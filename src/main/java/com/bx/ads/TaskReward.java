package com.bx.ads;

/** The coins granted for one finished task. */
public class TaskReward {
    private final String taskId;
    private final int gold;

    public TaskReward(String taskId, int gold) {
        this.taskId = taskId;
        this.gold = gold;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getGold() {
        return gold;
    }
}
