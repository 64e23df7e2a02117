/*
 * Dialog priority ordered by its int value alone, where a larger value is higher. The tag is
 * stored but never compared.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

public class Priority {
    /**
     * Value 10. For example, Priority.create(20, tag).isHigherThan(DEFAULT) is true because 20 >
     * 10.
     */
    public static final Priority DEFAULT = new Priority(10, "弹框默认优先级");
    private int value;
    private String tag;

    public Priority(int value, String tag) {
        this.value = value;
        this.tag = tag;
    }

    public static Priority create(int val, String tag) {
        return new Priority(val, tag);
    }

    /**
     * A null target throws NullPointerException, and the same holds for the other two comparisons.
     */
    public boolean isHigherThan(Priority target) {
        return this.value > target.value;
    }

    public boolean isLowerThan(Priority target) {
        return this.value < target.value;
    }

    public boolean isEqualedWith(Priority target) {
        return this.value == target.value;
    }
}
