package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 添加动态 (SocialApi ADD_DYNAMIC, ADD_DYNAMIC_NEW): no page in the build reads more of it than the outcome.
 */
public class AddDynamicResult extends ActionBase {
}
