/*
 * Set of four final show options for a dialog: isSingleTask, singleTaskReplaceOld,
 * needShowImmediately and a Priority. Instances come from the Builder or the public constructor
 * and never change afterwards. cloneToBuilder lets callers derive a variant while the original
 * stays as it is.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

public class Strategy implements Cloneable {

    /**
     * singleTaskReplaceOld is not set here, so it takes the Builder default of true, and DEFAULT
     * ends up as (false, Priority.DEFAULT, false, true).
     */
    public static final Strategy DEFAULT = new Builder()
            .isSingleTask(false)
            .priority(Priority.DEFAULT)
            .needShowImmediately(false)
            .build();

    public final boolean isSingleTask;
    public final boolean singleTaskReplaceOld;
    public final boolean needShowImmediately;
    public final Priority priority;

    /**
     * The argument order differs from the field order: priority comes second and
     * singleTaskReplaceOld comes last.
     */
    public Strategy(boolean isSingleTask, Priority priority, boolean needShowImmediately, boolean singleTaskReplaceOld) {
        this.isSingleTask = isSingleTask;
        this.priority = priority;
        this.needShowImmediately = needShowImmediately;
        this.singleTaskReplaceOld = singleTaskReplaceOld;
    }

    /**
     * Copies all four fields. For example,
     * DEFAULT.cloneToBuilder().needShowImmediately(true).build() differs from DEFAULT only in that
     * flag.
     */
    public Builder cloneToBuilder() {
        return new Builder()
                .isSingleTask(this.isSingleTask)
                .priority(this.priority)
                .needShowImmediately(this.needShowImmediately)
                .singleTaskReplaceOld(this.singleTaskReplaceOld);
    }

    @Override
    protected Strategy clone() {
        // The copy shares the same Priority instance rather than duplicating it.
        return new Strategy(this.isSingleTask,this.priority,this.needShowImmediately,this.singleTaskReplaceOld);
    }

    public static class Builder {
        private boolean isSingleTask = false;
        /**
         * Defaults to true, unlike the two other flags, so any strategy built without setting it
         * has this flag on.
         */
        private boolean singleTaskReplaceOld = true;
        private boolean needShowImmediately = false;
        private Priority priority = Priority.DEFAULT;

        public Builder isSingleTask(boolean isSingleTask) {
            this.isSingleTask = isSingleTask;
            return this;
        }

        public Builder priority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public Builder singleTaskReplaceOld(boolean singleTaskReplaceOld) {
            this.singleTaskReplaceOld = singleTaskReplaceOld;
            return this;
        }

        public Builder needShowImmediately(boolean needShowImmediately) {
            this.needShowImmediately = needShowImmediately;
            return this;
        }

        public Strategy build() {
            return new Strategy(this.isSingleTask, this.priority, this.needShowImmediately,this.singleTaskReplaceOld);
        }
    }
}
