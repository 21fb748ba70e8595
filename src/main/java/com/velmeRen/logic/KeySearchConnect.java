/*
 * Runs a paged keyword search and builds BKResourceEntity results. connect sends the given model's
 * parameters, but the reply's page numbers and list go into the static pageModel, not into that
 * model. Callers read results from pageModel or datas.
 */
package com.velmeRen.logic;

import android.util.Log;

import com.velmeRen.entity.BKResourceEntity;
import com.velmeRen.entity.HttpUrls;
import com.velmeRen.entity.PageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关键字搜索连接类
 */
public class KeySearchConnect {
	
	public static List<BKResourceEntity> datas ;
	
	public static PageModel pageModel = new PageModel();
	
	/**
	 * Only JSONException is caught and turned into false; other exceptions from the request or
	 * logging leave this method.
	 */
	public static boolean connect(PageModel model){
		
		try{
			
			HttpConnect connect = new HttpConnect(HttpUrls.BKRESOURCE_SEARCH_LIST , HttpUrls.POST ) ;
			connect.addParams(model.getParams());
			
			String info = connect.excute() ;
			Log.d("info", info);
			getJsonData(info) ;
			return true ;
		}catch (JSONException e) {
			e.printStackTrace();
			return false ;
		}
	}
	private static void getJsonData(String info) throws JSONException{
	
		// New list only while pageModel has no list. Setting its list to null starts a fresh
		// result set; otherwise results are appended to a copy, so the list a shown adapter
		// holds changes only when the handler builds a new adapter on the main thread.
		if(pageModel.getList() == null){
			datas = new ArrayList<BKResourceEntity>() ;
		}else{
			// Example: page 1 yields 10 items. For page 2 a new list gets those 10 plus the new
			// ones, and the page 1 list is left untouched.
			datas = new ArrayList<BKResourceEntity>(datas) ;
		}
		JSONObject object = new JSONObject(info);
		JSONArray jsonArray = object.getJSONArray("bkResourceVoList");
		// Totals and the current page are read from the top level of the reply, next to
		// bkResourceVoList.
		if(!object.isNull("totalRecords")){
			pageModel.setTotalRecords(object.getInt("totalRecords"));
		}
		if(!object.isNull("currentPage")){
			pageModel.setPage(object.getInt("currentPage"));
		}
		for(int i = 0 ; i < jsonArray.length() ; i++){
			
			if(jsonArray.get(i) != null ){
				
				BKResourceEntity bkResourceEntity = new BKResourceEntity();
				JSONObject bkResourceObject = (JSONObject) jsonArray.get(i);
				// The cover URL comes from the "cover" key; id, type and score go through getInt,
				// which also takes numeric strings.
				if(!bkResourceObject.isNull("id")){ if( bkResourceObject.getString("id") != null ) bkResourceEntity.setId(bkResourceObject.getInt("id") ); }
				if(!bkResourceObject.isNull("name")){ if( bkResourceObject.getString("name") != null ) bkResourceEntity.setName(bkResourceObject.getString("name") ); }
				if(!bkResourceObject.isNull("cover")){ if( bkResourceObject.getString("cover") != null ) bkResourceEntity.setCoverUrl(bkResourceObject.getString("cover") ); }
				if(!bkResourceObject.isNull("introduction")){ if( bkResourceObject.getString("introduction") != null ) bkResourceEntity.setIntroduction(bkResourceObject.getString("introduction") ); }
				if(!bkResourceObject.isNull("type")){ if( bkResourceObject.getString("type") != null ) bkResourceEntity.setType(bkResourceObject.getInt("type") ); }
				if(!bkResourceObject.isNull("score")){ if( bkResourceObject.getString("score") != null ) bkResourceEntity.setScore(bkResourceObject.getInt("score") ); }
				datas.add(bkResourceEntity) ;
			}
		}
		pageModel.setList(datas);
	}
}
