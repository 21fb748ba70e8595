/*
 * Base activity for pages hosted inside HuijuTabActivity: onCreate adds an inflated title bar as
 * extra content and stores itself in a static field. Subclasses set the title, back button and
 * extra title buttons, and onClick routes the back button to onTitleBackClick, views in the expand
 * bar to onExpandButtonListCilick and anything else to OnViewClick. Navigation, tab-bar
 * visibility, back-key blocking and results of started activities are delegated to the parent
 * HuijuTabActivity and its TabHost, so those methods cast getParent() to HuijuTabActivity.
 */
package com.velmeRen.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.velmeRen.R;
import com.velmeRen.entity.CategoryTypeEntity;
import com.velmeRen.ui.ResourceDetail;
import com.velmeRen.view.entity.MobileScreen;
import com.velmeRen.view.entity.ScreenParams;

public class HuijuActivity extends Activity implements View.OnClickListener {

	public static final String HUIJU_EXPAND_TAG = "expand";
	public static final int HUIJU_TITLE_COUNT_ALL = 2;
	public static final int HUIJU_TITLE_COUNT_ONE = 1;
	public static final int HUIJU_TITLE_FIRST_BTN = 1;
	public static final int HUIJU_TITLE_SECOND_BTN = 2;
	public static final int HUIJU_TITLE_HEIGHT = 45;
	public static final int HUIJU_TITLE_KIND_EXPAND = 1;
	public static final int HUIJU_TITLE_KIND_NONE = 2;

	private View title_bar;

	private ViewFlipper title_annouce;
	private TextView title_middle_message; // 用于显示标题文本
	private Button title_left_btn; // 标题返回按钮
	private LinearLayout expand_btn_bar;

	/**
	 * Defaults kept for QVGA and unrecognised screens; adaptScreen overrides them per screen and
	 * setPaddingTop adds to the top value.
	 */
	private int content_paddingTop = 45; // 内容区上边距
	private int content_paddingBottom = 50; // 内容区下边距
	/**
	 * Set only by adaptScreen, and setPaddingTop looks this id up, so adaptScreen must run first.
	 */
	private int layoutId; // 内容区的id，用于设置边距时使用

