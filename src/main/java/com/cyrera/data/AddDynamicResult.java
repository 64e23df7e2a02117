package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 添加动态 (social/add_dynamic, social/add_dynamic_new): no page reads more of it than the outcome.
 */
public class AddDynamicResult extends ActionBase {
}
