package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 场子粉丝 (social/list_circle_fans): no page reads more of it than the outcome.
 */
public class CircleFansResult extends ActionBase {
}
