/*
 * Activity group hosting the tabbed pages: onCreate builds a TabHost, opening the child and
 * position stored in HuijuTabInitData when that child is set. Child pages reach the TabHost
 * through getmTabHost and set the cancelBack and fullscreen flags that onKeyDown reads. Results of
 * activities started with otherActivity are passed as request codes to the handler a child
 * registered.
 */
package com.velmeRen.view;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.velmeRen.R;
import com.velmeRen.ui.HuijuSystemWarn;
import com.velmeRen.ui.ResourceDetail;
import com.velmeRen.view.entity.HuijuTabInitData;
import com.velmeRen.view.entity.TabViewEntity;

public class HuijuTabActivity extends ActivityGroup {

	private boolean cancelBack;
	private int fullscreen;

	public TabHost getmTabHost() {
		return mTabHost;
	}

	private TabHost mTabHost;

	private Handler resultHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huiju_main_ui);
		if (HuijuTabInitData.newChild == null)
			mTabHost = new TabHost(this);
		else
			mTabHost = new TabHost(this, HuijuTabInitData.newChild, HuijuTabInitData.newChildPosition);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("repat-------------", event.getRepeatCount() + "");
		if(ResourceDetail.myMediaPlayer != null && ResourceDetail.myMediaPlayer.isPlaying()){
			ResourceDetail.myMediaPlayer.stop();
		}
		// Any key first stops a playing player; back, unless cancelBack is set, goes to the
		// previous page when TabViewEntity.childIndex of the current tab is above 1, and otherwise
		// calls HuijuSystemWarn.ExitApp.
		if (keyCode == KeyEvent.KEYCODE_BACK && cancelBack == false) {
			if (TabViewEntity.childIndex(mTabHost.getCurrent()) > 1) {
				mTabHost.beforeTabContent(mTabHost.getCurrent());
				// fullscreen 1 comes from HuijuActivity.removeTab; it is consumed here, hiding the
				// tab bar once and resetting the flag to 0.
				if (fullscreen == 1) {
					mTabHost.setTabScreenGone();
					fullscreen = 0;
				} else {
					mTabHost.setTabScreenVisible();
				}
			} else {
				HuijuSystemWarn.ExitApp(this);
			}
			
		}
		return false;
	}

	/**
	 * 跳转到其他的Tab的Activity中 并获取返回值
	 */
	public void otherActivity(Intent intent, int requestCode) {
		this.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The handler is only ever replaced, so results go to the last registered page; without
		// one they are dropped.
		if (resultHandler != null)
			resultHandler.sendEmptyMessage(requestCode);
	}

	public void setResultHandler(Handler resultHandler) {
		this.resultHandler = resultHandler;
	}

	public int getFullscreen() {
		return fullscreen;
	}

	public void setFullscreen(int fullscreen) {
		this.fullscreen = fullscreen;
	}

	public void setCancelBack(boolean cancelBack) {
		this.cancelBack = cancelBack;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(ResourceDetail.myMediaPlayer != null && ResourceDetail.myMediaPlayer.isPlaying()){
			ResourceDetail.myMediaPlayer.stop();
		}
		System.out.println("onPause");
	}
}
