package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 推荐动态与精选场子 (SocialApi LIST_TOP_DYNAMIC): no page in the build reads more of it than the outcome.
 */
public class TrumpHomeSocialData extends ActionBase {
}
