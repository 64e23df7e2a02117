package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 场子次序 (SocialApi ORDER_CIRCLE_FOR_USER): no page in the build reads more of it than the outcome.
 */
public class OrderCircleForUserResult extends ActionBase {
}
