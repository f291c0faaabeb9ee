package com.bx.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The coin tasks, kept locally (there is no task server): the task table is below, and the
 * rewards taken each day are counted in the "coin_tasks" preferences. A reward adds its coins to
 * UserManager's balance.
 */
public class TaskManager {
    public static final TaskManager INSTANCE = new TaskManager();
    public static final int STATE_OPEN = 0;
    public static final int STATE_FINISHED = 1;
    public static final int ERROR_NO_TASK = 404;
    public static final int ERROR_FINISHED = 1;

    // id, coins per reward, rewards a day ("10008": the magnifier's surprise red packet,
    // "10001": the home's daily sign-in)
    private static final String[][] TASKS = {{"10008", "50", "3"}, {"10001", "100", "1"}};

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("coin_tasks", Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static TaskConfig getTask(String id) {
        for (String[] task : TASKS) {
            if (task[0].equals(id)) {
                SharedPreferences sp = prefs();
                int done = today().equals(sp.getString(id + "_date", "")) ? sp.getInt(id + "_count", 0) : 0;
                return new TaskConfig(id, Integer.parseInt(task[1]), Integer.parseInt(task[2]), done);
            }
        }
        return null;
    }

    public static boolean isFinished(int state) {
        return state == STATE_FINISHED;
    }

    /** Answers on the calling thread. */
    public void requestReward(String id, TaskRewardCallback callback) {
        TaskConfig task = getTask(id);
        if (task == null) {
            callback.onFailure(ERROR_NO_TASK, "no_task");
            return;
        }
        if (isFinished(task.getState())) {
            callback.onFailure(ERROR_FINISHED, "finished");
            return;
        }
        prefs().edit().putString(id + "_date", today()).putInt(id + "_count", task.getDoneToday() + 1).apply();
        UserManager.INSTANCE.addBalance(task.getGold());
        callback.onSuccess(new TaskReward(id, task.getGold()));
    }
}
