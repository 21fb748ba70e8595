/*
 * Remembers one login in a Properties file named login.dat, using three keys: the auto-login flag,
 * the account and the password. The file is loaded when an instance is built, and every change
 * saves the whole set again. remember writes all three keys, forget empties the file, abledAuto
 * changes only the flag for the stored account, and getEnable and getExistsPassword read the
 * values back.
 */
package com.velmeRen.logic;

import android.content.Context;

import java.util.Properties;

/**
 * 系统配置的保存读取类
 * 
 *
 */
public class SystemLoginSetting   extends SystemProperties{

	private Properties prop;//当前系统配置文件
	private Context context;
	public static final String fileName="login.dat";//文件名称
	public static final String LOGIN_AUTO="autologin_";//登录cookie存储
	public static final String LOGIN_ACCOUNT="account_";
	public static final String LOGIN_PASSWORD="password_";
	public SystemLoginSetting(Context context){
		super(fileName);
		
		this.context=context;
		init();
	}
	private  void init(){
		prop=loadConfig(context);
		if(prop==null){
			prop=new Properties();
			saveConfig(context, prop);
		}
		
	}
	/**
	 * 寻找已经可用的用户邮箱和密码
	 */
	public String[] getEnable(){
		String[] values=null;
		// Returns null when no account is stored, or else {account, password}; the password entry
		// is null if that key is absent.
		if(!prop.isEmpty()){
			if(prop.containsKey(LOGIN_ACCOUNT)){//用户登录过
				values=new String[2];
				values[0]=prop.getProperty(LOGIN_ACCOUNT);
				values[1]=prop.getProperty(LOGIN_PASSWORD);
			}
		}
		return values;
	}
	
	/**
	 * 保存本次登陆用户登录信息
	 */
	public void remember(String account,String password){
			// Every call turns auto-login on by writing "1".
			prop.setProperty(LOGIN_AUTO, "1");//直接保存登录用户
			prop.setProperty(LOGIN_ACCOUNT, account);
			prop.setProperty(LOGIN_PASSWORD, password);
			saveConfig(context, prop);//保存
		
	}
	/**
	 * 获取已经存在的密码,不存在返回null
	 */
	public String getExistsPassword(String account){
		if(prop.containsKey(LOGIN_ACCOUNT)){
			// Only an exact match with the stored account returns the password; a null argument
			// compares as not equal and gives null.
			if(prop.getProperty(LOGIN_ACCOUNT).equals(account))
				return prop.getProperty(LOGIN_PASSWORD);
		}
		return null;
	}
	
	/*
	 * 忘记密码
	 */
	public void forget(){
		
			// Drops every key, auto flag included, and writes the empty set.
			prop=new Properties();
			saveConfig(context, prop);
		
	}
	
	
	/**
	 * Stores code as text under the auto key only when email equals the stored account, so code 0
	 * becomes "0"; with no match, nothing is saved.
	 */
	public void abledAuto(String email,int code){
		if(prop.containsKey(LOGIN_ACCOUNT)){
			if(prop.getProperty(LOGIN_ACCOUNT).equals(email)){
				prop.setProperty(LOGIN_AUTO, code+"");
				saveConfig(context, prop);
			}
		}
	}
	
	
	
}
