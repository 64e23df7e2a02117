package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 场子分类 (social/list_circle_class): no page reads more of it than the outcome.
 */
public class CircleClassListResult extends ActionBase {
}
