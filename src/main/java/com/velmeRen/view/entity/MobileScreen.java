/*
 * Sorts the device into one of four screen labels by display height in pixels, falling back to
 * HVGA.
 */
package com.velmeRen.view.entity;

import android.app.Activity;
import android.view.Display;
import android.view.WindowManager;

public class MobileScreen {
	public final static String SCREEN_QVGA = "QVGA";
	public final static String SCREEN_HVGA = "HVGA";
	public final static String SCREEN_WVGA_800 = "WVGA800";
	public final static String SCREEN_WVGA_854 = "WVGA854";

	public static String getScreenStyle(Activity context){
		String str = SCREEN_HVGA;
		WindowManager windowManager = context.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int screenHeight = display.getHeight();
		// Heights 271 to 369 give QVGA, 431 to 529 HVGA and 751 to 849 WVGA800; 854 is outside
		// that window so it is matched exactly, and other heights such as 1280 keep HVGA.
		if( Math.abs(screenHeight-320)<50){
			str = SCREEN_QVGA;
		} else if(Math.abs(screenHeight-480)<50){
			str = SCREEN_HVGA;
		} else if(Math.abs(screenHeight-800)<50){
			str = SCREEN_WVGA_800;
		} else if(screenHeight ==854 ){
			str = SCREEN_WVGA_854;
		}
		return str;
	}
}
