/*
 * Logs in, registers and changes passwords through POST requests. Replies are parsed into the
 * static fields user, message and updateMark, which callers read afterwards. The boolean return
 * only means that the request and parsing finished without an exception, not that the server
 * accepted it; the outcome is in user's mark or in updateMark.
 */
package com.velmeRen.logic;

import android.util.Log;

import com.velmeRen.entity.HttpUrls;
import com.velmeRen.entity.User;

import org.json.JSONException;
import org.json.JSONObject;

public class UserConnect {
	/**
	 * Server mark value that means success for both login and register.
	 */
	public static final int LOGIN_SUC=1;//登录成功
	public static String message;
	public static int updateMark;//更新标识
	public static User user;
	
	//登录验证
	public static boolean login(String email,String password){
		try {
			HttpConnect connect=new HttpConnect(HttpUrls.LOGIN, HttpUrls.POST);
			connect.addParams("account", email);
			connect.addParams("password", password);
			String info=connect.excute();
			Log.d("info", info);
			// Type 0 picks the login texts in getUser.
			getUser(info,0);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	//注册
	public static boolean register(String account,String email,String phone,String password){
		try {
			HttpConnect connect=new HttpConnect(HttpUrls.REGISTER, HttpUrls.POST);
			connect.addParams("account", account);
			connect.addParams("email", email);
			connect.addParams("phone", phone);
			connect.addParams("password", password);
			String info=connect.excute();
			Log.d("info", info);
			// Type 1 picks the register texts.
			getUser(info,1);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 修改密码
	 * @param id
	 * @param oldPassword
	 * @param newPassword
	 * @return
	 */
	public static boolean changePass(String id,String oldPassword,String newPassword){
       try {			
			HttpConnect connect=new HttpConnect(HttpUrls.CHANGE_PASS, HttpUrls.POST);
			connect.addParams("userId", id);
			connect.addParams("oldPassword", oldPassword);
			connect.addParams("newPassword", newPassword);
			String info=connect.excute();
			Log.d("info", info);
			getInfoForUpdate(info);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static void getUser(String info,int type)throws JSONException{
			// user is replaced before parsing, so a parse failure leaves a fresh User without the
			// server's mark.
			user=new User();
			JSONObject object=new JSONObject(info);
			int mark=object.getInt("mark");
			user.setMark(mark);
			// Only on success is the user id read; it comes from the nested "user" object.
			if(mark==LOGIN_SUC){//登录成功
				if(type==0){
				message="登录成功";
			    }else if(type==1){
			    	message="注册成功";
			    }
				JSONObject result=object.getJSONObject("user");
				user.setUserId(result.getLong("id"));
			}else if(mark==2){//登录失败
				if(type==0){
					message="登录失败，用户名或者密码错误";
			    }else if(type==1){
				    message="注册失败，用户名已经被注册！";
			    }
			}else if(mark==3){//注册失败
				if(type==0){
					message="登录失败，用户名或者密码错误";
			    }else if(type==1){
				message="注册失败，邮箱已被注册";
			  }
			}else if(mark==4){//注册失败
				if(type==0){
					message="登录失败，用户名或者密码错误";
			    }else if(type==1){
				message="注册失败，邮箱已被注册";
			   }
			}
	}	
	/**
	 * 分析修改密码的返回结果
	 * @param info
	 */
	public static void getInfoForUpdate(String info)throws JSONException{

		JSONObject object=new JSONObject(info);
		// The raw mark is stored uninterpreted; callers compare it themselves.
		updateMark=object.getInt("mark");
	}
	
}
