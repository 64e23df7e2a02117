package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 场子次序 (social/order_circle_for_user): no page reads more of it than the outcome.
 */
public class OrderCircleForUserResult extends ActionBase {
}
