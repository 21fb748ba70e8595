/*
 * Sends bookmark add, list and delete requests through HttpConnect and parses the JSON replies
 * into the static fields message and datas. Each public method returns whether the request and the
 * parse ran without an exception, and callers read message or datas afterwards. Because these
 * fields are static, every call overwrites what the previous call left there.
 */
package com.velmeRen.logic;

import com.velmeRen.entity.BookMark;
import com.velmeRen.entity.HttpUrls;
import com.velmeRen.entity.PageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 网络数据连接，拿到书签数据 
 * 
 * 
 *
 */
public class BookmarkConnect {

	public static String message;
	
	public static List<BookMark> datas;
	/**
	 * Description: 添加书签   
	 * 
	 * @return
	 */
	public static boolean addConnect(String cartoonId,String partId,String pageId,long userId){
		boolean succeed = false;
		try {
			HttpConnect http = new HttpConnect(HttpUrls.ADD_BOOKMARK, HttpUrls.POST);
			http.addParams("cartoonId", cartoonId);
			http.addParams("partId", partId);
			http.addParams("pageId", pageId);
			http.addParams("userId", userId+"");
			
			String info = http.excute();
			getInfoForAdd(info);
			// Returns true whenever a reply came back and parsed. A mark of 2 also returns true,
			// so only message tells the two outcomes apart. A mark other than 1 or 2 leaves
			// message as the previous call set it.
			if(info!=null){
				succeed = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return succeed;
	}	
	
	/**
	 * Description:  获取书签列表
	 * 
	 * @return
	 */
	public static boolean getBookmarkList(String userId,String cartoonId){
		boolean succeed = false;
		try {
			HttpConnect http = new HttpConnect(HttpUrls.LIST_BOOKMARK, HttpUrls.POST);
			http.addParams("userId", userId);
			http.addParams("cartoonId", cartoonId);
			String info = http.excute();
			// datas is replaced before the reply is parsed. A failed parse therefore leaves an
			// empty or partly filled list, and the method returns false.
			getList(info);
			succeed = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return succeed;
	}	
	
	/**
	 * Description:  删除书签
	 * 
	 * @return
	 */
	public static boolean deleteConnect(PageModel pageModel){
		boolean succeed = false;
		try {
			HttpConnect http = new HttpConnect(HttpUrls.DELETE_BOOKMARK, HttpUrls.POST);
			http.addParams(pageModel.getParams());
			String info = http.excute();
			getInfoForDelete(info);
			// Any reply that parses counts as success here. Whether the server deleted the
			// bookmark shows only in message, which getInfoForDelete sets.
			if(info!=null){
				succeed = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return succeed;
	}	
	
	private static void getList(String info) throws JSONException {
		datas = new ArrayList<BookMark>();
		JSONObject jsonObjectInfo = new JSONObject(info);
		JSONArray jsonArray = jsonObjectInfo.getJSONArray("bookMarks");
		for(int i = 0 ; i < jsonArray.length() ; i ++){
			if(jsonArray.get(i) != null){
				BookMark bookMark = new BookMark();
				JSONObject jObject = (JSONObject) jsonArray.get(i);
				if(!jObject.isNull("id")&&jObject.getString("id")!=null){
					bookMark.setId(jObject.getString("id"));
				}
				if(!jObject.isNull("name")&&jObject.getString("name")!=null){
					bookMark.setName(jObject.getString("name"));
				}
				// Each entry must hold cartoon, part and page objects. getJSONObject throws when
				// one is missing, which ends the whole list parse.
				if(!jObject.getJSONObject("cartoon").isNull("id")&&jObject.getJSONObject("cartoon").getString("id")!=null){
					bookMark.setCartoonId(jObject.getJSONObject("cartoon").getString("id"));
				}
				if(!jObject.getJSONObject("part").isNull("id")&&jObject.getJSONObject("part").getString("id")!=null){
					bookMark.setPartId(jObject.getJSONObject("part").getString("id"));
				}
				if(!jObject.getJSONObject("page").isNull("id")&&jObject.getJSONObject("page").getString("id")!=null){
					bookMark.setPageId(jObject.getJSONObject("page").getString("id"));
				}
				datas.add(bookMark);
			}
		}	
	}
	private static void getInfoForAdd(String info) throws JSONException {
		JSONObject jsonObject = new JSONObject(info);
		int markId = jsonObject.getInt("mark");
		if(markId == 1){
			message = "添加书签成功";
		}else if(markId == 2){
			message = "你已经添加了书签";
		}
	}
	private static void getInfoForDelete(String info) throws JSONException {
		JSONObject jsonObject = new JSONObject(info);
		int markId = jsonObject.getInt("mark");
		if(markId == 1){
			message = "删除书签成功";
		}else{
			message = "删除书签失败";
		}
	}
}
