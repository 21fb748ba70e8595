/*
 * Base for settings kept as a java.util.Properties file in the app's private file area, named once
 * at construction. Subclasses read the file with loadConfig and write it with saveConfig.
 */
package com.velmeRen.logic;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 配置文件的读写父类，文件存放在应用私有目录
 */
public class SystemProperties {

	private String fileName;

	public SystemProperties(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * 读取配置，文件不存在或读取失败返回 null
	 */
	protected Properties loadConfig(Context context) {
		FileInputStream in = null;
		try {
			in = context.openFileInput(fileName);
			Properties prop = new Properties();
			prop.load(in);
			return prop;
		} catch (FileNotFoundException e) {
			// A missing file yields null rather than empty Properties, so callers must check for
			// null.
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	protected void saveConfig(Context context, Properties prop) {
		FileOutputStream out = null;
		try {
			// MODE_PRIVATE replaces the whole file, so keys absent from prop are lost. A failed
			// write is only printed, not reported to the caller.
			out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			prop.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
