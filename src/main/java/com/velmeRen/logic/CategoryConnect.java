/*
 * Loads the category list for a given type from the server and keeps it in the static
 * CATEGORY_LIST, which each parse replaces.
 */
package com.velmeRen.logic;

import android.util.Log;

import com.velmeRen.entity.CategoryEntity;
import com.velmeRen.entity.HttpUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryConnect {
	
	public static List<CategoryEntity> CATEGORY_LIST = null ;
	
	/**
	 * Gives false on any exception, which is printed; if the request fails before parsing, the
	 * previous list stays.
	 */
	public static boolean connect(int type){
		
		boolean flag = false ;
		try{
			HttpConnect connect = new HttpConnect(HttpUrls.CATEGORY , HttpUrls.POST ) ;
			connect.addParams("type", String.valueOf(type));
			String info = connect.excute() ;
			Log.d("info", info);
			getJsonData(info) ;
			flag = true ;
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return flag ;
		
	}
	
	private static void  getJsonData(String info) throws JSONException{
		
		// The list is replaced before parsing, so a reply that fails midway leaves a partial list.
		CATEGORY_LIST = new ArrayList<CategoryEntity>() ;
		JSONObject object = new JSONObject(info) ;
		JSONArray array = object.getJSONArray("categories") ;
		
		for(int i = 0 ; i< array.length() ; i++){
			
			CategoryEntity entity = new CategoryEntity() ;
			JSONObject jsonObject = (JSONObject) array.get(i) ;
			// For an id of zero or below the id setter is not called.
			if(jsonObject.getString("id") != null && jsonObject.getInt("id") > 0 ) entity.setId(jsonObject.getInt("id")) ;
			if(jsonObject.getString("name") != null ) entity.setName(jsonObject.getString("name")) ;
			CATEGORY_LIST.add(entity) ;
		}
		
	}
}
