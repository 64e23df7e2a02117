package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 动态的评论 (SocialApi LIST_COMMENT): no page in the build reads more of it than the outcome.
 */
public class CommentListResult extends ActionBase {
}
