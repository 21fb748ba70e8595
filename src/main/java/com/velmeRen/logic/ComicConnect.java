/*
 * Fetches one page of comic page records and adds them to a paged list. getComicPages posts the
 * request parameters, but parsing reads and updates the static model, so callers must assign model
 * before the call. Paging data comes from the reply's pageView object.
 */
package com.velmeRen.logic;

import android.util.Log;

import com.velmeRen.entity.HttpUrls;
import com.velmeRen.entity.Page;
import com.velmeRen.entity.PageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动漫图片连接类
 */
public class ComicConnect {
	
	public static List<Page> datas ;
	public static String info ;
	
	public static PageModel model;
	
	/**
	 * Returns true whenever no exception escapes; parse failures are caught inside getJsonData and
	 * do not change the result.
	 */
	public static boolean getComicPages(PageModel param){
		
		HttpConnect connect = new HttpConnect(HttpUrls.COMIC_PAGE , HttpUrls.POST ) ;
		connect.addParams(param.getParams());
		String info = connect.excute() ;
		Log.d("info", info);
		getJsonData(info) ;
		return true ;
	}
	
	public static void getJsonData(String info){
		
		try{
			
			// A model with no list starts a new datas list; otherwise the parsed pages are added
			// to the existing list, which model already holds.
			if(model.getList()==null){
				datas = new ArrayList<Page>();
			}
			JSONObject jsonObject = new JSONObject(info) ;
			JSONArray jsonArray = jsonObject.getJSONArray("pages");
			JSONObject pageObject = jsonObject.getJSONObject("pageView");
			// The page size is fixed at 10, whatever the request asked for.
			model.setPageSize(10);
			if(!pageObject.isNull("totalRecords")){
				model.setTotalRecords(pageObject.getInt("totalRecords"));
			}
			if(!pageObject.isNull("currentPage")){
				model.setPage(pageObject.getInt("currentPage"));
			}
			for(int i = 0 ; i<jsonArray.length(); i++){
				
				if(jsonArray.get(i)!=null){
					
					Page page = new Page() ;
					
					JSONObject object = (JSONObject) jsonArray.get(i) ;
					
					// Values are stored as strings except pageNum, which getInt converts, so both
					// "3" and 3 work.
					if(!object.isNull("id") ) { if(object.getString("id")!=null  )page.setId(object.getString("id")) ; } 
					if(!object.isNull("cartoonId") ) { if(object.getString("cartoonId")!=null )page.setCartoonId(object.getString("cartoonId")) ; } 
					if(!object.isNull("partId") ) { if(object.getString("partId")!=null  )page.setPartId(object.getString("partId")) ; } 
					if(!object.isNull("pageNum") ) { if(object.getString("pageNum")!=null  )page.setPageNum(object.getInt("pageNum")) ; } 
					if(!object.isNull("picturePath") ) { if(object.getString("picturePath")!=null  )page.setPicturePath(object.getString("picturePath")); } 
					if(!object.isNull("videoPath") ) { if(object.getString("videoPath")!=null  )page.setVideoPath(object.getString("videoPath")) ; } 
					if(!object.isNull("listPath") ) { if(object.getString("listPath")!=null  )page.setListPath(object.getString("listPath")) ; } 
					if(!object.isNull("slPath") ) { if(object.getString("slPath")!=null  )page.setSlPath(object.getString("slPath")) ; } 
					
					datas.add(page) ;
				}
			}
			model.setList(datas);
		}catch(Exception e){e.printStackTrace();}
		
	}
}
