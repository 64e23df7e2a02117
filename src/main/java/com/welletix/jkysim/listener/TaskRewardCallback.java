package com.welletix.jkysim.listener;

/**
 * Told when the doctor did something a task rewards (1: replied in a chat).
 */
public interface TaskRewardCallback {

    void onReward(int taskType);
}
