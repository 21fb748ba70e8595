/*
 * Holds one cartoon's data together with two lazily loaded bitmaps. setCoverUrl and setBigPath
 * prefix HttpUrls.SERVICE, so callers pass paths relative to the server and the getters return
 * full URLs. The image methods draw the cached Bitmap when it is present. Otherwise they start a
 * WebImageAsnyTask with the target view, the URL and this entity.
 */
package com.velmeRen.entity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velmeRen.logic.WebImageAsnyTask;

public class CartoonEntity {
	private int id;
	private String name;
	private String coverUrl;
	private String bigPath;
	private Bitmap cover;
	private Bitmap bigImage;
	private int categoryId;
	private String categoryName;
	private int hjInteger;
	private String introduction;
	private String parts;
	private int type;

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
		// For example "/img/a.jpg" becomes SERVICE + "/img/a.jpg". A null argument becomes SERVICE
		// + "null", and passing the result of getCoverUrl back in would prefix it twice.
		this.coverUrl = HttpUrls.SERVICE + coverUrl;
	}

	public int getCategoryId() {
		return categoryId;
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

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public Bitmap getCover() {
		return cover;
	}

	public void setCover(Bitmap cover) {
		this.cover = cover;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getParts() {
		return parts;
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

	/**
	 * A null cover starts a new WebImageAsnyTask on every call, so repeated calls before a bitmap
	 * is stored each launch another task.
	 */
	public void setImageBitmap(ImageView iv) {
		if (cover == null) {
			WebImageAsnyTask task = new WebImageAsnyTask();
			task.execute(new Object[] { iv, coverUrl, this });
		} else {
			iv.setImageBitmap(cover);
		}
	}

	public String getBigPath() {
		return bigPath;
	}

	public void setBigPath(String bigPath) {
		// Uses the same prefix rule as setCoverUrl, so it also takes a path relative to the
		// server.
		this.bigPath = HttpUrls.SERVICE + bigPath;
	}

	public Bitmap getBigImage() {
		return bigImage;
	}

	public void setBigImage(Bitmap bigImage) {
		this.bigImage = bigImage;
	}
	
	/**
	 * Works like setImageBitmap but uses the bigImage cache and the bigPath URL.
	 */
	public void setBigImageBitmap(ImageView iv) {
		if (bigImage == null) {
			WebImageAsnyTask task = new WebImageAsnyTask();
			task.execute(new Object[] { iv, bigPath, this });
		} else {
			iv.setImageBitmap(bigImage);
		}
	}
	public void setvideoImageBitmap(ImageView iv) {
		if (cover == null) {
			WebImageAsnyTask task = new WebImageAsnyTask();
			task.execute(new Object[] { iv, bigPath, this });
		} else {
			iv.setImageBitmap(cover);
		}
	}
}
