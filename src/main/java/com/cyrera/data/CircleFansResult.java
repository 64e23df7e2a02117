package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 场子粉丝 (SocialApi LIST_CIRCLE_FANS): no page in the build reads more of it than the outcome.
 */
public class CircleFansResult extends ActionBase {
}
