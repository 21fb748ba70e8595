/*
 * Downloads a page image by delegating to a new WebImageBuilder, blocking the caller.
 */
package com.velmeRen.logic;

import android.graphics.Bitmap;

/**
 * 下载漫画页图片的类，同步执行，失败返回 null
 */
public class PageImageBuilder {

	public Bitmap returnBitMap(String url) {
		return new WebImageBuilder().returnBitMap(url);
	}
}
