/*
 * Loads paged comments for a cartoon and posts new comments. getComments sends the caller's page
 * parameters and hands the reply to getJsonData, which updates the static model and the shared
 * comments list. Assign model before calling getComments, because the parameter is used only for
 * the request. publishComment is separate and just stores the raw reply in info.
 */
package com.velmeRen.logic;

import android.util.Log;

import com.velmeRen.entity.Comment;
import com.velmeRen.entity.HttpUrls;
import com.velmeRen.entity.PageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentConnect {
	
	public static List<Comment> comments ;
	public static PageModel model;
	public static String info ;
	
	/**
	 * Returns false when the reply is missing or does not parse. Parsing errors are printed and
	 * leave comments and model as far as parsing got.
	 */
	public static boolean getComments(PageModel param){
		
		HttpConnect connect = new HttpConnect(HttpUrls.COMMENT_LIST , HttpUrls.POST ) ;
		connect.addParams(param.getParams());
		String info = connect.excute() ;
		// excute gives null when the request fails, and Log refuses a null message
		Log.d("getComments   info", String.valueOf(info));
		return getJsonData(info) ;
		
	}
	
	
	/**
	 * The float score is sent in its string form, for example 4.5f as "4.5". Returns true once the
	 * request returns without exception; the reply is kept in info but not checked.
	 */
	public static boolean publishComment(float score , String content , long userId , String cartoonId ,String commentype ){
		boolean flag = false ;
		try{
			HttpConnect connect = new HttpConnect(HttpUrls.PUBLICSH_COMMENT , HttpUrls.POST ) ;
			connect.addParams("score", String.valueOf(score));
			connect.addParams("content", content);
			connect.addParams("userId", String.valueOf(userId));
			connect.addParams("cartoonId", cartoonId);
			connect.addParams("commentype", commentype);
			info = connect.excute() ;
			flag = true ;
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return flag ;
	}
	
	public static boolean  getJsonData(String info ){
		
		try{
			
			JSONObject object = new JSONObject(info) ;
			JSONArray array = object.getJSONArray("comments");
			JSONObject pageObject = object.getJSONObject("pageView");
			// Paging is updated before any comment is read, so a failure in one item still leaves
			// the new page numbers in model.
			model.setPageSize(10);
			if(!pageObject.isNull("totalRecords")){
				model.setTotalRecords(pageObject.getInt("totalRecords"));
			}
			if(!pageObject.isNull("currentPage")){
				model.setPage(pageObject.getInt("currentPage"));
			}

			// The first page, with no list in model, starts a new list; later pages append to the
			// list model already holds.
			if(model.getList()==null){
				comments = new ArrayList<Comment>();
			}
			for(int i = 0 ; i<array.length(); i++){
				if(array.get(i)!=null){ 
					Comment comment = new Comment() ;
					JSONObject jsonObject = (JSONObject) array.get(i) ;
					// All fields are kept as strings, including id, score and the server's
					// createStr date text.
					if(!jsonObject.isNull("id")){ if(jsonObject.getString("id")!=null)comment.setCommentId(jsonObject.getString("id")); }
					if(!jsonObject.isNull("cartoonId")){ if(jsonObject.getString("cartoonId")!=null)comment.setCartoonId(jsonObject.getString("cartoonId")); }
					if(!jsonObject.isNull("userId")){ if(jsonObject.getString("userId")!=null)comment.setUserId(jsonObject.getString("userId")); }
					if(!jsonObject.isNull("score")){ if(jsonObject.getString("score")!=null)comment.setScore(jsonObject.getString("score")); }
					if(!jsonObject.isNull("content")){ if(jsonObject.getString("content")!=null)comment.setContent(jsonObject.getString("content")); }
					if(!jsonObject.isNull("createStr")){ if(jsonObject.getString("createStr")!=null)comment.setDate(jsonObject.getString("createStr")); }
					if(!jsonObject.isNull("userName")){ if(jsonObject.getString("userName")!=null)comment.setUserName(jsonObject.getString("userName")); }
					comments.add(comment) ;
				}
			}
			model.setList(comments);
			return true ;
			
		}catch(Exception e){e.printStackTrace(); return false ; }
		
	}
}
