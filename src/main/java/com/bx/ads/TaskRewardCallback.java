/*
 * Reports a task reward, or a failure's code and type.
 */
package com.bx.ads;

public interface TaskRewardCallback {
    void onSuccess(TaskReward reward);

    void onFailure(int code, String type);
}
