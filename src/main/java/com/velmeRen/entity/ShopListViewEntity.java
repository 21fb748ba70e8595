/*
 * Holds one shop row for a list: display texts, a score and a picture address. The getters shorten
 * text for display through TextFilter.subString. setImageBitmap shows a bitmap already held, or
 * starts a WebImageAsnyTask with the view, imageUrl and this entity.
 */
package com.velmeRen.entity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velmeRen.logic.WebImageAsnyTask;
import com.velmeRen.util.TextFilter;

public class ShopListViewEntity {

	private String id;
	private String url;
	private String shopName;
	private String imageUrl;
	private int hjInteger;
	private String perCharge;
	private String bussinesses;
	private Bitmap image;
	private String address;
	private String hasMobileVideo;
	
	
	
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	/**
	 * Description:评分星星数，为分值除以3
	 * @return
	 */
	public int getHjInteger() {
		// Integer division drops the remainder: a stored 14 gives 4, and any value below 3 gives
		// 0.
		return hjInteger/3;
	}
	public void setHjInteger(int hjInteger) {
		this.hjInteger = hjInteger;
	}
	public String getPerCharge() {
		return perCharge;
	}
	public void setPerCharge(String perCharge) {
		this.perCharge = perCharge;
	}
	public String getBussinesses() {
		// Only the returned text is shortened, with limit 19 and suffix "..."; the field keeps the
		// full text.
		return TextFilter.subString(bussinesses, 19, "...");
	}
	public void setBussinesses(String bussinesses) {
		this.bussinesses = bussinesses;
	}
	public String getAddress() {
		return TextFilter.subString(address, 14, "...");
	}
	public String getAddress(String parm) {
		// Everything up to and including the first parm is cut off the text shown, so
		// "CityXRoad 5" with "X" shows "Road 5"; the stored address stays whole. A null address
		// throws NullPointerException.
		String shown = address;
		if(shown.indexOf(parm)!=-1){
			shown =shown.substring(shown.indexOf(parm)+parm.length());
		}
		return TextFilter.subString(shown, 14, "...");
	}

	public String getAddress(String parm,int num) {
		String shown = address;
		// Works like getAddress(String), but the shortening limit comes from num. An empty parm is
		// found at index 0, so nothing is cut off.
		if(shown.indexOf(parm)!=-1){
			shown =shown.substring(shown.indexOf(parm)+parm.length());
		}
		return TextFilter.subString(shown, num, "...");
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	public void setImageBitmap(ImageView imageview){
		// Until setImage stores a bitmap, each call starts another download of imageUrl.
		if(image==null){
			WebImageAsnyTask webTask = new WebImageAsnyTask();
			Object[] objs = new Object[]{imageview,imageUrl,this};
			webTask.execute(objs);
		}else{
			imageview.setImageBitmap(image);
		}
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	public void setImage(Bitmap image) {
		this.image = image;
	}
	
	public String getHasMobileVideo() {
		return hasMobileVideo;
	}
	public void setHasMobileVideo(String hasMobileVideo) {
		this.hasMobileVideo = hasMobileVideo;
	}
	
	
	

}
