package com.bx.ads;

/** A task handed to a screen is ready once its local config is there. */
public class TaskChecker {
    public static boolean isReady(int taskKey) {
        return TaskManager.getTask(String.valueOf(taskKey)) != null;
    }
}
