package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 话题列表 (SocialApi LIST_TOPIC): no page in the build reads more of it than the outcome.
 */
public class TopicListResult extends ActionBase {
}
