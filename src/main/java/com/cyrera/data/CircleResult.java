package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 场子信息 (SocialApi GET_CIRCLE_INFO, ADD_CIRCLE, EDIT_CIRCLE): no page in the build reads more of it than the outcome.
 */
public class CircleResult extends ActionBase {
}
