package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 首页推荐的圈子 (SocialApi LIST_INDEX_CIRCLES): no page in the build reads more of it than the outcome.
 */
public class CircleListAppIndexResult extends ActionBase {
}
