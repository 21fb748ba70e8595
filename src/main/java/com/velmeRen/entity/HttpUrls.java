/*
 * Builds every server endpoint by appending a path to SERVICE. SERVICE comes from the
 * "benko.service" system property, with a default when the property is absent. All the fields are
 * static and set once when the class loads. Changing SERVICE later leaves the endpoint strings
 * built here unchanged. However, entity setters that read SERVICE at call time do see the new
 * value.
 */
package com.velmeRen.entity;

public class HttpUrls {
	/**
	 * HTTP method names used when making requests.
	 */
	public final static String POST = "POST";
	public final static String GET = "GET";

	/**
	 * Set the benko.service property before this class is first used, because the endpoint fields
	 * below copy SERVICE only once, during static initialization.
	 */
	public static String SERVICE = System.getProperty("benko.service", "http://203.0.113.10:8090/benko");

	// 用户登陆地址、用户注册地址、修改密码地址
	public static String LOGIN = SERVICE + "/3g/login.do";
	/**
	 * Each endpoint is a full URL, so callers can use it directly without adding SERVICE again.
	 */
	public static String REGISTER = SERVICE + "/3g/register.do";
	public static String CHANGE_PASS = SERVICE + "/3g/updateMyData.do";

	public static String CATEGORY = SERVICE + "/3g/getAllCategories.do";

	public static String CARTOON_LIST = SERVICE + "/3g/getCartoons.do";

	public static String CARTOON_ITEM = SERVICE + "/3g/getCartoonDetail2.do";

	public static String CARTOON_SEARCH_LIST = SERVICE
			+ "/3g/getCartoonsByName.do";
	public static String GET_POPULARIZE_CARTOONS = SERVICE
			+ "/3g/getPopularizeCartoons.do";

	public static String PUBLICSH_COMMENT = SERVICE + "/3g/addComment.do";

	public static String COMMENT_LIST = SERVICE + "/3g/getAllComments.do";

	public static String COMIC_PAGE = SERVICE + "/3g/getOnePage.do";

	public static String COMIC_PAGES = SERVICE + "/3g/getAllPages.do";

	/**
	 * 添加收藏、删除收藏、获取收藏列表
	 */
	public static String ADD_SHOUCANG = SERVICE + "/3g/addFavorites.do";

	public static String DELETE_SHOUCANG = SERVICE + "/3g/deleteFavorites.do";
	public static String LIST_SHOUCANG = SERVICE + "/3g/getFavorites.do";

	/**
	 * 获取书签列表、添加书签、删除书签
	 */
	public static String LIST_BOOKMARK = SERVICE + "/3g/getMarks.do";
	public static String ADD_BOOKMARK = SERVICE + "/3g/addMark.do";
	public static String DELETE_BOOKMARK = SERVICE + "/3g/deleteMark.do";

	public static String RESOURCE_CHANNEL = SERVICE + "/3g/channelIndex.do";

	/**
	 * 杂志频道首界面
	 */
	public static String MAGAZINE_CHANNEL = SERVICE + "/3g/magazineIndex.do";
	
	public static String GET_MAGAZINE_FOR_PAGE = SERVICE + "/3g/getMagazineForPage.do";

	public static String RESOURCE_LIST = SERVICE
			+ "/3g/getResourcesForPage.do";

	public static String RESOURCE_SEARCH_LIST = SERVICE
			+ "/3g/getResourcesByName.do";

	public static String RESOURCE_ITEM = SERVICE + "/3g/getResourceDetail.do";

	/*
	 * 所有下载资源，包括图片，铃声 ，游戏。
	 */

	public static String DOWNLOAD_RESOURCE = SERVICE
			+ "/3g/getDownloadResource.do";

	/**
	 * Like all the fields here, this is not final, so any code can reassign it at runtime.
	 */
	public static String UPDATE_READ_NUM = SERVICE + "/3g/updateReadNum.do";
	
	public static String BKRESOURCE_SEARCH_LIST = SERVICE + "/3g/getBKResourceByName.do";
	
	public static String FEEDBACK = SERVICE + "/3g/feedback.do";

	public static String PICTRUE_CHANNEL = SERVICE + "/3g/ringIndex.do";
	
}
