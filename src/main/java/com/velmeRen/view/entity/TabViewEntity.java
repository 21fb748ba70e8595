/*
 * Keeps one static stack of page views per tab, picked by position 0 to 3. TabHost pushes with
 * nextActivity, pops with beforeView and resets with goHome; the stack size also gives the depth
 * used to name embedded pages. The stacks are static, so they are shared by all TabHost instances
 * until clear empties them.
 */
package com.velmeRen.view.entity;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TabViewEntity {
	public final static int HOME_POSITION = 0 ;
	public final static int SEARCH_POSITION = 1 ;
	public final static int BENKO_POSITION = 2 ;
	public final static int MORE_POSITION = 3 ;
	
	public static List<View> home_views = new ArrayList<View>(); 
	public static List<View> benko_views = new ArrayList<View>(); 
	public static List<View> search_views = new ArrayList<View>(); 
	public static List<View> more_views = new ArrayList<View>(); 
	
	public static void nextActivity(int position,View view){
		List<View> tabList = getListView(position);
		tabList.add(view);
	}
	
	/**
	 * Removes the top view and returns the new top; with only one entry the list becomes empty and
	 * the get call throws.
	 */
	public static View beforeView(int position){
		List<View> tabList = getListView(position);
		tabList.remove(tabList.size()-1);
		return tabList.get(tabList.size()-1);
	}
	
	/**
	 * Removes entries from the end down to index 1, keeping the first; a stack of 3 loses indexes
	 * 2 then 1. An empty stack makes get(0) throw.
	 */
	public static View goHome(int position){
		List<View> tabList = getListView(position);
		for( int i=tabList.size()-1;i>0;i--){
			tabList.remove(i);
		}
		return tabList.get(0);
	}
	
	public static void clear(){
		home_views.clear();
		benko_views.clear();
		search_views.clear();
		more_views.clear();
	}
	
	/**
	 * Positions outside 0 to 3 return null, so callers passing them fail on the list call.
	 */
	public static List<View> getListView(int position){
		List<View> list = null ;
		switch (position) {
		case HOME_POSITION:
			list =home_views;
			break;
		case SEARCH_POSITION:
			list =search_views;
			break;
		case BENKO_POSITION:
			list = benko_views ;
			break;
		case MORE_POSITION:
			list  =more_views ;
			break;

		default:
			break;
		}
		return list ;
	}
	
	/**
	 * The count of views pushed for the tab, which is 1 once its first page is in place.
	 */
	public static int childIndex(int position){
		
		return getListView(position).size();
	}
	
}
