package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 动态列表 (SocialApi LIST_DYNAMIC_FOR_NEW, LIST_DYNAMIC_FOR_USER, LIST_DYNAMIC_FOR_RECOMMEND(_NEW), LIST_LATEST_DYNAMIC, LIST_DYNAMIC_FOR_CIRCLE, LIST_DYNAMIC_FOR_TOPIC, LIST_ANNOUNCEMENT): no page in the build reads more of it than the outcome.
 */
public class DynamicListResult extends ActionBase {
}
