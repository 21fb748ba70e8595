/*
 * Downloads a URL fully into memory and decodes it as a Bitmap. It returns null on a network
 * failure and also when BitmapFactory cannot decode the bytes, including an empty body.
 */
package com.velmeRen.logic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片的类，失败返回 null
 */
public class WebImageBuilder {

	public Bitmap returnBitMap(String url) {
		byte[] data = returnByte(url);
		if (data == null)
			return null;
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public byte[] returnByte(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// No request method is set, so the default GET is used; an error status throws here
			// and ends in null.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			in.close();
			return bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
