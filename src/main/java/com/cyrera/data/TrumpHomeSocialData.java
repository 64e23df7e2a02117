package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 推荐动态与精选场子 (social/list_top_dynamic): no page reads more of it than the outcome.
 */
public class TrumpHomeSocialData extends ActionBase {
}
