package com.velmeRen.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Every path is relative to SDPATH, which is the external storage root plus "/" and is read once
 * per instance.
 */
public class FileUtils {

	/**
	 * These are relative folders under SDPATH, passed as the path argument. They are public and
	 * not final, so any code can reassign them.
	 */
	public static String IMAGE_PATH = "benko/image";// 图片存放路径
	public static String GAME_PATH = "benko/game";// 游戏存放路径
	public static String RING_PATH = "benko/ring";// 铃声存放路径
	public static String MAGAZINE_PATH = "benko/magazine";// 杂志存放路径
	public static String COMIC_PATH = "benko/comic";// 漫画存放路径
	public static String VIDEO_PATH = "benko/video";// 视频存放路径
	private String SDPATH;

	public String getSDPATH() {
		return SDPATH;
	}

	public FileUtils() {
		SDPATH = Environment.getExternalStorageDirectory() + "/";
	}

	/**
	 * 在SD卡上创建文件
	 * 
	 * @throws IOException
	 */
	public File creatSDFile(String fileName) throws IOException {
		File file = new File(SDPATH + fileName);
		// createNewFile leaves an existing file untouched. The FileOutputStream that writes to it
		// afterwards truncates it.
		file.createNewFile();
		return file;
	}

	/**
	 * 在SD卡上创建目录
	 * 
	 * @param dirName
	 */
	public File creatSDDir(String dirName) {
		File dir = new File(SDPATH + dirName);
		if (!dir.exists()) {
			// mkdirs also creates missing parent folders. Its result is not checked, so a failure
			// only shows up when the file is created.
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 判断SD卡上的文件或文件夹是否存在
	 * 
	 * @param fileName
	 * @return
	 */
	public boolean isFileExist(String fileName) {
		File file = new File(SDPATH + fileName);
		return file.exists();
	}

	/**
	 * 将一个InputStream里面的数据写入到SD卡中
	 */
	public File write2SDFromInput(String path, String fileName,
			InputStream input) {
		// Returns null if creating the folder or file throws, or if the copy stops partway; a
		// partly written file is deleted. The input stream is left open for the caller.
		File file = null;
		OutputStream output = null;
		try {
			
			creatSDDir(path);
			file = creatSDFile(path + "/" + fileName);

			output = new FileOutputStream(file);
			// Copies in 8 * 1024 = 8192-byte chunks and writes only the temp bytes each read
			// returned.
			byte buffer[] = new byte[8 * 1024];
			int temp;
			while ((temp = input.read(buffer)) != -1) {

				output.write(buffer, 0, temp);
			}

			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			if (file != null)
				file.delete();
			file = null;
		} finally {
			try {
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}

}
