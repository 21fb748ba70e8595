/*
 * Fetches all pages of one part of a cartoon, chosen by cartoonId and partId, and keeps them in
 * the static datas list. Unlike the paged variant, each call starts a new list and no paging state
 * is read or written.
 */
package com.velmeRen.logic;

import android.util.Log;

import com.velmeRen.entity.HttpUrls;
import com.velmeRen.entity.Page;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动漫图片连接类
 */
public class ComicsConnect {
	
	public static List<Page> datas ;
	public static String info ;
	
	/**
	 * Returns true whenever no exception escapes; a reply that does not parse leaves datas empty
	 * or partial instead of changing the result.
	 */
	public static boolean getComicPages(String cartoonId , String partId){
		
		HttpConnect connect = new HttpConnect(HttpUrls.COMIC_PAGES , HttpUrls.POST ) ;
		connect.addParams("cartoonId", cartoonId);
		connect.addParams("partId", partId);
		String info = connect.excute() ;
		// excute gives null when the request fails, and Log refuses a null message
		Log.d("info", String.valueOf(info));
		getJsonData(info) ;
		return true ;
	}
	
	public static void getJsonData(String info){
		
		try{
			
			// The list is created before parsing, so after a failed parse datas holds the pages
			// read so far and never the previous part's pages.
			datas = new ArrayList<Page>();
			JSONObject jsonObject = new JSONObject(info) ;
			JSONArray jsonArray = jsonObject.getJSONArray("pages");
			for(int i = 0 ; i<jsonArray.length(); i++){
				
				if(jsonArray.get(i)!=null){
					
					Page page = new Page() ;
					
					JSONObject object = (JSONObject) jsonArray.get(i) ;
					
					if(!object.isNull("id") ) { if(object.getString("id")!=null  )page.setId(object.getString("id")) ; } 
					if(!object.isNull("cartoonId") ) { if(object.getString("cartoonId")!=null )page.setCartoonId(object.getString("cartoonId")) ; } 
					if(!object.isNull("partId") ) { if(object.getString("partId")!=null  )page.setPartId(object.getString("partId")) ; } 
					if(!object.isNull("pageNum") ) { if(object.getString("pageNum")!=null  )page.setPageNum(object.getInt("pageNum")) ; } 
					if(!object.isNull("picturePath") ) { if(object.getString("picturePath")!=null  )page.setPicturePath(object.getString("picturePath")); } 
					if(!object.isNull("videoPath") ) { if(object.getString("videoPath")!=null  )page.setVideoPath(object.getString("videoPath")) ; } 
					if(!object.isNull("listPath") ) { if(object.getString("listPath")!=null  )page.setListPath(object.getString("listPath")) ; } 
					if(!object.isNull("slPath") ) { if(object.getString("slPath")!=null  )page.setSlPath(object.getString("slPath")) ; } 
					// optString gives an empty string for absent keys, so these logs do not fail
					// on missing fields.
					Log.d("page -"+i , object.optString("listPath"));
					Log.d("page -"+i , object.optString("picturePath"));
					Log.d("page -"+i , object.optString("pageNum"));
					datas.add(page) ;
				}
			}
			
			
		}catch(Exception e){e.printStackTrace();}
		
	}
}
