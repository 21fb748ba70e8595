/*
 * Fetches one cartoon's details, its comments and its chapter list in a single POST, and parses
 * the JSON reply into three static fields. cartoonDetailConnect sends the request and returns true
 * only when getJsonData finishes without an exception; callers then read cartoonDetail, comments
 * and parts. getJsonData replaces all three before parsing. A failure partway therefore leaves
 * fresh objects that hold only what was read up to that point, and every call discards the
 * previous cartoon's data.
 */
package com.velmeRen.logic;

import android.util.Log;

import com.velmeRen.entity.CartoonDetailEntity;
import com.velmeRen.entity.Comment;
import com.velmeRen.entity.HttpUrls;
import com.velmeRen.entity.PartEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartoonConnect {

	public static CartoonDetailEntity cartoonDetail;
	public static List<PartEntity> parts;
	public static List<Comment> comments;
	/**
	 * Description:获取漫画详情、评论及章节
	 * @param cartoonId  漫画ID
	 * @param commentypes  评论类型
	 * @return
	 */
	public static boolean cartoonDetailConnect(int cartoonId,String commentypes) {
		boolean succeed = false;
		try {
			HttpConnect http = new HttpConnect(HttpUrls.CARTOON_ITEM, HttpUrls.POST);
			http.addParams("cartoonId", cartoonId+"");
			http.addParams("commentype", commentypes);
			String info = http.excute();
			Log.d("cartoonDatil", info);
			getJsonData(info);
			succeed = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return succeed;
	}

	
	/**
	 * Description:装载JSon数据  
	 * @param info
	 */
	private static void getJsonData(String info) throws JSONException{
		cartoonDetail = new CartoonDetailEntity();
		parts = new ArrayList<PartEntity>();
		comments = new ArrayList<Comment>();
		JSONObject jsonObjectInfo = new JSONObject(info);
		// totalRecords sits at the top level of the reply, beside cartoon, and becomes the
		// detail's comment count.
		if(!jsonObjectInfo.isNull("totalRecords")&&jsonObjectInfo.getString("totalRecords")!=null){
			Log.d("commentCount:", jsonObjectInfo.getInt("totalRecords")+"");
			cartoonDetail.setCommentCount(jsonObjectInfo.getInt("totalRecords"));
		}
		
		if(jsonObjectInfo != null){
			// get throws JSONException when cartoon is absent, which stops the whole parse. Each
			// field inside is copied only when it is present and not null, so absent fields keep
			// the entity's defaults.
			JSONObject jObject = (JSONObject) jsonObjectInfo.get("cartoon");
			
			
			if(jObject != null ){
				if(!jObject.isNull("id")){
					cartoonDetail.setId(jObject.getInt("id"));
				}
				if(!jObject.isNull("categoryId")){
					cartoonDetail.setCategoryId(jObject.getInt("categoryId"));
				}
				if(!jObject.isNull("introduction")){
					cartoonDetail.setIntroduction(jObject.getString("introduction"));
				}
				if(!jObject.isNull("listPath")){
					cartoonDetail.setCoverUrl(jObject.getString("listPath"));
				}
				if(!jObject.isNull("type")){
					cartoonDetail.setType(jObject.getInt("type"));
				}
				if(!jObject.isNull("partTotalNum")){
					// partTotalNum is kept as text and is checked again below to decide whether
					// parts are read.
					cartoonDetail.setParts(jObject.getString("partTotalNum"));
				}
				if(!jObject.isNull("name")){
					cartoonDetail.setName(jObject.getString("name"));
				}
				if(!jObject.isNull("clickNum")){
					cartoonDetail.setClickNum(jObject.getLong("clickNum"));
				}
				if(!jObject.isNull("readNum")){
					cartoonDetail.setReadNum(jObject.getLong("readNum"));
				}
				if(!jObject.isNull("downLoadNum")){
					cartoonDetail.setDownLoadNum(jObject.getLong("downLoadNum"));
				}
				if(!jObject.isNull("score")){
					cartoonDetail.setHjInteger(jObject.getInt("score"));
				}
				if(!jObject.isNull("author")){
					cartoonDetail.setAuthor(jObject.getString("author"));
				}
			}
			
			// A missing comments array throws and stops parsing before the parts are reached. An
			// empty array just leaves comments empty.
			JSONArray commentArray = jsonObjectInfo.getJSONArray("comments");
		
			for(int i = 0 ; i < commentArray.length(); i++){
				if(commentArray.get(i)!=null){
					Comment comment = new Comment();
					JSONObject jObject2 = (JSONObject) commentArray.get(i);

					if(!jObject2.isNull("id")&&jObject2.getString("id")!=null){
						comment.setCommentId(jObject2.getString("id"));
					}
					if(!jObject2.isNull("cartoonId")&&jObject2.getString("cartoonId")!=null){
						comment.setCartoonId(jObject2.getString("cartoonId"));
					}
					
					if(!jObject2.isNull("userId")&&jObject2.getString("userId")!=null){
						comment.setUserId(jObject2.getString("userId"));
					}
					if(!jObject2.isNull("score")&&jObject2.getString("score")!=null){
						comment.setScore(jObject2.getString("score"));
					}
					
					if(!jObject2.isNull("content")&&jObject2.getString("content")!=null){
						comment.setContent(jObject2.getString("content"));
					}
					
					// The comment date comes from the text in createStr.
					if(!jObject2.isNull("createStr")&&jObject2.getString("createStr")!=null){
						comment.setDate(jObject2.getString("createStr"));
					}
					
					if(!jObject2.isNull("userName")&&jObject2.getString("userName")!=null){
						comment.setUserName(jObject2.getString("userName"));
					}
					
					comments.add(comment);
				}
			}
			
			
			// The parts array is read before the count check, so it must exist even when
			// partTotalNum is "0". With a count of "0", or no count at all, parts stays empty even
			// if the array has entries.
			JSONArray partArray = jsonObjectInfo.getJSONArray("parts");
			if(!jObject.isNull("partTotalNum") && !"0".equals(jObject.getString("partTotalNum"))){
				for(int i = 0 ; i < partArray.length(); i++){
					if(partArray.get(i)!=null){
						PartEntity part = new PartEntity();
						JSONObject jObject2 = (JSONObject) partArray.get(i);

						if(!jObject2.isNull("id")&&jObject2.getString("id")!=null){
							// The id is tested as text but read with getInt, so an id that is not
							// a number throws and fails the whole call.
							part.setId(jObject2.getInt("id"));
						}
						
						if(!jObject2.isNull("name")&&jObject2.getString("name")!=null){
							part.setName(jObject2.getString("name"));
						}
						if(!jObject2.isNull("isPay")&&jObject2.getString("isPay")!=null){
							// getBoolean accepts a boolean or the text "true" or "false"; fee
							// below is read as a double.
							part.setPay(jObject2.getBoolean("isPay"));
						}
						if(!jObject2.isNull("fee")&&jObject2.getString("fee")!=null){
							part.setFee(jObject2.getDouble("fee"));
						}
						if(!jObject2.isNull("type")&&jObject2.getString("type")!=null){
							part.setType(jObject2.getInt("type"));
						}
						if(!jObject2.isNull("partNum")&&jObject2.getString("partNum")!=null){
							part.setPartNum(jObject2.getInt("partNum"));
						}
						if(!jObject2.isNull("videoPath")&&jObject2.getString("videoPath")!=null){
							part.setVideoPath(jObject2.getString("videoPath"));
						}
						parts.add(part);
					}
				}
			}else{
				return;
			}
			
			
		}
	}
}
