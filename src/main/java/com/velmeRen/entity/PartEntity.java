/*
 * One episode of a cartoon: id, display name, payment flag and fee, type, episode number and a
 * video path.
 */
package com.velmeRen.entity;

/**
 * 漫画章节实体类
 *
 */
public class PartEntity {

	private int id;
	private String name;
	private boolean pay;
	private double fee;
	private int type;
	private int partNum;
	private String videoPath;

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

	public boolean isPay() {
		return pay;
	}

	public void setPay(boolean pay) {
		this.pay = pay;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPartNum(int partNum) {
		this.partNum = partNum;
	}

	public String getVideoPath() {
		return videoPath;
	}

	/**
	 * Stored as given, without the HttpUrls.SERVICE prefix that the cover and image setters of
	 * other entities add.
	 */
	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}
}
