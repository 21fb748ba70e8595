/*
 * Sends add, list and delete requests for favorites to the server by POST through HttpConnect, and
 * hands results back in static fields instead of return values. The add and delete parsers set
 * message only on success marks. The list parser writes paging data and items into model, which
 * the caller must assign before calling getShoucangList. Any network or JSON error is caught and
 * printed; add and delete then return false, while the list call still returns true.
 */
package com.velmeRen.logic;

import com.velmeRen.entity.Favorites;
import com.velmeRen.entity.HttpUrls;
import com.velmeRen.entity.PageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户收藏连接服务器
 *
 */
public class ShoucangConnect {
	/**
	 * Must be set before getShoucangList; getList writes page size, totals, current page and the
	 * list into it.
	 */
	public static PageModel model;//全局变量
	/**
	 * Only written on success marks, so after a failure it still holds the previous text.
	 */
	public static String message;
	/**
	 * Also used as the model's list; it is only replaced when the model has no list.
	 */
	public static List<Favorites> datas;
	/**
	 * 添加收藏
	 * @param userId
	 * @param cartoonId
	 * @return
	 */
	public static boolean addConnect(long userId,String cartoonId,String collectType){
		// Any failure, including a reply without a numeric mark, ends in the catch and returns
		// false.
		try {
			HttpConnect connect=new HttpConnect(HttpUrls.ADD_SHOUCANG, HttpUrls.POST);
			connect.addParams("userId", ""+userId);
			connect.addParams("cartoonId", ""+cartoonId);
			connect.addParams("collectType",collectType);
			String info=connect.excute();
			if(getInfoForAdd(info)){
				return true;
			}else{
				return false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * 获取收藏列表
	 * @param 分页参数列表
	 * @return 请求结束后总是返回true
	 */
	public static boolean getShoucangList(PageModel accountModel){
		try{
			HttpConnect connect=new HttpConnect(HttpUrls.LIST_SHOUCANG, HttpUrls.POST);
			// Request parameters come from the paging model, so it must be non-null here too.
			connect.addParams(accountModel.getParams());
			String info=connect.excute();
			// A parse error is caught below and true is still returned, so callers must inspect
			// model to see what arrived.
			getList(info);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	
	
	/**
	 * 收藏删除
	 * @param accountModel
	 * @return
	 */
	public static boolean deleteConnect(PageModel accountModel){
		 try {
				HttpConnect connect=new HttpConnect(HttpUrls.DELETE_SHOUCANG, HttpUrls.POST);
				connect.addParams(accountModel.getParams());
				String info=connect.excute();
				if(getInfoForDelete(info)){
					return true;
				}else{
					return false;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		
	}
	/**
	 * 分析获取收藏列表
	 * @param info
	 * @throws JSONException
	 */
	private static void getList(String info) throws JSONException
	{
		JSONObject object=new JSONObject(info);
		
		JSONArray array=object.getJSONArray("favorites");
		
		// Page size is fixed at 10 whatever the request asked for.
		model.setPageSize(10);
		//获取分页信息
		JSONObject pageJson=(JSONObject) object.get("pageView");
		// isNull is true for a missing key or JSON null; then the model keeps its earlier value.
		if(!pageJson.isNull("totalRecords")){
			model.setTotalRecords(pageJson.getInt("totalRecords"));
		}
		if(!pageJson.isNull("currentPage")){
			model.setPage(pageJson.getInt("currentPage"));
		}
		
		// A new list is made only when the model has none; otherwise items are appended to datas
		// from the last call, so successive pages accumulate.
		if(model.getList()==null)
		datas=new ArrayList<Favorites>();
		for(int i=0;i<array.length();i++){
			 if(array.get(i)==null) 
				 continue;
			Favorites favorites=new Favorites();
			JSONObject jsonObject=(JSONObject) array.get(i);
			// Each field is copied only when present; score and type go through getInt, so a
			// non-numeric value throws and stops parsing of the rest of the page.
			if(!jsonObject.isNull("id")&&jsonObject.getString("id")!=null)favorites.setId(jsonObject.getString("id"));
			if(!jsonObject.isNull("bkResourceId")&&jsonObject.getString("bkResourceId")!=null)favorites.setBkResourceId(jsonObject.getString("bkResourceId"));
			if(!jsonObject.isNull("name")&&jsonObject.getString("name")!=null)favorites.setName(jsonObject.getString("name"));
			if(!jsonObject.isNull("score")&&jsonObject.getString("score")!=null)favorites.setScore(jsonObject.getInt("score"));
			if(!jsonObject.isNull("createStr")&&jsonObject.getString("createStr")!=null)favorites.setCreate(jsonObject.getString("createStr"));
			if(!jsonObject.isNull("type")&&jsonObject.getString("type")!=null)favorites.setType(jsonObject.getInt("type"));
			if(!jsonObject.isNull("introduction")&&jsonObject.getString("introduction")!=null)favorites.setIntroduction(jsonObject.getString("introduction"));
			if(!jsonObject.isNull("cover")&&jsonObject.getString("cover")!=null)favorites.setCoverUrl(jsonObject.getString("cover"));
			datas.add(favorites);
		}
		model.setList(datas);
	}
	//添加收藏，标记1或2以外的回复为失败
	private static boolean getInfoForAdd(String info) throws JSONException{
		
			JSONObject object=new JSONObject(info);
			
			int mark=object.getInt("mark");
			
			if(mark==1){
				message="添加收藏成功";
			}else if(mark==2){
				message="已经收藏过该项";
			}
			// Mark 2, already favorited, also counts as success; for example mark 3 returns false
			// and leaves message unchanged.
			return mark==1||mark==2;
		
	}
	
	//删除收藏，标记1以外的回复为失败
	private static boolean getInfoForDelete(String info) throws JSONException{
		
		JSONObject object=new JSONObject(info);
		
		int mark=object.getInt("mark");
		
		if(mark==1){
			message="删除收藏成功";
		}
		// Only mark 1 succeeds; any other mark returns false without touching message.
		return mark==1;
	}

}
