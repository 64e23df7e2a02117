/*
 * Holds one constant, the event key carrying a selected hospital bean.
 */
package cn.daltevik.wentangdoctor.mvvm.page.selecthospital;

import org.jetbrains.annotations.NotNull;

public final class SelectHospitalActivityKt {

    @NotNull public static final String EVENT_HOSP_BEAN = "event_hosp_bean";
}
