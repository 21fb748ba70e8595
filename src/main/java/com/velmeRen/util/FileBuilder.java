package com.velmeRen.util;

import com.velmeRen.entity.HttpUrls;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file under the external storage root and reports 0 (saved), 1 (already
 * there) or -1 (failed).
 */
public class FileBuilder {

	/**
	 * 下载文件
	 * 
	 * @param urlStr
	 *            文件的下载地址
	 * @param path
	 *            :保存的路径（例:"/myApp/files"）
	 * @param fileName
	 *            ：文件名（例:first.JPG"）
	 * @return 0 下载成功，1 文件已存在，-1 下载失败
	 */
	public int downFile(String urlStr, String path, String fileName) {
		InputStream inputStream = null;
		File resultFile = null;
		int result = -1;
		try {
			FileUtils fileUtils = new FileUtils();
			// Joins path and fileName the same way write2SDFromInput does, so an existing file is
			// never downloaded again or overwritten.
			if (fileUtils.isFileExist(path + "/" + fileName)) {

				result = 1;
			} else {
				inputStream = returnInputStream(urlStr);
				// no stream (bad URL, failed connection): nothing is saved, the result stays -1
				if (inputStream == null)
					return result;
				resultFile = fileUtils.write2SDFromInput(path, fileName,
						inputStream);
				// A null file means the target file could not be created, so the result stays -1.
				if (resultFile == null) {
					result = -1;
					return result;
				}
				result = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;

	}

	/**
	 * 获得具体的数据流
	 * 
	 * @param url
	 *            资源路径
	 * @return 返回的数据流，失败时为null
	 */
	public InputStream returnInputStream(String url) {
		// The caller owns the returned stream and must close it. The result is null on a bad URL,
		// a failed connection or a connect timeout of 60000 ms (60 s).
		URL myFileUrl = null;
		InputStream is = null;
		try {
			myFileUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.setRequestMethod(HttpUrls.GET);
			conn.setConnectTimeout(60000);
			conn.connect();

			 is = conn.getInputStream();
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return is;
		
	}
}
