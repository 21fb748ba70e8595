/*
 * One saved favorite: resource id, name, score, creation text, type, introduction and a cover
 * loaded on demand. setImageBitmap draws the Bitmap once setCover has provided one; otherwise it
 * starts a FavImageAsnyTask with the ImageView, the cover URL and this entity.
 */
package com.velmeRen.entity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velmeRen.logic.FavImageAsnyTask;

/**
 * 收藏实体类
 *
 */
public class Favorites {

	private String id;
	private String bkResourceId;
	private String name;
	private int score;
	private String create;
	private int type;
	private String introduction;
	/**
	 * Set only through setCoverUrl, which prefixes HttpUrls.SERVICE; a null argument becomes the
	 * prefix plus the text null.
	 */
	private String coverUrl;
	private Bitmap cover;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBkResourceId() {
		return bkResourceId;
	}

	public void setBkResourceId(String bkResourceId) {
		this.bkResourceId = bkResourceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getCreate() {
		return create;
	}

	public void setCreate(String create) {
		this.create = create;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = HttpUrls.SERVICE + coverUrl;
	}

	public void setCover(Bitmap cover) {
		this.cover = cover;
	}

	public void setImageBitmap(ImageView iv) {
		// Until cover is filled, every call starts a new task.
		if (cover == null) {
			FavImageAsnyTask task = new FavImageAsnyTask();
			task.execute(new Object[] { iv, coverUrl, this });
		} else {
			iv.setImageBitmap(cover);
		}
	}
}
