package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 场子列表 (SocialApi LIST_CIRCLE_FOR_CLASS, LIST_CIRCLE_FOR_USER, LIST_CIRCLE_FOR_RECOMMEND): no page in the build reads more of it than the outcome.
 */
public class CircleListResult extends ActionBase {
}
