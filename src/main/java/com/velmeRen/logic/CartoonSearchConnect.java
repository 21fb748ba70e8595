/*
 * Fetches one page of category search results and turns the JSON reply into ResourceEntity
 * objects. connect stores the page request in the static model and posts its parameters.
 * getJsonData then fills model's paging fields and its list. The same list is also published as
 * PopularizeConnect.hotCartoons, so both readers share one list.
 */
package com.velmeRen.logic;

import android.util.Log;

import com.velmeRen.entity.HttpUrls;
import com.velmeRen.entity.PageModel;
import com.velmeRen.entity.ResourceEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 归类搜索连接类
 */
public class CartoonSearchConnect {
	
	/**
	 * Page request of the latest call; getJsonData reads and updates it, so connect must set it
	 * before parsing.
	 */
	public static PageModel model;
	/**
	 * Results gathered across pages; a new list is made only when model has no list yet.
	 */
	public static List<ResourceEntity> datas;
	
	/**
	 * Returns true only when the request and the whole parse finish; any exception is printed and
	 * gives false, leaving datas and model as far as parsing got.
	 */
	public static boolean connect(PageModel param){
		boolean falg = false;
		try{
			model = param;
			HttpConnect connect = new HttpConnect(HttpUrls.CARTOON_LIST , HttpUrls.POST ) ;
			connect.addParams(param.getParams());
			String info = connect.excute() ;
			Log.d("info", info);
			getJsonData(info);
			falg = true;
		}catch(JSONException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return falg;
	}
	
	private static void getJsonData(String info)throws JSONException{
		
		// A null list marks the first page. Page 1 starts a new list; page 2, with model's list
		// set at the end of page 1, adds its items to that same list.
		if(model.getList()==null){
			datas = new ArrayList<ResourceEntity>();
		}
		JSONObject jsonObject = new JSONObject(info) ;
		JSONArray jsonArray = jsonObject.getJSONArray("cartoons");
		if(!jsonObject.isNull("totalRecords")){
			model.setTotalRecords(jsonObject.getInt("totalRecords"));
		}
		if(!jsonObject.isNull("currentPage")){
			model.setPage(jsonObject.getInt("currentPage"));
		}
		
		for(int i = 0 ; i<jsonArray.length(); i++){
			
			if(jsonArray.get(i)!=null){
				
				ResourceEntity cartoonEntity = new ResourceEntity();
				JSONObject object = (JSONObject) jsonArray.get(i);
				
				// isNull skips keys that are absent or JSON null; getInt also accepts a numeric
				// string such as "12".
				if(!object.isNull("id")){ if(object.getString("id")!=null){
					cartoonEntity.setId(object.getInt("id"));}
				}
				if(!object.isNull("name")){ if(object.getString("name")!=null){
					cartoonEntity.setName(object.getString("name"));}
				}
				if(!object.isNull("listPath")){ if(object.getString("listPath")!=null){
					cartoonEntity.setCoverUrl(object.getString("listPath"));}
				}
				if(!object.isNull("introduction")){ if(object.getString("introduction")!=null){
					cartoonEntity.setIntroduction(object.getString("introduction"));}
				}
				if(!object.isNull("categoryId")){ if(object.getString("categoryId")!=null){
					cartoonEntity.setCategoryId(object.getInt("categoryId"));}
				}
				if(!object.isNull("score")){ if(object.getString("score")!=null){
					cartoonEntity.setHjInteger(object.getInt("score"));}
				}
				if(!object.isNull("type")){ if(object.getString("type")!=null){
					cartoonEntity.setType(object.getInt("type"));}
				}
				
				if(!object.isNull("partTotalNum")){ if(object.getString("partTotalNum")!=null){
					cartoonEntity.setParts(object.getString("partTotalNum"));}
				}
				datas.add(cartoonEntity);
			}
			
		}
		model.setList(datas);
		// This is the same list object, so later appends show up here too.
		PopularizeConnect.hotCartoons = datas ;
		
	}
}
