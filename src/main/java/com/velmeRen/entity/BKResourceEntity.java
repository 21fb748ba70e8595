/*
 * Holds one keyword search hit and loads its cover on demand. setImageBitmap shows the Bitmap once
 * setCover has stored one; otherwise it starts a BKResImageAsnyTask with the ImageView, the cover
 * URL and this entity.
 */
package com.velmeRen.entity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velmeRen.logic.BKResImageAsnyTask;

/**
 * 关键字搜索结果实体类
 *
 */
public class BKResourceEntity {

	private int id;
	private String name;
	private String coverUrl;
	private Bitmap cover;
	private String introduction;
	private int type;
	/**
	 * Boxed, so getScore returns null until setScore has been called.
	 */
	private Integer score;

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
		// Joins HttpUrls.SERVICE to the given path. getCoverUrl returns the joined value, so
		// passing it back in adds the prefix twice. A null argument becomes the prefix followed by
		// the text null.
		this.coverUrl = HttpUrls.SERVICE + coverUrl;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setImageBitmap(ImageView iv) {
		// Each call made while cover is still null starts another task.
		if (cover == null) {
			BKResImageAsnyTask task = new BKResImageAsnyTask();
			task.execute(new Object[] { iv, coverUrl, this });
		} else {
			iv.setImageBitmap(cover);
		}
	}
}
