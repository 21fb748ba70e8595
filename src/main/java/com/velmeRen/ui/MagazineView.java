/*
 * Shows one magazine page as five parts, each with optional text and an optional small picture,
 * taken from the first entry of the static MagazineConnect.datas, with paging state from
 * MagazineConnect.model. onCreate draws the page once after registering refleshHandler with
 * HttpRequest; a later message with what 1 makes the handler re-read that shared state and redraw
 * every part. Previous and next request another page through HttpRequest.magazineConnect. The menu
 * offers addShoucang and sharing to logged-in users, and tapping a small picture opens its big
 * picture. The intent's "id" and "name" extras feed these requests.
 */
package com.velmeRen.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.entity.CategoryTypeEntity;
import com.velmeRen.entity.MagazinePage;
import com.velmeRen.entity.PageModel;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.logic.MagazineConnect;
import com.velmeRen.logic.ServerFunction;
import com.velmeRen.logic.UserConnect;
import com.velmeRen.logic.WebImageAsnyTask;
import com.velmeRen.view.HuijuActivity;

/**
 * 
 * @Description: 类功能说明:搞个杂志类
 */
public class MagazineView extends HuijuActivity {

	// -----------------------------------private variable 私有变量
	private View next_page;

	private View last_page;

	private View magazine_menu;

	private TextView page;

	private LinearLayout part_first;

	private LinearLayout part_second;

	private LinearLayout part_third;

	private LinearLayout part_fourth;

	private LinearLayout part_fifth;

	private TextView part_first_para;

	private TextView part_second_para;

	private TextView part_third_para;

	private TextView part_fourth_para;

	private TextView part_fifth_para;

	private ImageView part_first_image;

	private ImageView part_second_image;

	private ImageView part_third_image;

	private ImageView part_fourth_image;

	private ImageView part_fifth_image;

	private ImageView part_first_image_center;

	private ImageView part_second_image_center;

	private ImageView part_third_image_center;

	private ImageView part_fourth_image_center;

	private ImageView part_fifth_image_center;

	private ImageView part_first_imagezo;

	private ImageView part_second_imagezo;

	private ImageView part_third_imagezo;

	private ImageView part_fourth_imagezo;

	private ImageView part_fifth_imagezo;

	private ImageView part_first_imagezo_center;

	private ImageView part_second_imagezo_center;

	private ImageView part_third_imagezo_center;

	private ImageView part_fourth_imagezo_center;

	private ImageView part_fifth_imagezo_center;

	/**
	 * Page on screen. It is null until the shared list first has an entry, and it keeps its
	 * previous value whenever the list is null or empty; while it is null, initViews and the
	 * handler leave every view as the layout defines it.
	 */
	private MagazinePage magazinePage;

	/**
	 * Paging state, copied from the static MagazineConnect.model when the activity is built and
	 * copied again on each handler refresh; onClick reads its page, total and cartoonId to bound
	 * and build page requests.
	 */
	private PageModel model = MagazineConnect.model;

	private static int LINESIZE = 28;// 一行的字数

	private static int LINES = 5;// 总的行数

