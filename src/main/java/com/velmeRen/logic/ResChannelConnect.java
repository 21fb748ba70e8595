/*
 * Fetches the channel page for one resource type and parses the reply into three public static
 * lists: promoted resources, hot resources and categories. connect posts the type with a fixed
 * platform value and hands the response text to getJsonData, which rebuilds all three lists.
 * Callers check the boolean from connect and then read the static fields, so the fields always
 * reflect the most recent call.
 */
package com.velmeRen.logic;

import android.util.Log;

import com.velmeRen.entity.CategoryEntity;
import com.velmeRen.entity.HttpUrls;
import com.velmeRen.entity.ResourceEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResChannelConnect {
	
	//推广列表
	public static List<ResourceEntity> popularizes;
	//热门资源(游戏，铃声，图片)
	public static List<ResourceEntity> hotResource;
	//分类
	public static List<CategoryEntity> categories;
	
	/**
	 * Returns true only when the request and the whole parse finish without throwing. Any
	 * exception, including a JSONException from getJsonData, is caught and turns the result to
	 * false.
	 */
	public static boolean connect(int resType) {
		boolean result = true;
		
		try {
			HttpConnect connect = new HttpConnect(HttpUrls.RESOURCE_CHANNEL, HttpUrls.POST);		
			
			// The type is sent as its decimal text, so 3 is posted as "3"; platform is always "1".
			connect.addParams("resType", resType+"");
			connect.addParams("platform", "1");
			
			String info = connect.excute();
			Log.d("index of game ring and image", info);
			getJsonData(info);		
			
		} catch (Exception e) {
			
			result = false;
			e.printStackTrace();
		}
		
		return result;
	}
	
	private static void getJsonData(String info) throws JSONException{
		// The lists are replaced before anything is parsed. A reply that fails to parse therefore
		// leaves them empty or partly filled, and the results of the previous call are lost.
		popularizes = new ArrayList<ResourceEntity>();
		hotResource = new ArrayList<ResourceEntity>();
		categories = new ArrayList<CategoryEntity>();
		
		JSONObject   json1     = null;
		ResourceEntity    resource    = null;
		CategoryEntity category = null;
		
		JSONObject json  = new JSONObject(info);
		// All three arrays are required. If any key is missing, a JSONException is thrown before
		// any element is read, so all three lists stay empty.
		JSONArray  popularizeRes    = json.getJSONArray("popularizeResList");
		JSONArray  hotRes = json.getJSONArray("hotResList");
		JSONArray  cats    = json.getJSONArray("categoryList");

		for(int i=0;i<popularizeRes.length();i++){
			
			if(popularizeRes.get(i)!=null){
				
				resource = new ResourceEntity();
				// Each promoted entry keeps the resource's own fields in a nested "resource"
				// object. getJSONObject throws if that object is absent, which aborts the parse
				// partway through the list.
				json1 = (JSONObject)popularizeRes.get(i);
		// !isNull accepts a field only when its key is present and its value is not JSON null.
		// Absent fields keep the entity's default value instead of causing a throw.
		if(!json1.getJSONObject("resource").isNull("id")&&json1.getJSONObject("resource").getString("id")!=null){		
					resource.setId(json1.getJSONObject("resource").getInt("id"));
			}
           if(!json1.getJSONObject("resource").isNull("name")&&json1.getJSONObject("resource").getString("name")!=null){		
					resource.setName(json1.getJSONObject("resource").getString("name"));
		}
           if(!json1.getJSONObject("resource").isNull("path")&&json1.getJSONObject("resource").getString("path")!=null){		
        	   resource.setPath(json1.getJSONObject("resource").getString("path"));
		}
           if(!json1.getJSONObject("resource").isNull("bigPath")&&json1.getJSONObject("resource").getString("bigPath")!=null){		
        	   resource.setBigPath(json1.getJSONObject("resource").getString("bigPath"));
		}
           if(!json1.getJSONObject("resource").isNull("slPath")&&json1.getJSONObject("resource").getString("slPath")!=null){		
        	   resource.setSlPath(json1.getJSONObject("resource").getString("slPath"));
		}
           if(!json1.getJSONObject("resource").isNull("gameslPath")&&json1.getJSONObject("resource").getString("gameslPath")!=null){		
        	   resource.setGameslPath(json1.getJSONObject("resource").getString("gameslPath"));
		}
           if(!json1.getJSONObject("resource").isNull("gameslPath2")&&json1.getJSONObject("resource").getString("gameslPath2")!=null){		
        	   resource.setGameslPath2(json1.getJSONObject("resource").getString("gameslPath2"));
		}
				// type and id are read from the outer promotion record, not from the nested
				// resource. The entity ends up holding both the resource id and the separate
				// promotion id.
				if(!json1.isNull("type")&&json1.getString("type")!=null){
					resource.setType(json1.getInt("type"));	
				}
				if(!json1.isNull("id")&&json1.getString("id")!=null){
					resource.setResourcePopularizeId(json1.getInt("id"));	
				}
				popularizes.add(resource);
			}
			
		}
		
      for(int s=0;s<hotRes.length();s++){			
			
			if(hotRes.get(s)!=null){
				
				// Hot resources are flat objects with no nested "resource". The "score" field is
				// stored through setHjInteger, and "downLoadNum" through setDownloadNum.
				resource = new ResourceEntity();
				json1 = (JSONObject)hotRes.get(s);
		if(!json1.isNull("id")&&json1.getString("id")!=null){		
					resource.setId(json1.getInt("id"));
			}
          if(!json1.isNull("name")&&json1.getString("name")!=null){		
					resource.setName(json1.getString("name"));
			}
          if(!json1.isNull("introduction")&&json1.getString("introduction")!=null){		
				resource.setIntroduction(json1.getString("introduction"));
			}
          if(!json1.isNull("score")&&json1.getString("score")!=null){		
				resource.setHjInteger(json1.getInt("score"));
			}
          if(!json1.isNull("slPath")&&json1.getString("slPath")!=null){		
				resource.setSlPath(json1.getString("slPath"));
			}
          if(!json1.isNull("downLoadNum")&&json1.getString("downLoadNum")!=null){		
				resource.setDownloadNum(json1.getInt("downLoadNum"));
			}
          if(!json1.isNull("clickNum")&&json1.getString("clickNum")!=null){		
				resource.setClickNum(json1.getInt("clickNum"));
			}
		    if(!json1.isNull("gameslPath")&&json1.getString("gameslPath")!=null){		
				resource.setGameslPath(json1.getString("gameslPath"));
			}
			        hotResource.add(resource);
			
			}
		}
        for(int c=0;c<cats.length();c++){			
			
			if(cats.get(c)!=null){
				
				category = new CategoryEntity();
				json1   =  (JSONObject)cats.get(c);
			  // Unlike the loops above, id and name are read here without an isNull check. A
			  // category missing either key throws JSONException, which ends the parse and makes
			  // connect return false. An id of 0 or below is not stored.
			  if(json1.getString("id")!=null&&json1.getInt("id")>0){		
					category.setId(json1.getInt("id"));
			   }
			
		     		if(json1.getString("name")!=null){		
		     			category.setName(json1.getString("name"));
			           }
		             		// The category is added even when its id was not positive and so left
		             		// unset.
		             		categories.add(category);
	}
   }    	
}	

}
