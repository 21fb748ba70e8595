/*
 * Shows one comic page at a time, full screen, from the shared list ComicsConnect.datas, starting
 * at the intent's 1-based "pageNum". The page index, page id and page bitmap are kept in step with
 * a MySpinner menu, so the menu always holds the page on screen. Page turns come in as Handler
 * messages: `handler` is registered statically on MySpinner and only advances, while `handlerImg`
 * is given to the ImageMatrixView and handles next (1), previous (2), panel toggle (5) and flag
 * reset (6). The static MySpinner.flag is shared across all of these: clicks clear it, and the
 * handlers read it to decide whether to warn or toggle.
 */
package com.velmeRen.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.adapter.MySpinnerAdapter;
import com.velmeRen.logic.ComicsConnect;
import com.velmeRen.logic.PageImageBuilder;
import com.velmeRen.view.HuijuActivity;
import com.velmeRen.view.ImageMatrixView;
import com.velmeRen.view.MySpinner;

/**
 * 漫画详情
 * 
 * 
 */
public class ComicView2 extends HuijuActivity {
	// Matrix处理图片变幻，动画等效果
	Matrix matrix = new Matrix();

	Matrix savedMatrix = new Matrix();

	// 不同的状态
	static final int NONE = 0;// 原图

	static final int DRAG = 1;// 拖动

	static final int ZOOM = 2;// 缩放

	int mode = NONE;// 原图状态

	PointF start = new PointF();// 拖拉，移动位置

	PointF mid = new PointF();

	float oldDist = 1f;// 缩放，扩大倍率

	private boolean zoom = false; // 是否在缩放

	private int count = 0;// 双击附加事件，次数判断

	private long firClick = 0;// // 保存点击屏幕的事件值

	private long secClick = 0;// // 保存点击屏幕的事件值

	private HuijuActivity context;

	private View comic_panel;

	private TextView comic_text;

	Bitmap nopic;

	private ImageMatrixView imageView;

	private View comic_back;

	private View comic_menu;

	private MySpinner mySpinner;

	/**当前页ID*/
	private String pageId;

