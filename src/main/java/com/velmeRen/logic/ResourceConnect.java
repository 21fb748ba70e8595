/*
 * Loads the detail page of one resource and parses it into the static resourceDetail entity. The
 * reply's "resource" object fills the descriptive fields, and its "comment" object fills the
 * comment count plus one comment's text, author, time and score. resDetailConnect posts the
 * request and reports success as a boolean; callers then read resourceDetail.
 */
package com.velmeRen.logic;

import android.util.Log;

import com.velmeRen.entity.HttpUrls;
import com.velmeRen.entity.ResourceDetailEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceConnect {
	
	//资源详情
	public static ResourceDetailEntity resourceDetail;
	
	/**
	 * The resource id is sent as decimal text and commentype is passed through unchanged. Returns
	 * false if the request, the parse or a cast throws.
	 */
	public static boolean resDetailConnect(int resourceId,String commentype) {
		
		boolean result = true;
		try {
			HttpConnect connect = new HttpConnect(HttpUrls.RESOURCE_ITEM, HttpUrls.POST);
			
			connect.addParams("resourceId",resourceId+"");
			connect.addParams("commentype",commentype);
			
			String info = connect.excute();
			Log.d("resourceDatil",info);
			getJsonData(info);
		} catch (Exception e) {
			result = false;
            e.printStackTrace();
		}
		
		return result;
	}
	
	private static void getJsonData(String info) throws JSONException{
		
		// A new entity is created before parsing. Fields missing from the reply keep their default
		// values, and nothing carries over from an earlier call.
		resourceDetail = new ResourceDetailEntity();
		
		JSONObject json = new JSONObject(info);
		if(json!=null){
			//资源详情
			JSONObject resource = (JSONObject)json.get("resource");
		
			// Each field is copied only when its key is present and not JSON null. The "resource"
			// and "comment" keys themselves are read with get, which throws if either is missing,
			// so connect returns false.
			if(resource!=null){
				if(!resource.isNull("id")){
					 resourceDetail.setId(resource.getInt("id"));
				}
				if(!resource.isNull("name")){
					 resourceDetail.setName(resource.getString("name"));
				}
				if(!resource.isNull("introduction")){
					 resourceDetail.setIntroduction(resource.getString("introduction"));
				}
				
				if(!resource.isNull("path")){
					 resourceDetail.setPath(resource.getString("path"));
				}
				if(!resource.isNull("bigPath")){
					 resourceDetail.setBigPath(resource.getString("bigPath"));
				}
				if(!resource.isNull("slPath")){
					 resourceDetail.setSlPath(resource.getString("slPath"));
				}
				if(!resource.isNull("gameslPath")){
					 resourceDetail.setGameslPath(resource.getString("gameslPath"));
				}
				if(!resource.isNull("type")){
					 resourceDetail.setType(resource.getInt("type"));
				}
				if(!resource.isNull("clickNum")){
					 resourceDetail.setClickNum(resource.getInt("clickNum"));
				}
				if(!resource.isNull("downLoadNum")){
					 // The download count is read as a long here, while "score" and "clickNum" are
					 // read as ints.
					 resourceDetail.setDownloadNum(resource.getLong("downLoadNum"));
				}
				if(!resource.isNull("score")){
					 resourceDetail.setHjInteger(resource.getInt("score"));
				}
				if(!resource.isNull("price")){
					 resourceDetail.setPrice(resource.getString("price"));
				}
				if(!resource.isNull("developer")){
					 resourceDetail.setDeveloper(resource.getString("developer"));
				}
				if(!resource.isNull("size")){
					 resourceDetail.setSize(resource.getString("size"));
				}
				if(!resource.isNull("systemConfig")){
					 resourceDetail.setSystemConfig(resource.getString("systemConfig"));
				}
				if(!resource.isNull("version")){
					 resourceDetail.setVersion(resource.getString("version"));
				}
			}
			
			//获取评论数量以及评论内容
			JSONObject comment = (JSONObject)json.get("comment");
		
			if(comment!=null){
				
				if(!comment.isNull("commentCount")){
					 resourceDetail.setCommentCount(comment.getInt("commentCount"));
				}
				if(!comment.isNull("content")){
					resourceDetail.setContent(comment.getString("content"));
			   }
				
				if(!comment.isNull("userName")){
					resourceDetail.setUserName(comment.getString("userName"));
			   }
				if(!comment.isNull("createStr")){
					// The time string from "createStr" is stored through setCreate, and the
					// comment score is read as a double.
					resourceDetail.setCreate(comment.getString("createStr"));
			   }
				if(!comment.isNull("score")){
					resourceDetail.setScore(comment.getDouble("score"));
			   }			
			}
		}
	}
}
