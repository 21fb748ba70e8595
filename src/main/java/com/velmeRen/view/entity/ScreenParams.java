/*
 * Factories for the layout parameters used when adding views; each call returns a new object, so a
 * caller's margins never reach other views.
 */
package com.velmeRen.view.entity;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;

public class ScreenParams {
	public final static int FP = ViewGroup.LayoutParams.FILL_PARENT;
	public final static int WC = ViewGroup.LayoutParams.WRAP_CONTENT;

	/**
	 * Full width, wrapped height; as a LinearLayout.LayoutParams subclass it suits the
	 * LinearLayout footer wrapper in SetListViewFootView.
	 */
	public static TableLayout.LayoutParams getTabBarParams(){
		return new TableLayout.LayoutParams(FP, WC);
	}
	/**
	 * Tab pages fill the whole FrameLayout in both directions.
	 */
	public static ViewGroup.LayoutParams getTabContentParams(){
		return new ViewGroup.LayoutParams(FP, FP);
	}
	
	public static LinearLayout.LayoutParams getChildParams(){
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	/**
	 * Wrap-content size with a right margin of spaceR pixels to space out children in a row.
	 */
	public static LinearLayout.LayoutParams getChildParams(int spaceR){
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, spaceR, 0);
		return layoutParams;
	}
	/**
	 * Wrap-content size offset by spaceL pixels from the left and spaceT from the top.
	 */
	public static LinearLayout.LayoutParams getTigerParams(int spaceL,int spaceT){
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(spaceL, spaceT, 0, 0);
		return layoutParams;
	}
}