	/**
	 * Static reference to the most recently created page; each onCreate overwrites it.
	 */
	public static HuijuActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		titleBar();
	}

	private void titleBar() {
		title_bar = LayoutInflater.from(this).inflate(R.layout.title_bar,
				null);
		// addContentView layers the bar over the activity's existing content instead of replacing
		// it.
		addContentView(title_bar, ScreenParams.getTabBarParams());

		// 根据所有布局标题栏的id确定标题栏的变量
		title_left_btn = (Button) title_bar.findViewById(R.id.title_left_btn);
		title_middle_message = (TextView) title_bar
				.findViewById(R.id.title_middle_message);
		expand_btn_bar = (LinearLayout) title_bar
				.findViewById(R.id.expand_btn_bar);

		initTitleLayout();
	}

	private void initTitleLayout() {
		title_middle_message.setTextSize(25.0f);
	}

	/**
	 * 设置标题栏标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		title_middle_message.setText(title);
	}

	/**
	 * 在标题栏右侧添加按钮 添加到标题栏排列列表中 保证原始扩展的button
	 * 
	 * @param expand
	 *            要添加的view
	 * @param clickable
	 *            是否要在当前Activity中开放点击事件
	 * */
	public void addTitleExpendButton(View expand, boolean clickable) {
		// The tag marks expand buttons, but onClick recognises them by their index in
		// expand_btn_bar.
		expand.setTag(HUIJU_EXPAND_TAG);
		expand_btn_bar.addView(expand, ScreenParams.getChildParams(10));
		expand_btn_bar.setPadding(0, 0, 0, 0);

		expandViewStyle(expand);
		// With clickable false no listener is set here, so onExpandButtonListCilick sees the view
		// only if the caller makes this activity its listener.
		if (clickable)
			expand.setOnClickListener(this);
	}

	/**
	 * 判断类型设置样式
	 * 
	 * @param view当前要设置样式的view
	 * */
	private void expandViewStyle(View view) {
		if (view instanceof Button) {
			Button temp = (Button) view;
			temp.setTextColor(Color.WHITE);
			temp.setHeight(HUIJU_TITLE_HEIGHT);
			temp.setPadding(10, 5, 10, 5);
			temp.setTextSize(14.0f);
		}
	}

	/**
	 * 设置标题栏返回按钮,设置默认返回文字
	 */
	public void setTitleBackButton() {
		title_left_btn.setVisibility(View.VISIBLE);
		title_left_btn.setOnClickListener(this);
		title_left_btn.setTextColor(Color.WHITE);
	}

	/**
	 * 设置标题栏返回按钮
	 * 
	 * @param back_title
	 *            设置返回按钮要显示的文字
	 */
	public void setTitleBackButton(String back_title) {
		title_left_btn.setVisibility(View.VISIBLE);
		title_left_btn.setOnClickListener(this);
		title_left_btn.setTextColor(Color.WHITE);
		title_left_btn.setText(back_title);
	}

	/**
	 * 设置标题栏返回按钮
	 * 
	 * @param channelType
	 *            当点击后返回的类型
	 */
	public void setTitleBackButton(int channelType) {
		title_left_btn.setVisibility(View.VISIBLE);
		title_left_btn.setOnClickListener(this);
		title_left_btn.setTextColor(Color.WHITE);

		// The checks are independent ifs: IMAGE and RING share one label, and an unlisted type
		// keeps the button's existing text.
		if (channelType == CategoryTypeEntity.COMIC)
			title_left_btn.setText("漫画频道");
		if (channelType == CategoryTypeEntity.VIDEO)
			title_left_btn.setText("动画频道");
		if (channelType == CategoryTypeEntity.MAGAZINE)
			title_left_btn.setText("杂志频道");
		if (channelType == CategoryTypeEntity.IMAGE
				|| channelType == CategoryTypeEntity.RING)
			title_left_btn.setText("图铃频道");
		if (channelType == CategoryTypeEntity.GAME)
			title_left_btn.setText("游戏频道");
	}

	/**
	 * 根据分辨的不同设置特定的边距
	 * 
	 * @param layoutId
	 *            以哪个布局作为特定边距的加载，一般为最外层的布局
	 * 
	 */
	public void adaptScreen(int layoutId) {
		// Example: a WVGA_800 screen gives the layout 75 top and 0 bottom padding; QVGA and
		// unrecognised screens keep 45 and 50.
		String screen = MobileScreen.getScreenStyle(this);
		if (screen.equals(MobileScreen.SCREEN_QVGA)) {

		} else if (screen.equals(MobileScreen.SCREEN_HVGA)) {
			content_paddingTop = 50;
			content_paddingBottom = 0;
		} else if (screen.equals(MobileScreen.SCREEN_WVGA_800)) {
			content_paddingTop = 75;
			content_paddingBottom = 0;
		} else if (screen.equals(MobileScreen.SCREEN_WVGA_854)) {
			content_paddingTop = 77;
			content_paddingBottom = 0;
		}
		this.layoutId = layoutId;
		this.findViewById(layoutId).setPadding(0, content_paddingTop, 0,
				content_paddingBottom);
	}

	/**
	 * 将当前Activity显示区域设置为全屏
	 * */
	public void setFullScreen() {
		// Hides both the tab bar and the title bar; cancelFullScreen shows both again.
		TabHost tabHost = ((HuijuTabActivity) getParent()).getmTabHost();
		tabHost.setTabScreenGone();
		title_bar.setVisibility(View.GONE);
	}

	/**
	 * 将Activity设置为半屏（即取消掉tab栏）
	 */
	public void setHalfScreen() {
		// Same effect as TabBarCancel: only the tab bar is hidden, the title bar stays.
		TabHost tabHost = ((HuijuTabActivity) getParent()).getmTabHost();
		tabHost.setTabScreenGone();
	}

	/**
	 * Sets fullscreen to 1 in the parent before hiding the tab bar; the parent's next back-key
	 * step then hides the tab bar again and clears the flag instead of showing it.
	 */
	public void removeTab() {
		((HuijuTabActivity) getParent()).setFullscreen(1);
		TabHost tabHost = ((HuijuTabActivity) getParent()).getmTabHost();
		tabHost.setTabScreenGone();
	};

	/**
	 * Clears that flag, so a later back press shows the tab bar.
	 */
	public void resetTab() {
		((HuijuTabActivity) getParent()).setFullscreen(0);
		TabHost tabHost = ((HuijuTabActivity) getParent()).getmTabHost();
		tabHost.setTabScreenVisible();
	};

	/**
	 * 将当前的Activity的显示区域取消全屏
	 */
	public void cancelFullScreen() {
		TabHost tabHost = ((HuijuTabActivity) getParent()).getmTabHost();
		tabHost.setTabScreenVisible();
		title_bar.setVisibility(View.VISIBLE);
	}

	/** * 设置自定义的tabBar不可用 */
	public void TabBarCancel() {
		TabHost tabHost = ((HuijuTabActivity) getParent()).getmTabHost();
		tabHost.setTabScreenGone();
	}

	/** * 设置自定义的tabBar可用 */
	public void TabBarVisible() {
		TabHost tabHost = ((HuijuTabActivity) getParent()).getmTabHost();
		tabHost.setTabScreenVisible();
	}

	public void setPaddingTop(int paddingTop) {
		// Adds to the current value instead of replacing it: two calls with 10 on the default 45
		// give 65; the bottom padding becomes 0.
		content_paddingTop += paddingTop;
		this.findViewById(layoutId).setPadding(0, content_paddingTop, 0, 0);
	}

	/**
	 * 供子类重写的点击方法，子类可添加自己页面内控件的点击事件处理 只处理自己添加的按钮，
	 * 除去左上角返回按钮（title_left_btn）和右上角扩展按钮区域（expand_btn_bar），因为他们俩自带自己的触发事件
	 * 
	 * */
	// 注：添加在扩展按钮区域的按钮不会被触发此事件onCilck()方法
	protected void OnViewClick(View v) {

	}

	/**
	 * 本Activity中的tab跳转
	 * 
	 * @param intent
	 */
	public void nextActivity(Intent intent) {
		TabHost mTabHost = ((HuijuTabActivity) getParent()).getmTabHost();
		mTabHost.nextTabContent(mTabHost.getCurrent(), intent);
	}

	/**
	 * 本Activity中的tab跳转
	 * 
	 * @param intent
	 */
	public void nextActivity(Intent intent, int tag) {
		// The next activity can read the tag from the "huiju_tag" extra.
		intent.putExtra("huiju_tag", tag);
		TabHost mTabHost = ((HuijuTabActivity) getParent()).getmTabHost();
		mTabHost.nextTabContent(mTabHost.getCurrent(), intent);
	}

	/**
	 * Made per page; otherActivity registers it with the parent, whose onActivityResult posts only
	 * the request code here, so onResult never sees the result code or data.
	 */
	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			onResult(msg.what);
		}
	};

	/**
	 * 跳转到其他的Tab的Activity中 并获取返回值
	 */
	public void otherActivity(Intent intent, int requestCode) {
		((HuijuTabActivity) getParent()).setResultHandler(resultHandler);
		((HuijuTabActivity) getParent()).otherActivity(intent, requestCode);
	}

	/**
	 * 接收返回传递的值
	 * 
	 * @param requestCode
	 */
	public void onResult(int requestCode) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles no key and returns false; the back key is handled by HuijuTabActivity.onKeyDown.
		return false;
	}

	/**
	 * 1为隐藏tab栏，0为显示tab栏
	 * 
	 * @param fullscreen
	 */
	public void setFullscreen(int fullscreen) {
		((HuijuTabActivity) getParent()).setFullscreen(fullscreen);
	}

	/**
	 * 取消返回
	 */
	public void cancelBack() {
		((HuijuTabActivity) getParent()).setCancelBack(true);
	}

	/**
	 * 可返回
	 */
	public void ableBack() {
		((HuijuTabActivity) getParent()).setCancelBack(false);
	}

	/**
	 * 标题栏返回按钮事件 ，供子类重写
	 */
	protected void onTitleBackClick() {
		// Default back action: the previous page of the current tab; subclasses may override it.
		beforeActivity();
	}

	/**
	 * 返回当前tab中的上一个页面
	 */
	public void beforeActivity() {
		TabHost mTabHost = ((HuijuTabActivity) getParent()).getmTabHost();
		mTabHost.beforeTabContent(mTabHost.getCurrent());
	}

	/**
	 * 当前tab返回首页
	 */
	public void goHome() {
		TabHost mTabHost = ((HuijuTabActivity) getParent()).getmTabHost();

		mTabHost.goHome(mTabHost.getCurrent());
	}

	/**
	 * 所有tab返回首页
	 */
	public void allGoHome() {
		TabHost mTabHost = ((HuijuTabActivity) getParent()).getmTabHost();
		// Resets every tab to its first page but keeps the current tab selected, unlike
		// goHome(int), which also switches to the given tab.
		for (int i = 0; i < mTabHost.getCount(); i++) {
			mTabHost.goHome(i);
		}
	}

	/**
	 * 指定tab返回首页并切换到该tab
	 * 
	 * @param position
	 */
	public void goHome(int position) {
		TabHost mTabHost = ((HuijuTabActivity) getParent()).getmTabHost();
		mTabHost.goHome(position);
		mTabHost.setCurrent(position);
	}

	public static int GOSHOP = 0;

	/**
	 * 点击事件的触发
	 */
	@Override
	public void onClick(View v) {
		if (v == title_left_btn) {
			// A playing media player held statically by ResourceDetail is stopped before the back
			// action.
			if(ResourceDetail.myMediaPlayer != null && ResourceDetail.myMediaPlayer.isPlaying()){
				ResourceDetail.myMediaPlayer.stop();
			}
			
			onTitleBackClick();
		} else if (expand_btn_bar.indexOfChild(v) != -1) {
			onExpandButtonListCilick(expand_btn_bar.indexOfChild(v), v);
		} else
			OnViewClick(v);
	}

	/**
	 * ExpandListView 条目点击事件,供子类重写
	 */
	protected void onExpandButtonListCilick(int position, View v) {

	}

	public Button getTitle_left_btn() {
		return title_left_btn;
	}

}
