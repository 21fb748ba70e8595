/*
 * One user comment, with every field a string. CommentAdapter expects date in yyyy-MM-dd HH:mm:ss
 * form for its relative label, and it parses score as a float, showing no stars when that fails.
 */
package com.velmeRen.entity;

/**
 * 评论实体类
 *
 */
public class Comment {

	private String commentId;
	private String cartoonId;
	private String userId;
	private String userName;
	/**
	 * Kept as text, unlike the numeric score fields of Favorites and ResourceDetailEntity.
	 */
	private String score;
	private String content;
	private String date;

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setCartoonId(String cartoonId) {
		this.cartoonId = cartoonId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
