/*
 * Jackson picks the subclass to build from the answer's own action property. EXISTING_PROPERTY
 * means no extra type field is added to the JSON, and visible = true leaves action filled on the
 * built object too, so callers can still read it. ignoreUnknown lets an answer carry fields the
 * class does not declare without failing the read.
 */
package com.ixrelor.base;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.ixrelor.area_doctor.area_main.tag.TagEditPOJO;
import com.ixrelor.area_doctor.area_main.tag.TagPOJO;
import com.ixrelor.area_doctor.pojo.PatientListPOJO;
import com.ixrelor.area_doctor.area_main.CancelCertificationPOJO;
import com.ixrelor.area_doctor.area_main.bankcard.BankCardInfoPOJO;
import com.ixrelor.area_doctor.area_main.bankcard.BankNumberPOJO;
import com.ixrelor.area_doctor.area_main.bankcard.BindCardPOJO;
import com.ixrelor.area_doctor.pojo.CityPOJO;
import com.ixrelor.area_patient.area_home.CheckinRankPOJO;
import com.ixrelor.area_patient.area_home.CommitOrderPOJO;
import com.ixrelor.area_patient.area_home.GiftListPOJO;
import com.ixrelor.area_patient.area_home.OrderListPOJO;
import com.ixrelor.area_patient.area_login.LogoutPOJO;
import com.ixrelor.area_patient.area_login.ValidationAppverPOJO;
import com.ixrelor.area_patient.area_sugar.CheckInfoPOJO;
import com.ixrelor.area_patient.area_sugar.CheckinPOJO;
import com.ixrelor.area_patient.area_task.TaskRewardPOJO;
import com.ixrelor.chat.user.GetUserPOJO;
import com.welletix.jkysbase.model.ActionBase;

/**
 * An answer of the older server (action, code, message: the program's ActionBase). Its action names the
 * POJO it is read into; an action with no POJO listed here is read as a plain answer (MTBeanFactory).
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "action",
        visible = true)
@JsonSubTypes({
        // Each class listed must carry a @JsonTypeName equal to its action, for example
        // CheckinPOJO as "checkin" and GetUserPOJO as "session". A new answer type needs both that
        // name and an entry here before its action is matched.
        @JsonSubTypes.Type(TagPOJO.class),
        @JsonSubTypes.Type(TagEditPOJO.class),
        @JsonSubTypes.Type(PatientListPOJO.class),
        @JsonSubTypes.Type(CheckinPOJO.class),
        @JsonSubTypes.Type(LogoutPOJO.class),
        @JsonSubTypes.Type(ValidationAppverPOJO.class),
        @JsonSubTypes.Type(TaskRewardPOJO.class),
        @JsonSubTypes.Type(CancelCertificationPOJO.class),
        @JsonSubTypes.Type(CityPOJO.class),
        @JsonSubTypes.Type(CheckInfoPOJO.class),
        @JsonSubTypes.Type(GiftListPOJO.class),
        @JsonSubTypes.Type(CheckinRankPOJO.class),
        @JsonSubTypes.Type(OrderListPOJO.class),
        @JsonSubTypes.Type(CommitOrderPOJO.class),
        @JsonSubTypes.Type(BankCardInfoPOJO.class),
        @JsonSubTypes.Type(BankNumberPOJO.class),
        @JsonSubTypes.Type(BindCardPOJO.class),
        @JsonSubTypes.Type(GetUserPOJO.class),
})
@JsonIgnoreProperties(ignoreUnknown = true)
public class BasePOJO extends ActionBase {
    // Kept fixed so serialized answers stay readable across compatible changes to the class.
    private static final long serialVersionUID = 1L;
}
