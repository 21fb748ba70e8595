/*
 * Asks the server for the download address of one resource and stores it in the static downloadUrl
 * field. connect returns false when the request or the parse throws.
 */
package com.velmeRen.logic;

import android.util.Log;

import com.velmeRen.entity.HttpUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class ResDownloadConnect {
	
	public static String downloadUrl;
	
	public static boolean connect(String resourceId){
		
		boolean result = true;
		
		try {
			
			HttpConnect connect = new HttpConnect(HttpUrls.DOWNLOAD_RESOURCE, HttpUrls.POST);
			connect.addParams("resourceId",resourceId);
			
			String info = connect.excute();
			
			Log.d("info",info);
			getJsonData(info);
			
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static void getJsonData(String info) throws JSONException {
		JSONObject json = new JSONObject(info);
		// The value is read from the "downloadNum" key. If that key is missing, a JSONException is
		// thrown, which connect catches.
		downloadUrl = json.getString("downloadNum");
	}
}
