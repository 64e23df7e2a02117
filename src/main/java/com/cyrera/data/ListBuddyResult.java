package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 用户列表 (SocialApi LIST_EXP_PATIENT, LIST_EXP_DOCTOR, LIST_IDOL, LIST_FANS, LIST_LIKER, LIST_STAR): no page in the build reads more of it than the outcome.
 */
public class ListBuddyResult extends ActionBase {
}
