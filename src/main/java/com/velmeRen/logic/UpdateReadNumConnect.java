/*
 * Posts a cartoon id to the read-count endpoint and returns true once a reply has been received
 * and logged, or false on any exception; the reply's content is not checked.
 */
package com.velmeRen.logic;

import android.util.Log;

import com.velmeRen.entity.HttpUrls;

public class UpdateReadNumConnect {
	public static boolean connect(String cartoonId){
      try {			
			HttpConnect connect=new HttpConnect(HttpUrls.UPDATE_READ_NUM, HttpUrls.POST);
			connect.addParams("cartoonId", cartoonId);
			String info=connect.excute();
			Log.d("info", info);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
