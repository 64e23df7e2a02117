/*
 * Pairs numeric task ids with path strings and keeps two static maps keyed by task id: the time
 * each task was last updated and a flag per task.
 */
package cn.daltevik.wentangdoctor.utils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TaskRewardUtil {

    public static final int ADD_PATIENT_TASK_ID = 3;
    public static final String ADD_PATIENT_TASK_ID_STR = "client/add";

    public static final int MANAGER_PATIENT_TASK_ID = 12;
    public static final String MANAGER_PATIENT_TASK_ID_STR = "dt/patient/manage-unqualified";

    public static final int REPLY_PATIENT_TASK_ID = 11;
    public static final String REPLY_PATIENT_TASK_ID_STR = "dt/patient/reply";



    public static final int HEALTH_TASK_ID=5;
    public static final String HEALTH_TASK_ID_STR = "consulting/reporting";

    /**
     * Plain static HashMaps shared by all callers, with no synchronization of their own.
     */
    public static Map<Integer,Date> updateTimes = new HashMap<Integer, Date>();

    public static Map<Integer,Boolean> TaskStatus = new HashMap<Integer, Boolean>();

    public static void updateTime(int taskId){
        // Stores the current time for the id and replaces any earlier entry.
        updateTimes.put(taskId,new Date());
    }

}
