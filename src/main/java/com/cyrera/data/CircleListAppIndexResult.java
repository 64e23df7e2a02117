package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 首页推荐的圈子 (social/list_index_circles): no page reads more of it than the outcome.
 */
public class CircleListAppIndexResult extends ActionBase {
}
