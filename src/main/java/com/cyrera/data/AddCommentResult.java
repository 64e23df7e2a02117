package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 添加评论 (SocialApi ADD_COMMENT): no page in the build reads more of it than the outcome.
 */
public class AddCommentResult extends ActionBase {
}
