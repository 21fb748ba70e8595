/*
 * Sends a feedback message with the user's name and contact, and stores the integer mark from the
 * reply in the static mark field.
 */
package com.velmeRen.logic;

import android.util.Log;

import com.velmeRen.entity.HttpUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈连接类
 */
public class FeedBackConnect {
	
	public static int mark;
	
	/**
	 * True only when the reply was received and its mark parsed; on any exception, which is
	 * printed, mark keeps its earlier value.
	 */
	public static boolean connect(String feedBackUserName , String feedBackContact , String feedBackIdea){
		
		boolean falg = false ;
		try{
			HttpConnect connect = new HttpConnect(HttpUrls.FEEDBACK , HttpUrls.POST ) ;
			connect.addParams("feedBackUserName", feedBackUserName);
			connect.addParams("feedBackContact", feedBackContact);
			connect.addParams("feedBackIdea", feedBackIdea);
			String info = connect.excute() ;
			Log.d("info", info);
			getInfo(info) ;
			falg = true ;
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return falg ;
		
	}
	
	public static void getInfo(String info) throws JSONException{
		JSONObject jsonObject = new JSONObject(info);
		mark = jsonObject.getInt("mark") ;	 
	}
}
