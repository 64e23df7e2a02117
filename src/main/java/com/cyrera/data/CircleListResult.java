package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 场子列表 (social/list_circle_for_class, list_circle_for_user, list_circle_for_recommend): no page reads more of it than the outcome.
 */
public class CircleListResult extends ActionBase {
}
