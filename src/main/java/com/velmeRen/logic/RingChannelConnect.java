/*
 * Requests one page of resources in a category and parses the reply into the static datas list.
 * Paging totals go to the static model field. connect sends the page number and category id, then
 * delegates parsing to getJsonData; callers read the static fields after a true result.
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

public class RingChannelConnect {
	
	public static PageModel    model;
	public static List<ResourceEntity>  datas;
	
	/**
	 * Returns true only when a response came back and parsed without throwing. Every exception is
	 * caught and leaves the result false.
	 */
	public static boolean connect(int currentPage,int categoryId) {
		
		boolean result = false;
		
		try {
			
			HttpConnect connect = new HttpConnect(HttpUrls.RESOURCE_LIST, HttpUrls.POST);
	
			// Both numbers are sent as decimal text; for example, page 2 in category 15 posts "2"
			// and "15".
			connect.addParams("currentPage",currentPage+"");
			connect.addParams("categoryId", categoryId+"");
			
			String info = connect.excute();
			
			Log.d("index of  ring and image==",info+"");
			
			// A null response skips parsing, so the static fields keep their previous contents and
			// the method returns false.
			if(info!=null){
			 getJsonData(info);
			 result = true;
			}				
			
		} 
		catch (Exception e) {
			
			e.printStackTrace();
		}
		return result;
	}
	
	private static void getJsonData(String info) throws JSONException {
		
		// The list is created only once, so each later page is appended after the rows already
		// loaded rather than replacing them.
		if(datas==null){
			datas = new ArrayList<ResourceEntity>();
		}
		
		// A model is created on first use so the paging fields below always have a target to write
		// into.
		if(model==null){
			model = new PageModel();
		}
		
		JSONObject json = new JSONObject(info);
		JSONArray  re   = json.getJSONArray("resourceList");
		
		if(!json.isNull("totalRecords")){
			   model.setTotalRecords(json.getInt("totalRecords"));
		}
		if(!json.isNull("currentPage")){
			model.setPage(json.getInt("currentPage"));
		}
		
        ResourceEntity res = null;
		
		for(int i=0;i<re.length();i++){			
			
			if(re.get(i)!=null){
				
				res = new ResourceEntity();
				
		             JSONObject obj = (JSONObject)re.get(i);
            if(!obj.isNull("id")&&obj.getString("id")!=null){		
					        res.setId(obj.getInt("id"));
		        	}
            if(!obj.isNull("name")&&obj.getString("name")!=null){		
					res.setName(obj.getString("name"));
			}
        if(!obj.isNull("bigPath")&&obj.getString("bigPath")!=null){		
				res.setBigPath(obj.getString("bigPath"));
		}
        if(!obj.isNull("path")&&obj.getString("path")!=null){		
				res.setPath(obj.getString("path"));
		}
        if(!obj.isNull("slPath")&&obj.getString("slPath")!=null){		
				res.setSlPath(obj.getString("slPath"));
		}
        if(!obj.isNull("gameslPath")&&obj.getString("gameslPath")!=null){		
				res.setGameslPath(obj.getString("gameslPath"));
		}
        if(!obj.isNull("introduction")&&obj.getString("introduction")!=null){		
				res.setIntroduction(obj.getString("introduction"));
		}
        if(!obj.isNull("score")&&obj.getString("score")!=null){		
				res.setHjInteger(obj.getInt("score"));
		}
		
        if(!obj.isNull("type")&&obj.getString("type")!=null){		
				res.setType(obj.getInt("type"));
		}
        
		// Each entry must contain a "category" object; a missing one throws JSONException and
		// leaves the list partly filled.
		if(!obj.getJSONObject("category").isNull("name")&&obj.getJSONObject("category").getString("name")!=null){		
				res.setCategoryName(obj.getJSONObject("category").getString("name"));
		}
		if(!obj.isNull("clickNum")&&obj.getString("clickNum")!=null){		
				res.setClickNum(obj.getInt("clickNum"));
		}
	    datas.add(res);
			
			}
		}
	}
}
