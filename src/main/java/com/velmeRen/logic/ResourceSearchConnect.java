/*
 * Posts a search built from a PageModel's parameters and parses the matching resources into the
 * static datas list. The paging totals from the reply are written to the static model field. The
 * same list is also published as PopularizeConnect.hotCartoons.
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

public class ResourceSearchConnect {
	
	public static PageModel    model;
	public static List<ResourceEntity>  datas;
	
	/**
	 * The parameter only supplies the request parameters. getJsonData writes the totals and the
	 * list to the static model field, not to this argument. result becomes true only after the
	 * parse has completed.
	 */
	public static boolean connect(PageModel model){		
		
		boolean result = false;
		
		try {
			
			HttpConnect connect = new HttpConnect(HttpUrls.RESOURCE_LIST, HttpUrls.POST);
			
			connect.addParams(model.getParams());
			
			String info = connect.excute();
			Log.d("info",info);
			getJsonData(info);
			// A JSONException skips this line and leaves result false. Any other exception also
			// returns false.
			result = true;
			
		} catch (JSONException e){
			
			e.printStackTrace();		
		}
		
		catch (Exception e) {
			
			result = false;
			e.printStackTrace();
		}
		
		return result;
		
	}

	
	private static void getJsonData(String info) throws JSONException {
		
		// The list is created only while it is null. Each later call appends its results to the
		// same list instead of replacing it.
		if(datas==null){
			datas = new ArrayList<ResourceEntity>();
		}
		
		JSONObject json = new JSONObject(info);
		JSONArray  re   = json.getJSONArray("resourceList");
		
		// totalRecords and currentPage are copied only when present and not null. Otherwise the
		// model keeps its earlier values.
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
        
		// Every entry must contain a "category" object; getJSONObject throws without one, which
		// aborts the whole parse.
		if(!obj.getJSONObject("category").isNull("name")&&obj.getJSONObject("category").getString("name")!=null){		
				res.setCategoryName(obj.getJSONObject("category").getString("name"));
		}
		if(!obj.isNull("clickNum")&&obj.getString("clickNum")!=null){		
				res.setClickNum(obj.getInt("clickNum"));
		}
	    datas.add(res);
			
			}
		}
		
		// The model and PopularizeConnect.hotCartoons are both given the same list object as
		// datas, so any later change to it appears in all three.
		model.setList(datas);
	   PopularizeConnect.hotCartoons = datas;
	}
}
