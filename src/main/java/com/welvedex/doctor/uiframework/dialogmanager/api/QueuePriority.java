/*
 * Priority for dialog queues, created only through create because the constructor is private.
 * Ordering compares the int value alone, and getValue exposes it.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

public class QueuePriority {
    /**
     * Value 10, the same number as Priority.DEFAULT, but the two types cannot be compared with
     * each other.
     */
    public static final QueuePriority DEFAULT = create(10, "DEFAULT");
    private int value;
    private String tag;

    private QueuePriority(int priority, String tag) {
        this.value = priority;
        this.tag = tag;
    }

    public static QueuePriority create(int priority, String tag) {
        return new QueuePriority(priority, tag);
    }

    public int getValue() {
        return this.value;
    }

    public boolean isHigherThan(QueuePriority target) {
        return this.value > target.value;
    }

    public boolean isLowerThan(QueuePriority target) {
        return this.value < target.value;
    }

    /**
     * Two instances with the same value but different tags count as equal here.
     */
    public boolean isEqualedWith(QueuePriority target) {
        return this.value == target.value;
    }
}
