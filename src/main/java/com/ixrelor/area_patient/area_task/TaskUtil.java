/*
 * Integer codes identifying patient tasks, from completing personal info through sharing, numbered
 * consecutively six to ten.
 */
package com.ixrelor.area_patient.area_task;

public class TaskUtil {

    public static final int task_userInfo = 6;// 完善个人信息
    public static final int task_healthData = 7;// 补充健康资料
    public static final int task_bloodSugar = 8;// 血糖
    public static final int task_bloodPress = 9;// 血压
    public static final int task_clientShare = 10;// 分享
}
