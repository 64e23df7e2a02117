/*
 * Holds a comment id and its creation time, both as strings with no parsing, next to whatever
 * ActionBase adds.
 */
package com.welletix.api.gw.model.area_patient;

import com.welletix.jkysbase.model.ActionBase;

public class CommentPOJO extends ActionBase {

	private static final long serialVersionUID = 1L;

	private String commentId;
	private String createdtime;
	public String getCommentId() {
		return commentId;
	}
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
	public String getCreatedtime() {
		return createdtime;
	}
	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}
}
