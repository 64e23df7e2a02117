package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 场子信息 (social/get_circle_info, social/add_circle): no page reads more of it than the outcome.
 */
public class CircleResult extends ActionBase {
}