	// ---------------------------------override system methods 重写系统方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set first because the calls below depend on it: findView looks up ids in
		// it, and initViews needs the fields that findView fills, so findView must run before
		// initViews.
		setContentView(R.layout.magazine_detail_wvga);
		super.onCreate(savedInstanceState);
		setTitle("杂志内容");
		adaptScreen(R.id.magazine_detail_hvga);
		setTitleBackButton(CategoryTypeEntity.MAGAZINE);
		// Only the first entry of the shared list is shown; a null or empty list leaves
		// magazinePage null, and initViews then draws nothing.
		if (MagazineConnect.datas != null && MagazineConnect.datas.size() > 0) {
			magazinePage = MagazineConnect.datas.get(0);
		}
		init();
		findView();
		initViews();

	}

	private void init() {
		this.setHalfScreen();
		// The handler is a field initialised when the activity is constructed, so it already
		// exists here; in this class it is the only path that redraws the page after the first
		// draw.
		HttpRequest.setHandler(refleshHandler);
	}

	private void findView() {
		part_first = (LinearLayout) findViewById(R.id.part_first);
		part_second = (LinearLayout) findViewById(R.id.part_second);
		part_third = (LinearLayout) findViewById(R.id.part_third);
		part_fourth = (LinearLayout) findViewById(R.id.part_fourth);
		part_fifth = (LinearLayout) findViewById(R.id.part_fifth);

		part_first_para = (TextView) findViewById(R.id.part_first_para);
		part_second_para = (TextView) findViewById(R.id.part_second_para);
		part_third_para = (TextView) findViewById(R.id.part_third_para);
		part_fourth_para = (TextView) findViewById(R.id.part_fourth_para);
		part_fifth_para = (TextView) findViewById(R.id.part_fifth_para);

		part_first_image = (ImageView) findViewById(R.id.part_first_image);
		part_second_image = (ImageView) findViewById(R.id.part_second_image);
		part_third_image = (ImageView) findViewById(R.id.part_third_image);
		part_fourth_image = (ImageView) findViewById(R.id.part_fourth_image);
		part_fifth_image = (ImageView) findViewById(R.id.part_fifth_image);

		part_first_image_center = (ImageView) findViewById(R.id.part_first_image_center);
		part_second_image_center = (ImageView) findViewById(R.id.part_second_image_center);
		part_third_image_center = (ImageView) findViewById(R.id.part_third_image_center);
		part_fourth_image_center = (ImageView) findViewById(R.id.part_fourth_image_center);
		part_fifth_image_center = (ImageView) findViewById(R.id.part_fifth_image_center);

		magazine_menu = findViewById(R.id.magazine_menu);
		next_page = findViewById(R.id.next_page);
		last_page = findViewById(R.id.last_page);

		page = (TextView) findViewById(R.id.page);

		part_first_imagezo = (ImageView) findViewById(R.id.part_first_imagezo);
		part_second_imagezo = (ImageView) findViewById(R.id.part_second_imagezo);
		part_third_imagezo = (ImageView) findViewById(R.id.part_third_imagezo);
		part_fourth_imagezo = (ImageView) findViewById(R.id.part_fourth_imagezo);
		part_fifth_imagezo = (ImageView) findViewById(R.id.part_fifth_imagezo);

		part_first_imagezo_center = (ImageView) findViewById(R.id.part_first_center_imagezo);
		part_second_imagezo_center = (ImageView) findViewById(R.id.part_second_center_imagezo);
		part_third_imagezo_center = (ImageView) findViewById(R.id.part_third_center_imagezo);
		part_fourth_imagezo_center = (ImageView) findViewById(R.id.part_fourth_center_imagezo);
		part_fifth_imagezo_center = (ImageView) findViewById(R.id.part_fifth_center_imagezo);

		// Only the menu, the two paging controls and the side and centred small images get this
		// activity as click listener here; the imagezo overlays and the paragraphs get none.
		magazine_menu.setOnClickListener(this);
		next_page.setOnClickListener(this);
		last_page.setOnClickListener(this);
		part_first_image.setOnClickListener(this);
		part_second_image.setOnClickListener(this);
		part_third_image.setOnClickListener(this);
		part_fourth_image.setOnClickListener(this);
		part_fifth_image.setOnClickListener(this);

		part_first_image_center.setOnClickListener(this);
		part_second_image_center.setOnClickListener(this);
		part_third_image_center.setOnClickListener(this);
		part_fourth_image_center.setOnClickListener(this);
		part_fifth_image_center.setOnClickListener(this);
	}

	private void initViews() {
		if (null != magazinePage) {
			// Debug logging of the fifth part's text and small picture, and of whether each is
			// null or the empty string; nothing here changes the display.
			Log.d("info =======", magazinePage.getPartFifth() + "");
			Log.d("info =======",
					(magazinePage.getPartFifth() == null) + "");
			Log.d("info =======", ("".equals(magazinePage.getPartFifth())) + "");
			Log.d("info =======", magazinePage.getSmallPicFifth() + "");
			Log.d("info =======", (magazinePage.getSmallPicFifth() == null)
					+ "");
			Log.d("info =======", ("".equals(magazinePage.getSmallPicFifth()))
					+ "");

			// First part, three cases. With a picture, the side image and its imagezo overlay are
			// shown, the image view and picture are handed to WebImageAsnyTask, and any text is
			// set. With neither picture nor text, the whole part is hidden. With only text, just
			// the text is set. The centred image views are left to the handler.
			if (magazinePage.getSmallPicFirst() != null) {
				part_first_image.setVisibility(View.VISIBLE);
				part_first_imagezo.setVisibility(View.VISIBLE);
				new WebImageAsnyTask().execute(part_first_image, magazinePage.getSmallPicFirst(), null);
				if (magazinePage.getPartFirst() != null)
					part_first_para.setText(paraFormat(magazinePage
							.getPartFirst()));
			} else if (magazinePage.getPartFirst() == null) {
				part_first.setVisibility(View.GONE);
			} else {
				part_first_para.setText(magazinePage.getPartFirst());
			}
			// Parts two to five set the raw text first, which may be null, and then repeat the
			// picture cases of part one; a part with only text keeps that raw text.
			// paraFormat(String) returns its input, so the later setText writes the same string.
			part_second_para.setText((magazinePage.getPartSecond()));
			if (magazinePage.getSmallPicSecond() != null) {
				part_second_image.setVisibility(View.VISIBLE);
				part_second_imagezo.setVisibility(View.VISIBLE);
				new WebImageAsnyTask().execute(part_second_image, magazinePage.getSmallPicSecond(), null);
				if (magazinePage.getPartSecond() != null)
					part_second_para.setText(paraFormat(magazinePage
							.getPartSecond()));
			} else if (magazinePage.getPartSecond() == null)
				part_second.setVisibility(View.GONE);
			part_third_para.setText(magazinePage.getPartThird());
			if (magazinePage.getSmallPicThird() != null) {
				part_third_image.setVisibility(View.VISIBLE);
				part_third_imagezo.setVisibility(View.VISIBLE);

				new WebImageAsnyTask().execute(part_third_image, magazinePage.getSmallPicThird(), null);
				if (magazinePage.getPartThird() != null)
					part_third_para.setText(paraFormat(magazinePage
							.getPartThird()));
			} else if (magazinePage.getPartThird() == null)
				part_third.setVisibility(View.GONE);
			part_fourth_para.setText(magazinePage.getPartFourth());
			if (magazinePage.getSmallPicFourth() != null) {
				part_fourth_image.setVisibility(View.VISIBLE);
				part_fourth_imagezo.setVisibility(View.VISIBLE);
				new WebImageAsnyTask().execute(part_fourth_image,
						magazinePage.getSmallPicFourth(), null);
				if (magazinePage.getPartFourth() != null)
					part_fourth_para.setText(paraFormat(magazinePage
							.getPartFourth()));
			} else if (magazinePage.getPartFourth() == null)
				part_fourth.setVisibility(View.GONE);
			part_fifth_para.setText((magazinePage.getPartFifth()));
			if (magazinePage.getSmallPicFifth() != null) {
				part_fifth_image.setVisibility(View.VISIBLE);
				part_fifth_imagezo.setVisibility(View.VISIBLE);

				new WebImageAsnyTask().execute(part_fifth_image, magazinePage.getSmallPicFifth(), null);
				if (magazinePage.getPartFifth() != null)
					part_fifth_para.setText(paraFormat(magazinePage
							.getPartFifth()));
			} else if (magazinePage.getPartFifth() == null)
				part_fifth.setVisibility(View.GONE);
			// Page indicator shows the page number over the total records; for example, page 3
			// with 12 records reads "3/12".
			page.setText(magazinePage.getPageNum() + "/"
					+ model.getTotalRecords());
		}
	}

	@Override
	protected void OnViewClick(View v) {
		// onClick falls through to here for any view it does not match, and this simply delegates
		// to the superclass.
		super.OnViewClick(v);
	}

	/**
	 * Created with the no-argument Handler constructor while the activity is constructed, so it is
	 * bound to the main thread's looper and may update views directly. Only what == 1 is handled;
	 * other messages are ignored.
	 */
	private Handler refleshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Re-reads the shared static model and list; nothing else in msg is used.
				model = MagazineConnect.model;
				if (MagazineConnect.datas != null
						&& MagazineConnect.datas.size() > 0) {
					magazinePage = MagazineConnect.datas.get(0);
				}
				// The same views are reused for every page, so each branch below sets the
				// container and all four image views explicitly. Without that, a part hidden or
				// centred on the previous page would stay that way.
				if (magazinePage != null) {
					part_first_para.setText(magazinePage.getPartFirst());
					// Picture with text: the picture goes to the side image next to the formatted
					// text, and the centred pair is hidden.
					if (magazinePage.getSmallPicFirst() != null) {
						part_first.setVisibility(View.VISIBLE);
						if (magazinePage.getPartFirst() != null) {
							part_first_image.setVisibility(View.VISIBLE);
							part_first_imagezo.setVisibility(View.VISIBLE);
							part_first_image_center.setVisibility(View.GONE);
							part_first_imagezo_center.setVisibility(View.GONE);
							new WebImageAsnyTask().execute(part_first_image,
									magazinePage.getSmallPicFirst(), null);

							part_first_para.setText(paraFormat(magazinePage
									.getPartFirst()));
						} else {
							// Picture without text: the picture is loaded into the centred image
							// view instead, and the side pair is hidden.
							part_first_image_center.setVisibility(View.VISIBLE);
							part_first_imagezo_center
									.setVisibility(View.VISIBLE);
							part_first_imagezo.setVisibility(View.GONE);
							part_first_image.setVisibility(View.GONE);
							new WebImageAsnyTask().execute(part_first_image_center,
									magazinePage.getSmallPicFirst(), null);
						}
					} else {
						// No picture: all four image views are hidden, and the part stays visible
						// only if it has text.
						part_first_image.setVisibility(View.GONE);
						part_first_image_center.setVisibility(View.GONE);
						part_first_imagezo_center.setVisibility(View.GONE);
						part_first_imagezo.setVisibility(View.GONE);
						if ((magazinePage.getPartFirst()) == null) {
							part_first.setVisibility(View.GONE);
						} else {
							part_first.setVisibility(View.VISIBLE);
						}
					}
					// Parts two to five follow the same three cases as part one.
					part_second_para.setText((magazinePage.getPartSecond()));
					if (magazinePage.getSmallPicSecond() != null) {
						part_second.setVisibility(View.VISIBLE);

						if (magazinePage.getPartSecond() != null) {
							part_second_image.setVisibility(View.VISIBLE);
							part_second_imagezo.setVisibility(View.VISIBLE);
							part_second_image_center.setVisibility(View.GONE);
							part_second_imagezo_center.setVisibility(View.GONE);
							new WebImageAsnyTask().execute(part_second_image,
									magazinePage.getSmallPicSecond(), null);
							part_second_para.setText(
									paraFormat(magazinePage.getPartSecond()));
						} else {
							part_second_image.setVisibility(View.GONE);
							part_second_image_center.setVisibility(View.VISIBLE);
							part_second_imagezo_center
									.setVisibility(View.VISIBLE);
							part_second_imagezo.setVisibility(View.GONE);
							new WebImageAsnyTask().execute(part_second_image_center,
									magazinePage.getSmallPicSecond(), null);
						}
					} else {
						part_second_image.setVisibility(View.GONE);
						part_second_image_center.setVisibility(View.GONE);
						part_second_imagezo_center.setVisibility(View.GONE);
						part_second_imagezo.setVisibility(View.GONE);
						if ((magazinePage.getPartSecond()) == null) {
							part_second.setVisibility(View.GONE);
						} else {
							part_second.setVisibility(View.VISIBLE);
						}
					}
					part_third_para.setText((magazinePage.getPartThird()));
					if (magazinePage.getSmallPicThird() != null) {
						part_third.setVisibility(View.VISIBLE);

						if (magazinePage.getPartThird() != null) {
							part_third_image.setVisibility(View.VISIBLE);
							part_third_imagezo.setVisibility(View.VISIBLE);
							part_third_image_center.setVisibility(View.GONE);
							part_third_imagezo_center.setVisibility(View.GONE);
							new WebImageAsnyTask().execute(part_third_image,
									magazinePage.getSmallPicThird(), null);
							part_third_para.setText(paraFormat(magazinePage
									.getPartThird()));
						} else {
							part_third_image_center.setVisibility(View.VISIBLE);
							part_third_image.setVisibility(View.GONE);
							part_third_imagezo_center
									.setVisibility(View.VISIBLE);
							part_third_imagezo.setVisibility(View.GONE);
							new WebImageAsnyTask().execute(part_third_image_center,
									magazinePage.getSmallPicThird(), null);
						}
					} else {
						part_third_image.setVisibility(View.GONE);
						part_third_image_center.setVisibility(View.GONE);
						part_third_imagezo_center.setVisibility(View.GONE);
						part_third_imagezo.setVisibility(View.GONE);
						if ((magazinePage.getPartThird()) == null) {
							part_third.setVisibility(View.GONE);
						} else {
							part_third.setVisibility(View.VISIBLE);
						}
					}
					part_fourth_para.setText((magazinePage.getPartFourth()));
					if (magazinePage.getSmallPicFourth() != null) {
						part_fourth.setVisibility(View.VISIBLE);

						if (magazinePage.getPartFourth() != null) {
							part_fourth_image.setVisibility(View.VISIBLE);
							part_fourth_imagezo.setVisibility(View.VISIBLE);
							part_fourth_image_center.setVisibility(View.GONE);
							part_fourth_imagezo_center
									.setVisibility(View.GONE);
							new WebImageAsnyTask().execute(part_fourth_image,
									magazinePage.getSmallPicFourth(), null);
							part_fourth_para.setText(
									paraFormat(magazinePage.getPartFourth()));
						} else {
							part_fourth_image_center
									.setVisibility(View.VISIBLE);
							part_fourth_image.setVisibility(View.GONE);
							part_fourth_imagezo_center
									.setVisibility(View.VISIBLE);
							part_fourth_imagezo.setVisibility(View.GONE);
							new WebImageAsnyTask().execute(part_fourth_image_center,
									magazinePage.getSmallPicFourth(), null);
						}
					} else {
						part_fourth_image.setVisibility(View.GONE);
						part_fourth_image_center.setVisibility(View.GONE);
						part_fourth_imagezo_center.setVisibility(View.GONE);
						part_fourth_imagezo.setVisibility(View.GONE);
						if ((magazinePage.getPartFourth()) == null) {
							part_fourth.setVisibility(View.GONE);
						} else {
							part_fourth.setVisibility(View.VISIBLE);
						}
					}
					part_fifth_para.setText((magazinePage.getPartFifth()));
					if (magazinePage.getSmallPicFifth() != null) {
						part_fifth.setVisibility(View.VISIBLE);

						if (magazinePage.getPartFifth() != null) {
							part_fifth_image.setVisibility(View.VISIBLE);
							part_fifth_imagezo.setVisibility(View.VISIBLE);
							part_fifth_image_center.setVisibility(View.GONE);
							part_fifth_imagezo_center.setVisibility(View.GONE);
							part_fifth_image.setVisibility(View.VISIBLE);
							part_fifth_image_center.setVisibility(View.GONE);
							new WebImageAsnyTask().execute(part_fifth_image,
									magazinePage.getSmallPicFifth(), null);
							part_fifth_para.setText(paraFormat(magazinePage
									.getPartFifth()));
						} else {
							part_fifth_image_center.setVisibility(View.VISIBLE);
							part_fifth_image.setVisibility(View.GONE);
							part_fifth_imagezo_center
									.setVisibility(View.VISIBLE);
							part_fifth_imagezo.setVisibility(View.GONE);
							new WebImageAsnyTask().execute(part_fifth_image_center,
									magazinePage.getSmallPicFifth(), null);
						}
					} else {
						part_fifth_image.setVisibility(View.GONE);
						part_fifth_image_center.setVisibility(View.GONE);
						part_fifth_imagezo_center.setVisibility(View.GONE);
						part_fifth_imagezo.setVisibility(View.GONE);
						if ((magazinePage.getPartFifth()) == null) {
							part_fifth.setVisibility(View.GONE);
						} else {
							part_fifth.setVisibility(View.VISIBLE);
						}
					}

					// Uses the model just re-read, so the total shown can change from one page to
					// the next.
					page.setText(magazinePage.getPageNum() + "/"
							+ model.getTotalRecords());
				}

				break;
			}
		};
	};
	
	@Override
	public void onClick(View v) {
		// Dispatches by identity against the cached views; branches are tried in order, and
		// anything unmatched goes to OnViewClick.
		if (v == this.getTitle_left_btn()) {
			// Leaves full screen before the back action runs.
			cancelFullScreen();
			onTitleBackClick();
		}else if(v==last_page){
			// Previous is requested only while getPage() is above 0; at 0 a first-page warning is
			// shown instead.
			if(model.getPage()>0){
				// This local model shadows the field. It is a fresh request carrying the current
				// cartoonId and the page from this.model.previousPage(), while this.model still
				// holds the paging state on screen.
				PageModel model = new PageModel();
				model.addParam("cartoonId",
						this.model.getValue("cartoonId"));
				model.addParam("currentPage",
						this.model.previousPage());
				// Reads the intent's id and name extras, so the activity must have been started
				// with extras.
				HttpRequest.magazineConnect(
						MagazineView.this,model,
						true, true,getIntent().getExtras().getInt("id"),getIntent().getExtras().getString("name"));
			}else{
				HuijuSystemWarn.SystemDialogWarn(MagazineView.this, null, "亲,已经是第一页了", null);
			}
		} 
		else if (v==next_page){
			// Next is requested only while getPage()+1 < getTotalRecords(). With 5 records and
			// getPage() at 3 the check is 4 < 5 and a request is sent; at 4 it is 5 < 5, and the
			// last-page warning shows instead.
			if(model.getPage()+1<model.getTotalRecords()){
			
				PageModel model = new PageModel();
				model.addParam("cartoonId",
						this.model.getValue("cartoonId"));
				model.addParam("currentPage",
						this.model.nextPage());
				HttpRequest.magazineConnect(
						MagazineView.this,model,
						true, true,getIntent().getExtras().getInt("id"),getIntent().getExtras().getString("name"));
			}else{
				HuijuSystemWarn.SystemDialogWarn(MagazineView.this, null, "亲,已经是最后一页了", null);
			}
		}
		else if (v == magazine_menu) {
			new AlertDialog.Builder(this).setTitle("功能菜单")
					.setItems(R.array.magazine_menu, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Item 0 calls HttpRequest.addShoucang with the intent id as a string
							// and "1"; item 1 shares using the intent name. Both need a user whose
							// id is above 0, otherwise a login prompt is shown. Other items do
							// nothing.
							if (which == 0) {
								if (UserConnect.user != null
										&& UserConnect.user.getUserId() > 0)
									HttpRequest.addShoucang(
											MagazineView.this,
											getIntent().getExtras().getInt("id")+"","1");
								else
									ServerFunction.notLoginedPublish(MagazineView.this, "您暂时还未登录，不能添加收藏夹，是否现在登录？");
							} else if (which == 1){
								if (UserConnect.user != null
										&& UserConnect.user.getUserId() > 0)
									ServerFunction.share(MagazineView.this, getIntent().getExtras().getString("name"));
								else
									ServerFunction.notLoginedPublish(MagazineView.this, "您暂时还未登录，不能分享给好友，是否现在登录？");	
							}
						}
					}).show();
		} else if (v==part_first_image||v==part_first_image_center) {
			// The side image and the centred image of a part both open that part's big picture
			// from magazinePage, titled with the intent's name.
			HttpRequest.getTransparentransBigImage(this, magazinePage.getBigPicFirst(),getIntent().getExtras().getString("name"));
		} else if (v==part_second_image||v==part_second_image_center) {
			HttpRequest.getTransparentransBigImage(this, magazinePage.getBigPicSecond(),getIntent().getExtras().getString("name"));
		} else if (v==part_third_image||v==part_third_image_center) {
			HttpRequest.getTransparentransBigImage(this, magazinePage.getBigPicThird(),getIntent().getExtras().getString("name"));
		} else if (v==part_fourth_image||v==part_fourth_image_center) {
			HttpRequest.getTransparentransBigImage(this, magazinePage.getBigPicFourth(),getIntent().getExtras().getString("name"));
		} else if (v==part_fifth_image||v==part_fifth_image_center) {
			HttpRequest.getTransparentransBigImage(this, magazinePage.getBigPicFifth(),getIntent().getExtras().getString("name"));
		} else {
			OnViewClick(v);
		}
	}
	// 段落格式自动换行
	public static String paraFormat(String str, int size, int line) {
		// Wraps text into at most line lines of size width units, counting a GBK double-byte
		// character as 2 and a single-byte one as 1, then joins the non-empty lines with newlines.
		// Line breaks are normalised first. str must be non-null and line at least 1; an empty str
		// returns "".
		str = str.replaceAll("\r\n", "\n");
		str = str.replaceAll("\r", "");
		String newStr = "";
		String[] strLi = new String[line];
		for (int i = 0; i < line; i++) {
			strLi[i] = "";
		}
		// Index of the output slot being filled. It grows by at most one per step, and the loop
		// stops as soon as it reaches line - 1, so it never passes the array end.
		int loops = 0; // 当前行号
		byte[] gbkBytes = new byte[1];
		try {
			// If encoding fails, the error is only logged and gbkBytes keeps its one-byte placeholder.
			gbkBytes = str.getBytes("GBK");
		} catch (Exception e) {
			Log.v("sdfsd", "start" + e.toString());
		}
		// start indexes str by character and advances once per character processed (one byte for
		// single-byte, two for double-byte), keeping it in step with i; b_len and ip_len count
		// double-byte and single-byte characters on the current line.
		int start = 0;
		int b_len = 0;
		int ip_len = 0;
		Log.v("sdfsd", "start");
		// With the encoding fallback, the loop sees one zero byte; for line >= 2 and size >= 1, it
		// copies only the first character of str.
		for (int i = 0; i < gbkBytes.length; i++) {
			int ch = gbkBytes[i];
			// A newline resets the width counters but moves to the next slot only when the current
			// line is still empty. A newline after text therefore keeps filling the same slot, and
			// the newline itself is never copied.
			if (ch == 10) {
				if (ip_len == 0 && b_len == 0) {
					loops += 1;
				}
				b_len = 0;
				ip_len = 0;
			} else if (ch < 0) {
				// 双字节字符占两个宽度
				b_len += 1;
				// A negative byte is a GBK lead byte; skipping its trail byte makes the pair one
				// character of width 2. On overflow the character opens the next line, so b_len
				// restarts at 1. With size 4, "ab" plus one such character gives 2*1+2 = 4, which
				// fits.
				i += 1;
				if (b_len * 2 + ip_len > size) {
					loops += 1;
					ip_len = 0;
					b_len = 1;
				}
			} else {
				// Single-byte character; on overflow it opens the next line with ip_len 1, so "ab"
				// plus a double-byte character plus "c" gives 2*1+3 = 5 > 4 at size 4.
				ip_len += 1;
				if (b_len * 2 + ip_len > size) {
					loops += 1;
					ip_len = 1;
					b_len = 0;
				}
			}
			if (loops < line - 1) {
				if (ch != 10) {
					strLi[loops] = strLi[loops] + str.substring(start, start + 1);
				}
				start += 1;
				continue;
			} else if (ch != 10) {
				strLi[loops] = str.substring(start );
			} else {
				strLi[loops] = str.substring(start + 1);
			}
			break;
		}
		// Empty slots, such as those left by blank lines, are dropped when joining, so blank lines
		// do not appear in the result.
		for (int i = 0; i < strLi.length; i++) {
			if (strLi[i].length() > 0) {
				if (newStr.length() > 0) {
					newStr += "\n";
				}
				newStr += strLi[i];
			}
		}
		return newStr;
	}
	
	//先不格式化
	public static String paraFormat(String str) {
		// Returns str unchanged, including null; the display code calls it only on non-null text.
		return str;
	}
}
