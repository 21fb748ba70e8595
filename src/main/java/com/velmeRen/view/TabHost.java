/*
 * Hosts the four tab pages as activities embedded in one Activity through a LocalActivityManager,
 * placing each page's window decor view in the "tabs" FrameLayout at its tab's index and showing
 * only the current one. TabWidget clicks arrive through itemHandler, which switches tabs or
 * returns the tapped tab to its first page. nextTabContent pushes a page onto a tab,
 * beforeTabContent pops one and goHome resets it; each keeps TabViewEntity's stack for that tab in
 * step with the FrameLayout child at that index. init needs the activity's layout, with R.id.tabs
 * and the tab bar views, to be set already.
 */
package com.velmeRen.view;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.velmeRen.R;
import com.velmeRen.view.entity.HuijuTabInitData;
import com.velmeRen.view.entity.ScreenParams;
import com.velmeRen.view.entity.TabViewEntity;

public class TabHost {
	private Intent[] intents;
	private Activity context;
	private FrameLayout tabs;
	private int current;
	private LocalActivityManager manager;
	private TabWidget mTabWidget;

	public TabHost(Activity context) {
		this.context = context;
		init();
	}

	/**
	 * Replaces the starting intent of one tab, then shows that tab instead of tab 0, which
	 * initTabContentView selects.
	 */
	public TabHost(Activity context, Intent newIntent, int newPosition) {
		intents = HuijuTabInitData.getIntents(context);
		intents[newPosition] = newIntent;
		this.context = context;
		init();
		setCurrent(newPosition);
	}

	public void init() {
		if (intents == null) {
			intents = HuijuTabInitData.getIntents(context);
		}
		mTabWidget = new TabWidget(context);
		mTabWidget.setItemHandler(itemHandler);
		tabs = (FrameLayout) context.findViewById(R.id.tabs);
		// The true argument is single mode, so the manager keeps at most one embedded activity
		// resumed at a time.
		manager = new LocalActivityManager(context, true);
		// The manager must be created with dispatchCreate before any startActivity call in
		// initTabContentView.
		manager.dispatchCreate(context.getIntent().getExtras());
		initTabContentView();
	}

	/**
	 * Relies on the FrameLayout child at each index being that tab's page; hidden pages are GONE
	 * so they take no space.
	 */
	public void setCurrent(int position) {
		current = position;
		mTabWidget.setCurrent(position);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			View view = tabs.getChildAt(i);
			if (i == position) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Starts one embedded activity per intent under ids "0" to "3"; each decor view becomes the
	 * first entry of its tab's stack and is added in tab order, so child index equals tab
	 * position.
	 */
	private void initTabContentView() {
		for (int i = 0; i < intents.length; i++) {
			final int id = i;
			if (manager != null) {
				Log.d("manager", "manager is not null,," + i);
				Window w = manager.startActivity(String.valueOf(i), intents[i]);
				View tabContentView = w.getDecorView();
				tabContentView.setFocusableInTouchMode(true);
				TabViewEntity.nextActivity(id, tabContentView);
				tabs.addView(tabContentView, ScreenParams.getTabContentParams());
			}
		}
		setCurrent(0);
	}

	public void nextTabContent(int id, Intent intent) {
		// Each page has its own id, its tab and depth, so the pages beneath it and those of the
		// other tabs stay alive. A page taken off this depth earlier is finished now, so it
		// cannot be reused for the new intent.
		String pageId = id + "_" + TabViewEntity.childIndex(id);
		manager.destroyActivity(pageId, true);
		Window w = manager.startActivity(pageId, intent);
		View tabContentView = w.getDecorView();
		tabContentView.setFocusableInTouchMode(true);
		TabViewEntity.nextActivity(id,tabContentView);

		// Removing and re-adding at the same index keeps child index equal to tab position.
		tabs.removeViewAt(id);
		tabs.addView(tabContentView, id, ScreenParams.getTabContentParams());
	}

	/**
	 * Pops the tab's top view and puts the one beneath it back in the FrameLayout at the tab's
	 * index.
	 */
	public void beforeTabContent(int id) {
		View v = TabViewEntity.beforeView(id);
		v.setFocusableInTouchMode(true);
		tabs.removeViewAt(id);
		tabs.addView(v, id, ScreenParams.getTabContentParams());
	}
	
	public void goHome(int id) {
		View v = TabViewEntity.goHome(id);
		v.setFocusable(true);
		tabs.removeViewAt(id);
		tabs.addView(v, id, ScreenParams.getTabContentParams());
	}

	// 设置全屏
	public void setTabScreenGone() {
		mTabWidget.setVisible(View.GONE);
		tabs.setPadding(0, 0, 0, 0);
	}

	// 取消全屏
	public void setTabScreenVisible() {
		mTabWidget.setVisible(View.VISIBLE);
		// The 55 pixel bottom padding keeps page content clear of the visible tab bar.
		tabs.setPadding(0, 0, 0, 55);
	}

	// Tapping the current tab again returns it to its first page
	private Handler	itemHandler	= new Handler() {
									@Override
									public void handleMessage(Message msg) {
										// msg.what carries the clicked item's index sent by
										// TabWidget.onClick.
										if (getCurrent() == msg.what) {
											goHome(msg.what);
										} else{
											setCurrent(msg.what);
										}
									};
								};

	public Intent[] getIntents() {
		return intents;
	}

	public int getCount() {
		return intents.length;
	}

	public int getCurrent() {
		return current;
	}
}
