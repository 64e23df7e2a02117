/*
 * Read for its tasks list alone; there is no setter, and the list is null when the answer carries
 * none.
 */
package com.ixrelor.area_patient.area_task;

import com.welletix.common.model.Task;
import com.welletix.model.ActionBase;

import java.util.List;

/** The doctor's task list (TaskAPI.getTaskList). */
public class DTTaskListPOJO extends ActionBase {
    private static final long serialVersionUID = 1L;

    private List<Task> tasks;

    public List<Task> getTasks() {
        return tasks;
    }
}
