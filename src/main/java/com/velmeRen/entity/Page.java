/*
 * Holds one page with three image slots, each with its own path and cached Bitmap: picturePath
 * with image, listPath with lisBitmap, and slPath with slBitmap. The setters for these three paths
 * prefix HttpUrls.SERVICE, while videoPath is stored as given. Each image method draws its cached
 * bitmap when present, otherwise it starts a PageImageAsnyTask with the view, that slot's path and
 * this page.
 */
package com.velmeRen.entity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velmeRen.logic.PageImageAsnyTask;

public class Page {

	/**
	 * The ids are kept as strings, unlike the int ids in MagazinePage.
	 */
	private String id;
	private String cartoonId;
	private String partId;
	private String picturePath;
	private String videoPath;
	private int pageNum;
	private Bitmap image;
	private String listPath;
	private String slPath;
	private Bitmap lisBitmap;
	private Bitmap slBitmap;

	public String getSlPath() {
		return slPath;
	}

	public void setSlPath(String slPath) {
		// For example "/p/s1.jpg" becomes SERVICE + "/p/s1.jpg", and a null argument becomes
		// SERVICE + "null".
		this.slPath = HttpUrls.SERVICE + slPath;
	}

	public String getListPath() {
		return listPath;
	}

	public void setListPath(String listPath) {
		this.listPath = HttpUrls.SERVICE + listPath;
	}

	public Bitmap getSlBitmap() {
		return slBitmap;
	}

	public void setSlBitmap(Bitmap slBitmap) {
		this.slBitmap = slBitmap;
	}

	public Bitmap getLisBitmap() {
		return lisBitmap;
	}

	public void setLisBitmap(Bitmap lisBitmap) {
		this.lisBitmap = lisBitmap;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCartoonId() {
		return cartoonId;
	}

	public void setCartoonId(String cartoonId) {
		this.cartoonId = cartoonId;
	}

	public String getPartId() {
		return partId;
	}

	public void setPartId(String partId) {
		this.partId = partId;
	}

	public String getPicturePath() {
		return picturePath;
	}

	public void setPicturePath(String picturePath) {
		this.picturePath = HttpUrls.SERVICE + picturePath;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		// Unlike the image paths, the video path is stored without the SERVICE prefix.
		this.videoPath = videoPath;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	/**
	 * A null slBitmap starts a new task on every call, so showing the same page repeatedly can
	 * launch several downloads.
	 */
	public void setImageslBitmap(ImageView iv) {
		if (slBitmap == null) {
			PageImageAsnyTask task = new PageImageAsnyTask();
			task.execute(new Object[] { iv, slPath, this });
		} else {
			iv.setImageBitmap(slBitmap);
		}
	}

	/**
	 * Uses the listPath URL and the lisBitmap cache.
	 */
	public void setImagelistBitmap(ImageView iv) {
		if (lisBitmap == null) {
			PageImageAsnyTask task = new PageImageAsnyTask();
			task.execute(new Object[] { iv, listPath, this });
		} else {
			iv.setImageBitmap(lisBitmap);
		}
	}

	/**
	 * Uses the picturePath URL and the image cache, following the same pattern as the two methods
	 * above.
	 */
	public void setImageBitMap(ImageView iv) {
		if (image == null) {
			PageImageAsnyTask task = new PageImageAsnyTask();
			task.execute(new Object[] { iv, picturePath, this });
		} else {
			iv.setImageBitmap(image);
		}
	}

}
