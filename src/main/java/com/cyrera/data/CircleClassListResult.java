package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 场子分类 (SocialApi LIST_CIRCLE_CLASS): no page in the build reads more of it than the outcome.
 */
public class CircleClassListResult extends ActionBase {
}
