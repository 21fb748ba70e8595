/*
 * Static table for the tab bar: parallel arrays indexed by tab 0 to 3 holding item ids,
 * selected-marker ids, unselected icons and selected icons, plus the activity each tab starts
 * with. getIntents builds a new four-entry array on each call and also stores it in the static
 * intents field. setNewChild records an intent and tab position in static fields.
 */
package com.velmeRen.view.entity;

import android.app.Activity;
import android.content.Intent;

import com.velmeRen.R;
import com.velmeRen.ui.MoreFunction;
import com.velmeRen.ui.Search;
import com.velmeRen.ui.SearchMain;
import com.velmeRen.ui.ShoucangMenu;

public class HuijuTabInitData {
	public static int[] tab_items_id = new int[]{R.id.tab_home,R.id.tab_search,R.id.tab_benko,R.id.tab_more};
	public static int[] tab_items_selected_id = new int[]{R.id.tab_home_selected,R.id.tab_search_selected,R.id.tab_benko_selected,R.id.tab_more_selected};
	public static int[] tab_item_no = new int[]{R.drawable.tab_home_no,R.drawable.tab_search_no,R.drawable.tab_benko_no,R.drawable.tab_more_no};
	public static int[] tab_item_selected = new int[]{R.drawable.tab_home,R.drawable.tab_search,R.drawable.tab_benko,R.drawable.tab_more};
	
	/**
	 * Holds the array from the latest getIntents call; TabHost may overwrite one of its slots with
	 * a replacement intent.
	 */
	public static Intent[] intents ;
	public static Intent newChild ;
	public static int newChildPosition ;
	public static boolean init =true ;
	
	public static Intent[] getIntents(Activity context){
		intents = new Intent[4] ;
		intents[0] = new Intent(context,SearchMain.class);
		intents[1] = new Intent(context,Search.class);
		intents[2] = new Intent(context,ShoucangMenu.class);
		intents[3] = new Intent(context,MoreFunction.class);
		return intents ;
	}
	
	public static void setNewChild(int position,Activity context,Class<?> c){
		newChild = new Intent(context,c);
		newChildPosition = position;
	}

}
