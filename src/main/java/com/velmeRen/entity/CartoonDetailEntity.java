/*
 * Carries a cartoon's detail data: name, cover URL, rating, introduction, author, counters and the
 * total comment count. Only the cover setter transforms its input; every other setter stores the
 * value unchanged.
 */
package com.velmeRen.entity;

/**
 * 漫画详情实体类
 *
 */
public class CartoonDetailEntity {

	private int id;
	private String name;
	private String coverUrl;
	private int categoryId;
	private int hjInteger;
	private String introduction;
	/**
	 * parts is kept as one raw string, not parsed into PartEntity objects.
	 */
	private String parts;
	private int type;
	private String author;
	/**
	 * These three counters are long, unlike the int clickNum of ResourceDetailEntity.
	 */
	private long clickNum;
	private long readNum;
	private long downLoadNum;
	// 评论总数
	private int commentCount;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		// Stores HttpUrls.SERVICE joined with the given path. getCoverUrl returns the joined form,
		// so feeding it back doubles the prefix, and a null argument yields the prefix plus the
		// text null.
		this.coverUrl = HttpUrls.SERVICE + coverUrl;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getHjInteger() {
		return hjInteger;
	}

	public void setHjInteger(int hjInteger) {
		this.hjInteger = hjInteger;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setParts(String parts) {
		this.parts = parts;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public long getClickNum() {
		return clickNum;
	}

	public void setClickNum(long clickNum) {
		this.clickNum = clickNum;
	}

	public long getReadNum() {
		return readNum;
	}

	public void setReadNum(long readNum) {
		this.readNum = readNum;
	}

	public void setDownLoadNum(long downLoadNum) {
		this.downLoadNum = downLoadNum;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
}
