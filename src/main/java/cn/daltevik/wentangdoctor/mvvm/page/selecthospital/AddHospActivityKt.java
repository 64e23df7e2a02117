/*
 * Holds one constant, the event key for newly created hospital information.
 */
package cn.daltevik.wentangdoctor.mvvm.page.selecthospital;

import org.jetbrains.annotations.NotNull;

public final class AddHospActivityKt {

    /**
     * 创建的新的医院信息
     */
    @NotNull public static final String EVENT_ADD_HOSP = "event_add_hosp";
}
