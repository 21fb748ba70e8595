/*
 * Shows the test layout titled with the app name, then fits the view with id test to the screen;
 * findView does nothing.
 */
package com.velmeRen.test;

import android.os.Bundle;

import com.velmeRen.R;
import com.velmeRen.view.HuijuActivity;

public class Test extends HuijuActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.test);
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.app_name));
		findView();
		init();
	}

	private void findView() {
	}

	//初始化页面变量
	private void init() {
		//自适应屏幕
		adaptScreen(R.id.test);
	}
}
