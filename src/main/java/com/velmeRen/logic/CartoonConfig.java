/*
 * Keeps the auto play time in a Properties set, persisted under cartoonConfig.dat through the
 * inherited loadConfig and saveConfig.
 */
package com.velmeRen.logic;

import android.content.Context;

import java.util.Properties;

/**
 * Description:漫画配置帮助类，存储、获取自动播放时间
 * 
 *
 */
public class CartoonConfig extends SystemProperties {

	private static final String file = "cartoonConfig.dat";
	
	private Context context;
	
	private Properties prop;
	
	public static final String AUTO_PLAY_TIME = "auto_play_time";
	
	
	public CartoonConfig(Context context) {
		super(file);
		this.context = context;
		init();
	}

	
	/**
	 * Description: 加载配置，不存在时创建并保存空配置
	 * 
	 */
	private void init(){
		prop = loadConfig(context);
		if(prop==null){
			prop = new Properties();
			saveConfig(context, prop);
		}
	}

	/**
	 * Description:更新信息   
	 * 
	 */
	public void updateTime(String key , String value){
		// Every update is saved at once rather than on a later call.
		prop.setProperty(key, value);
		saveConfig(context, prop);
	}
	
	/**
     * 获取自动播放时间，未设置时返回null
     * @return
     */
    public Integer getTime(){
    	// A stored "5" gives 5, and a missing key gives null. A value that is not a number throws
    	// NumberFormatException.
    	return prop.get(AUTO_PLAY_TIME)==null?null:Integer.parseInt((String) prop.get(AUTO_PLAY_TIME));
    }
	
}
