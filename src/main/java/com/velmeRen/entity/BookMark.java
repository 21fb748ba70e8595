/*
 * Plain holder for a bookmark: its name plus the cartoon, part and page ids it points at, all kept
 * as strings.
 */
package com.velmeRen.entity;

/**
 * 书签实体类
 *
 */
public class BookMark {

	private String id;
	private String name;
	/**
	 * Ids are strings here, while CartoonDetailEntity and PartEntity keep theirs as int.
	 */
	private String cartoonId;
	private String partId;
	private String pageId;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCartoonId() {
		return cartoonId;
	}

	public void setCartoonId(String cartoonId) {
		this.cartoonId = cartoonId;
	}

	public String getPartId() {
		return partId;
	}

	public void setPartId(String partId) {
		this.partId = partId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}
}
