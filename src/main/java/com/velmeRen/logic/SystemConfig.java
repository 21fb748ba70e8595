/*
 * Keeps general app settings in a Properties file named config.dat through the load and save
 * methods of SystemProperties. Each instance loads the file when built and writes the whole set
 * again on every update. Only the account is mapped to SystemSql, under the key "_account".
 */
package com.velmeRen.logic;

import android.content.Context;

import com.velmeRen.entity.SystemSql;

import java.util.Properties;

/**
 * 系统配置的保存读取类
 * 
 *
 */
public class SystemConfig extends SystemProperties{

	private Properties prop;//当前系统配置文件
	private Context context;
	private static final String file="config.dat";
	public  static final String LOGIN_CACHE="_account";
	public SystemConfig(Context context){
		super(file);
		this.context=context;
		init();
	}
	private  void init(){
		// A null result, such as no file yet, creates an empty set and saves it at once, so prop
		// is never null after construction.
		prop=loadConfig(context);
		if(prop==null){
			prop=new Properties();
			this.saveConfig(context, prop);
		}
	}
	public void update(String name,String value){
		prop.setProperty(name, value);
		this.saveConfig(context, prop);
	}
	
	/**
	 * 更新当前系统配置
	 * @param ss
	 */
	public void update(SystemSql ss){
		
		// A null account is skipped, so the stored one stays as it was.
		if(ss.getAccount()!=null){
			
			prop.setProperty(LOGIN_CACHE, ss.getAccount());
		}
		
		this.saveConfig(context,prop);//保存赋值后的配置文件
	}
	
	/**获取系统配置
	 * @return SystemSql系统辅助配置
	 */
	public SystemSql getSystem(){
		SystemSql ss=new SystemSql();
		
		// With no stored account, the returned SystemSql keeps its default account.
		if(!prop.isEmpty()){
			
			if(prop.getProperty(LOGIN_CACHE)!=null){
				ss.setAccount(prop.getProperty(LOGIN_CACHE));
			}
		}
		
		return ss;
	}
	
	
}
