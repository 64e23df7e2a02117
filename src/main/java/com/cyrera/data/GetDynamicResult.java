package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 动态详情 (social/get_dynamic): no page reads more of it than the outcome.
 */
public class GetDynamicResult extends ActionBase {
}
