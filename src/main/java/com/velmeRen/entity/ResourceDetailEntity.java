/*
 * Detail data of one resource: image paths, counters, price, developer, size, system requirements
 * and version. It also holds the comment count and one comment's text, author, time and score. The
 * four path setters join HttpUrls.SERVICE to their argument, and every other setter stores its
 * value unchanged.
 */
package com.velmeRen.entity;

/**
 * 资源详情实体类（含第一条评论）
 *
 */
public class ResourceDetailEntity {

	private int id;
	private String name;
	private String introduction;
	private String path;
	private String bigPath;
	private String slPath;
	private String gameslPath;
	private int type;
	/**
	 * clickNum is int while downloadNum is long, so the two counters have different ranges.
	 */
	private int clickNum;
	private long downloadNum;
	private int hjInteger;
	/**
	 * price, size and version are kept as text exactly as set; no unit or number format is
	 * applied.
	 */
	private String price;
	private String developer;
	private String size;
	private String systemConfig;
	private String version;

	// 评论
	private int commentCount;
	/**
	 * These four fields describe a single comment; score here is a double, while Comment keeps its
	 * score as a string.
	 */
	private String content;
	private String userName;
	private String create;
	private double score;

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

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		// Getters return the joined URL, so passing one back into its setter doubles the prefix. A
		// null argument becomes the prefix followed by the text null.
		this.path = HttpUrls.SERVICE + path;
	}

	public void setBigPath(String bigPath) {
		this.bigPath = HttpUrls.SERVICE + bigPath;
	}

	public String getSlPath() {
		return slPath;
	}

	public void setSlPath(String slPath) {
		this.slPath = HttpUrls.SERVICE + slPath;
	}

	public String getGameslPath() {
		return gameslPath;
	}

	public void setGameslPath(String gameslPath) {
		this.gameslPath = HttpUrls.SERVICE + gameslPath;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getClickNum() {
		return clickNum;
	}

	public void setClickNum(int clickNum) {
		this.clickNum = clickNum;
	}

	public long getDownloadNum() {
		return downloadNum;
	}

	public void setDownloadNum(long downloadNum) {
		this.downloadNum = downloadNum;
	}

	public int getHjInteger() {
		return hjInteger;
	}

	public void setHjInteger(int hjInteger) {
		this.hjInteger = hjInteger;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDeveloper() {
		return developer;
	}

	public void setDeveloper(String developer) {
		this.developer = developer;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getSystemConfig() {
		return systemConfig;
	}

	public void setSystemConfig(String systemConfig) {
		this.systemConfig = systemConfig;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCreate(String create) {
		this.create = create;
	}

	public void setScore(double score) {
		this.score = score;
	}
}
