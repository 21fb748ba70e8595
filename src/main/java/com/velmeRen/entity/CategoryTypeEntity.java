/*
 * Integer codes for resource categories, which the adapters compare with an entity's getType(),
 * along with their Chinese display labels.
 */
package com.velmeRen.entity;

public class CategoryTypeEntity {
	/**
	 * The codes run from 1 to 6; RING, GAME and IMAGE choose the layout and image handling in
	 * ResKindSearchResultAdapter.
	 */
	public final static int COMIC = 1;
	public final static int VIDEO = 2;
	public final static int MAGAZINE = 3;
	public final static int IMAGE = 4;
	public final static int RING = 5;
	public final static int GAME = 6;
	
	public final static String COMIC_TEXT = "漫画";
	public final static String VIDEO_TEXT = "动画";
	public final static String MAGAZINE_TEXT = "杂志";
	public final static String IMAGE_TEXT = "图片";
	public final static String RING_TEXT = "铃声";
	public final static String GAME_TEXT = "游戏";
	
	public final static String typeA = "1";
	public final static String typeB = "2";
	
}
