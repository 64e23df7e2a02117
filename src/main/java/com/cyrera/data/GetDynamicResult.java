package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 动态详情 (SocialApi GET_DYNAMIC): no page in the build reads more of it than the outcome.
 */
public class GetDynamicResult extends ActionBase {
}
