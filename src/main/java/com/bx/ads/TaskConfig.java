package com.bx.ads;

/**
 * A coin task: coins per reward, rewards allowed a day and the rewards taken today. Its state is
 * TaskManager.STATE_FINISHED once today's rewards are used up.
 */
public class TaskConfig {
    private final String id;
    private final int gold;
    private final int dailyLimit;
    private final int doneToday;

    public TaskConfig(String id, int gold, int dailyLimit, int doneToday) {
        this.id = id;
        this.gold = gold;
        this.dailyLimit = dailyLimit;
        this.doneToday = doneToday;
    }

    public String getId() {
        return id;
    }

    public int getGold() {
        return gold;
    }

    public int getDoneToday() {
        return doneToday;
    }

    public int getState() {
        return doneToday >= dailyLimit ? TaskManager.STATE_FINISHED : TaskManager.STATE_OPEN;
    }
}
