package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 话题列表 (social/list_topic): no page reads more of it than the outcome.
 */
public class TopicListResult extends ActionBase {
}