	private int pageNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.comic_view2);
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.no_app_name));
		adaptScreen(R.id.comic_view2);
		// Decoded once and reused for every page whose bitmap comes back null from
		// PageImageBuilder.
		nopic = BitmapFactory.decodeResource(getResources(),
				R.drawable.nopic);
		setTitleBackButton();
		// 显示控件内容
		init();
		// Registered after init() because the handler touches mySpinner, imageView and comic_text,
		// which init() assigns.
		MySpinner.setHandler(handler);
	}

	
	/**
	 * 漫画和其他控件初始化
	 */
	private void init() {
		comic_panel = this.findViewById(R.id.comic_panel);
		comic_text = (TextView) findViewById(R.id.comic_text);
		comic_back = this.findViewById(R.id.comic_back);
		comic_menu = this.findViewById(R.id.comic_menu);
		comic_back.setOnClickListener(this);
		comic_menu.setOnClickListener(this);
		imageView = (ImageMatrixView) findViewById(R.id.image);
		// Page-turn and tap messages from the image view arrive in handlerImg, keyed by msg.what.
		imageView.setHandler(handlerImg);
		// 全屏
		setFullScreen();
		findViewById(R.id.comic_view2).setPadding(0, 0, 0, 0);
		mySpinner = new MySpinner(this);
		mySpinner.setCartoonId(getIntent().getExtras().getString("cartoonId"));
		mySpinner.setPartId(getIntent().getExtras().getString("partId"));
		PageImageBuilder builder = new PageImageBuilder();
		// "pageNum" is 1-based, and getInt yields 0 when it is absent, so both 0 and a missing
		// value open index 0; for example pageNum 3 opens index 2. The extras must carry cartoonId
		// and partId, and pageNum may not exceed datas.size(), or get() throws.
		int i=0;
		if(getIntent().getExtras().getInt("pageNum")!=0){
			i=getIntent().getExtras().getInt("pageNum")-1;
		}
		this.setPageNum(i);
		// The page id is the shown page's, so a bookmark added now names that page.
		setPageId(ComicsConnect.datas.get(i).getId());
		mySpinner.setPageId(this.getPageId());
		Bitmap bm = builder.returnBitMap(ComicsConnect.datas.get(i).getListPath());
		if (bm != null) {
			imageView.setImageBitmap(bm);
			// MATRIX scale type makes the view draw through its image matrix, so ImageMatrixView
			// can pan and zoom the page.
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			mySpinner.setBitmap(bm);
		} else {
			imageView.setImageBitmap(nopic);
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			mySpinner.setBitmap(nopic);
		}
		// Shows the 1-based position over the total; for example, index 2 of 10 pages reads
		// "3/10".
		comic_text.setText((i + 1) + "/" + ComicsConnect.datas.size());
	}

	/**
	 * 显示和隐藏漫画工具条
	 */
	private void showPanel() {
		// Any state other than VISIBLE (GONE or INVISIBLE) toggles to VISIBLE.
		if (comic_panel.getVisibility() == View.VISIBLE) {
			comic_panel.setVisibility(View.GONE);
		} else {
			comic_panel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void OnViewClick(View v) {
		super.OnViewClick(v);

	}

	@Override
	public void onClick(View v) {
		// Cleared on every click so that a later handler message does not see a stale flag.
		MySpinner.flag = false;
		if (v == getTitle_left_btn()) {
			// 隐藏全屏
			cancelFullScreen();
			this.onTitleBackClick();
		} else if (v == comic_back) {
			// 隐藏全屏
			cancelFullScreen();
			this.onTitleBackClick();
		} else if (v == comic_menu) {
			// One spinner is reused for the menu, so its title, labels and adapter are refilled
			// from the functions array before each show.
			String[] functions = this.getResources().getStringArray(
					R.array.functions);
			mySpinner.setTitle("功能菜单");
			mySpinner.setLabels(functions);
			mySpinner.setAdapter(new MySpinnerAdapter(this, functions));
			mySpinner.click();
		} else {
			this.OnViewClick(v);
		}
	}

	/**
	 * 显示下一页
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what == 1 (next page) is handled here; other codes are ignored.
			switch (msg.what) {
			case 1:
				if (getPageNum() < ComicsConnect.datas.size() - 1) {
					setPageId(ComicsConnect.datas.get(getPageNum() + 1).getId());
					mySpinner.setPageId(getPageId());
					Bitmap bm = new PageImageBuilder().returnBitMap(ComicsConnect.datas.get(
							getPageNum() + 1).getListPath());
					if (bm != null) {
						imageView.setImageBitmap(bm);
						mySpinner.setBitmap(bm);
					} else {
						imageView.setImageBitmap(nopic);
						mySpinner.setBitmap(nopic);
					}
					// The index is advanced only after loading, so every getPageNum() + 1 above
					// refers to the target page.
					setPageNum(getPageNum() + 1);
					comic_text.setText((getPageNum() + 1) + "/"
							+ ComicsConnect.datas.size());
				} else {
					// Read then clear: the last-page warning shows only if the flag was set when
					// this message arrived, and it is reset either way so a repeat message stays
					// silent.
					boolean flag = MySpinner.flag;
					MySpinner.flag = false;
					if (flag) {
						HuijuSystemWarn.SystemDialogWarn(ComicView2.this, null,
								 "已经是最后一页", null);
					}
				}
				break;
			}
		}
	};

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	private Handler handlerImg = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 下一页
			case 1:
				if (getPageNum()< ComicsConnect.datas.size()-1) {
					setPageId(ComicsConnect.datas.get(getPageNum()+1).getId());
					mySpinner.setPageId(getPageId());
					Bitmap bm = new PageImageBuilder().returnBitMap(ComicsConnect.datas.get(getPageNum()+1).getListPath());
					if (bm != null) {
						imageView.setImageBitmap(bm);
						mySpinner.setBitmap(bm);
					}else{
						imageView.setImageBitmap(nopic);
						mySpinner.setBitmap(nopic);
					}
					setPageNum(getPageNum()+1);
					comic_text.setText((getPageNum()+1) + "/"
							+ ComicsConnect.datas.size());
				} else {
					 // Unlike `handler`, the end-of-list warning here ignores MySpinner.flag and
					 // always shows.
					 HuijuSystemWarn.SystemDialogWarn(ComicView2.this, null,
							 "已经是最后一页", null);
				}
				break;
			// 上一页
			case 2:
				// At index 0 there is no previous page, so the user is warned instead.
				if (getPageNum() >0) {
					setPageId(ComicsConnect.datas.get(getPageNum()-1).getId());
					mySpinner.setPageId(getPageId());
					Bitmap bm = new PageImageBuilder().returnBitMap(ComicsConnect.datas.get(getPageNum()-1).getListPath());
					if (bm != null) {
						imageView.setImageBitmap(bm);
						mySpinner.setBitmap(bm);
					}else{
						imageView.setImageBitmap(nopic);
						mySpinner.setBitmap(nopic);
					}
					// Decremented after loading, for the same reason as in the next-page case.
					setPageNum(getPageNum()-1);
					comic_text.setText((getPageNum()+1) + "/"
							+ ComicsConnect.datas.size());
				} else {
					 HuijuSystemWarn.SystemDialogWarn(ComicView2.this, null,
							 "已经是第一页", null);
				}
				break;
			case 5:
				// Case 5 toggles the panel only when no spinner action set the flag, then clears
				// it; case 6 only clears it.
				if (!MySpinner.flag) {
					showPanel();
				}
				MySpinner.flag = false;
				break;
			case 6:
				MySpinner.flag = false;
				break;
			}
		}
	};
	public int getPageNum() {
		return pageNum;
	}
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
}
