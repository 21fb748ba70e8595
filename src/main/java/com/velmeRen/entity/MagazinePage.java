/*
 * Holds one magazine page that is split into five parts. Each part has a text field, a big picture
 * path and a small picture path. The ten picture setters prefix HttpUrls.SERVICE, so each stored
 * path becomes a full URL. The part text, the ids and the page number are stored as given. The
 * class only holds data and loads no images itself.
 */
package com.velmeRen.entity;

public class MagazinePage {
	
	/**
	 * The numeric ids are stored exactly as given, with no check that they match an existing
	 * cartoon or part.
	 */
	private int id;
	private int cartoonId;
	private int partId;
	/**
	 * The page number is a long, while the ids above are int.
	 */
	private long pageNum;
	/**
	 * The five part fields are stored unchanged by their setters, unlike the picture fields below.
	 */
	private String partFirst;
	private String partSecond;
	private String partThird;
	private String partFourth;
	private String partFifth;
	/**
	 * Each part has a big and a small picture path, and after a setter runs each one holds SERVICE
	 * plus the relative path.
	 */
	private String bigPicFirst;
	private String smallPicFirst;
	private String bigPicSecond;
	private String smallPicSecond;
	private String bigPicThird;
	private String smallPicThird;
	private String bigPicFourth;
	private String smallPicFourth;
	private String bigPicFifth;
	private String smallPicFifth;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCartoonId() {
		return cartoonId;
	}
	public void setCartoonId(int cartoonId) {
		this.cartoonId = cartoonId;
	}
	public int getPartId() {
		return partId;
	}
	public void setPartId(int partId) {
		this.partId = partId;
	}
	public long getPageNum() {
		return pageNum;
	}
	public void setPageNum(long pageNum) {
		this.pageNum = pageNum;
	}
	public String getPartFirst() {
		return partFirst;
	}
	public void setPartFirst(String partFirst) {
		this.partFirst = partFirst;
	}
	public String getPartSecond() {
		return partSecond;
	}
	public void setPartSecond(String partSecond) {
		this.partSecond = partSecond;
	}
	public String getPartThird() {
		return partThird;
	}
	public void setPartThird(String partThird) {
		this.partThird = partThird;
	}
	public String getPartFourth() {
		return partFourth;
	}
	public void setPartFourth(String partFourth) {
		this.partFourth = partFourth;
	}
	public String getPartFifth() {
		return partFifth;
	}
	public void setPartFifth(String partFifth) {
		this.partFifth = partFifth;
	}
	public String getBigPicFirst() {
		return bigPicFirst;
	}
	public void setBigPicFirst(String bigPicFirst) {
		// For example "/m/1b.jpg" becomes SERVICE + "/m/1b.jpg". A null argument becomes SERVICE +
		// "null" rather than null, so a null check on the getter never catches a missing picture.
		this.bigPicFirst = HttpUrls.SERVICE + bigPicFirst;
	}
	public String getSmallPicFirst() {
		return smallPicFirst;
	}
	public void setSmallPicFirst(String smallPicFirst) {
		// The small picture paths follow the same prefix rule, so passing a getter's result back
		// in would prefix it twice.
		this.smallPicFirst = HttpUrls.SERVICE + smallPicFirst;
	}
	public String getBigPicSecond() {
		return bigPicSecond;
	}
	public void setBigPicSecond(String bigPicSecond) {
		this.bigPicSecond = HttpUrls.SERVICE + bigPicSecond;
	}
	public String getSmallPicSecond() {
		return smallPicSecond;
	}
	public void setSmallPicSecond(String smallPicSecond) {
		this.smallPicSecond = HttpUrls.SERVICE + smallPicSecond;
	}
	public String getBigPicThird() {
		return bigPicThird;
	}
	public void setBigPicThird(String bigPicThird) {
		this.bigPicThird = HttpUrls.SERVICE + bigPicThird;
	}
	public String getSmallPicThird() {
		return smallPicThird;
	}
	public void setSmallPicThird(String smallPicThird) {
		this.smallPicThird = HttpUrls.SERVICE + smallPicThird;
	}
	public String getBigPicFourth() {
		return bigPicFourth;
	}
	public void setBigPicFourth(String bigPicFourth) {
		this.bigPicFourth = HttpUrls.SERVICE + bigPicFourth;
	}
	public String getSmallPicFourth() {
		return smallPicFourth;
	}
	public void setSmallPicFourth(String smallPicFourth) {
		this.smallPicFourth = HttpUrls.SERVICE + smallPicFourth;
	}
	public String getBigPicFifth() {
		return bigPicFifth;
	}
	public void setBigPicFifth(String bigPicFifth) {
		// SERVICE is read at call time, so a value reassigned after startup affects only paths set
		// afterwards.
		this.bigPicFifth = HttpUrls.SERVICE + bigPicFifth;
	}
	public String getSmallPicFifth() {
		return smallPicFifth;
	}
	public void setSmallPicFifth(String smallPicFifth) {
		// Same prefix rule as the other nine picture setters.
		this.smallPicFifth = HttpUrls.SERVICE + smallPicFifth;
	}
	
	
	
	
}
