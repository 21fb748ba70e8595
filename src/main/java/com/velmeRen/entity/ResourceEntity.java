/*
 * Holds one resource record from the server: ids, names, counts, relative image paths and the
 * bitmaps loaded for them. Each path setter turns its relative path into a full address by putting
 * HttpUrls.SERVICE in front of it. Each of the three ...Bitmap(ImageView) methods either shows a
 * bitmap the entity already holds or hands the view, the matching address and this entity to a new
 * ResImageAsnyTask. A path setter must therefore run before its display method, or the task is
 * given a null address.
 */
package com.velmeRen.entity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velmeRen.logic.ResImageAsnyTask;

/**
 * 本地资源实体类
 *
 */
public class ResourceEntity {

	private int id;
	
	private String name;
	
	private int categoryId;
	
	private String categoryName;
	
	private String introduction;
	
	private int type;
	
	private String path;
	
	private String slPath;
	
	private String bigPath;
	
	private Bitmap image;
	
	private String gameslPath;
	
	private String gameslPath2;
	
	private int hjInteger;
	
	private Bitmap gameImage;
	
	private Bitmap gameBigImage;
	
	//封面地址
	private String coverUrl;
	
	private String parts;

	public int getHjInteger() {
		return hjInteger;
	}

	public void setHjInteger(int hjInteger) {
		this.hjInteger = hjInteger;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPath() {
		return path;
	}

	/**
	 * The stored value is always HttpUrls.SERVICE followed by the argument. Passing a value from
	 * getPath back in adds the prefix a second time, and a null argument is stored as the prefix
	 * followed by the text "null".
	 */
	public void setPath(String path) {
		this.path = HttpUrls.SERVICE+path;
	}

	public String getSlPath() {
		return slPath;
	}

	public void setSlPath(String slPath) {
		this.slPath = HttpUrls.SERVICE+slPath;
	}
	
	public String getBigPath() {
		return bigPath;
	}

	public void setBigPath(String bigPath) {
		this.bigPath = HttpUrls.SERVICE+bigPath;
	}
	
	
	public String getGameslPath() {
		return gameslPath;
	}

	public void setGameslPath(String gameslPath) {
		// Uses the same prefixing as setPath; setGameImageBitmap reads this address.
		this.gameslPath = HttpUrls.SERVICE+gameslPath;
	}

	/**
	 * Description:显示小图片，未缓存时从网络加载
	 * @param imageView
	 */
	public void setGameImageBitmap(ImageView imageView){
		// While gameImage is null, every call starts another task for the same address. Once
		// setGameImage has stored a bitmap, it is shown directly.
		if(gameImage==null){
			ResImageAsnyTask resTask = new ResImageAsnyTask();
			// The third element gives the task a reference to this entity. The bitmap fields here
			// change only through setImage, setGameImage and setGameBigImage.
			Object[] objs = new Object[]{imageView,gameslPath,this};
			resTask.execute(objs);
		}else{
			imageView.setImageBitmap(gameImage);
		}
	}
	
	/**
	 * Description:显示封面图片，未缓存时从网络加载
	 * @param imageView
	 */
	public void setImageBitmap(ImageView imageView){
		// Loads from coverUrl, not from path or slPath, so setCoverUrl must have been called
		// before this.
		if(image==null){
			ResImageAsnyTask resTask = new ResImageAsnyTask();
			Object[] objs = new Object[]{imageView,coverUrl,this};
			resTask.execute(objs);
		}else{
			imageView.setImageBitmap(image);
		}
	}
	
	public Bitmap getGameImage() {
		return gameImage;
	}

	public void setGameImage(Bitmap gameImage) {
		this.gameImage = gameImage;
	}

	private int resourcePopularizeId;
	
	
	private int clickNum;
	private int downloadNum;
	
	public int getResourcePopularizeId() {
		return resourcePopularizeId;
	}

	public void setResourcePopularizeId(int resourcePopularizeId) {
		this.resourcePopularizeId = resourcePopularizeId;
	}

	public int getClickNum() {
		return clickNum;
	}

	public void setClickNum(int clickNum) {
		this.clickNum = clickNum;
	}

	public int getDownloadNum() {
		return downloadNum;
	}

	public void setDownloadNum(int downloadNum) {
		this.downloadNum = downloadNum;
	}
	
	

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}
	
	
	public String getGameslPath2() {
		return gameslPath2;
	}

	public void setGameslPath2(String gameslPath2) {
		this.gameslPath2 = HttpUrls.SERVICE+gameslPath2;
	}

	public Bitmap getGameBigImage() {
		return gameBigImage;
	}

	public void setGameBigImage(Bitmap gameBigImage) {
		this.gameBigImage = gameBigImage;
	}
	
	public void setGameBigImageBitmap(ImageView imageView){
		// Pairs gameBigImage with gameslPath2, while setGameImageBitmap pairs gameImage with
		// gameslPath.
		if(gameBigImage==null){
			ResImageAsnyTask resTask = new ResImageAsnyTask();
			Object[] objs = new Object[]{imageView,gameslPath2,this};
			resTask.execute(objs);
		}else{
			imageView.setImageBitmap(gameBigImage);
		}
	}

	
	
	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = HttpUrls.SERVICE + coverUrl;
	}

	public String getParts() {
		return parts;
	}

	public void setParts(String parts) {
		this.parts = parts;
	}
	
	
	
	
}
