/*
 * Shows one comic page at a time in full screen, with a gallery of pages, an image switcher and a
 * menu that acts on the page shown. The pages come from the static ComicsConnect.datas. The intent
 * extras cartoonId, partId and pageNum choose the comic, the part and the starting page. Picking a
 * page in the gallery loads its image through PageImageBuilder, fades it in and passes its id and
 * bitmap to the MySpinner menu.
 */
package com.velmeRen.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher.ViewFactory;

import com.velmeRen.R;
import com.velmeRen.adapter.MySpinnerAdapter;
import com.velmeRen.adapter.PageViewAdapter;
import com.velmeRen.entity.PageModel;
import com.velmeRen.logic.ComicConnect;
import com.velmeRen.logic.ComicsConnect;
import com.velmeRen.logic.PageImageBuilder;
import com.velmeRen.util.MulitPointTouchListener;
import com.velmeRen.view.HuijuActivity;
import com.velmeRen.view.MySpinner;
import com.velmeRen.view.SetListViewFootView;

/**
 * 漫画页面浏览界面
 * 
 */

public class ComicView extends HuijuActivity implements OnItemClickListener
		, ViewFactory ,OnItemSelectedListener {

	private Gallery gallery;
	private ImageSwitcher switcher;
	private View comic_back,comic_menu,frameView;

	private HuijuActivity context;
	
	private PageModel model;
	
	private SetListViewFootView footView;
	
	private MySpinner mySpinner;
	
    /**
     * The model is read from ComicConnect.model when the activity object is built, before onCreate
     * runs.
     */
    public ComicView () {
    	model =ComicConnect.model;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.comic_view);
		super.onCreate(savedInstanceState);
		setTitle(this.getResources().getString(R.string.no_app_name));
		//屏幕旋转适应
		adaptScreen(R.id.comic_view);
		setTitleBackButton();
		init();
	}

	private void init() {
		// The switcher gets its image views from makeView and fades between pages.
		switcher = (ImageSwitcher) findViewById(R.id.imageSwitch);
		switcher.setFactory(this);
		switcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		switcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
		
		gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(new PageViewAdapter(this));
		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemClickListener(this);
		comic_back = findViewById(R.id.comic_back);
		comic_menu = findViewById(R.id.comic_menu);
		comic_back.setOnClickListener(this);
		comic_menu.setOnClickListener(this);
		
		setFullScreen();
		findViewById(R.id.comic_view).setPadding(0, 0, 0, 0);
		
		//初始化主菜单
		mySpinner = new MySpinner(this);
		mySpinner.setCartoonId(getIntent().getExtras().getString("cartoonId"));
		mySpinner.setPartId(getIntent().getExtras().getString("partId"));
		//初始化界面
		PageImageBuilder builder = new PageImageBuilder();
		int i=0;
		// pageNum counts from 1, and 0 means the first page: pageNum 3 gives index 2 into
		// ComicsConnect.datas, and a missing extra reads as 0. getExtras() must not be null here.
		if(getIntent().getExtras().getInt("pageNum")!=0){
			i = getIntent().getExtras().getInt("pageNum")-1;
		}
		// The page id is the shown page's, so the menu acts on that page.
		setPageId(ComicsConnect.datas.get(i).getId());
		mySpinner.setPageId(getPageId());
		Bitmap bm = builder.returnBitMap(ComicsConnect.datas.get(i).getListPath());
		// When no bitmap is built, the switcher stays empty and the menu gets no bitmap.
		if (bm != null) {
			switcher.setImageDrawable(new BitmapDrawable(bm));
			Log.d("height", bm.getHeight()+"");
			Log.d("width", bm.getWidth()+"");
			mySpinner.setBitmap(bm);
		}
	}

	@Override
	protected void OnViewClick(View v) {
		super.OnViewClick(v);
	}

	@Override
	public void onClick(View v) {
        // Both back controls leave full screen before going back. The menu button refills the
        // spinner from the functions array each time it opens, and any other view goes to
        // OnViewClick.
        if (v == getTitle_left_btn()) {
            cancelFullScreen();
			onTitleBackClick();
		}else if(v == comic_back){
            cancelFullScreen();
			onTitleBackClick();
		}else if(v == comic_menu){
			String[] functions = this.getResources().getStringArray(R.array.functions);
			mySpinner.setTitle("功能菜单");
			mySpinner.setLabels(functions);
			mySpinner.setAdapter(new MySpinnerAdapter(this,functions));
			mySpinner.click();
		}else{
			this.OnViewClick(v);
		}

	}

	@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The gallery position is used directly as an index into ComicsConnect.datas.
				setPageId(ComicsConnect.datas.get(position).getId());
				mySpinner.setPageId(getPageId());
				//初始化界面
				Bitmap bm = new PageImageBuilder().returnBitMap(ComicsConnect.datas.get(position).getListPath());
				if (bm != null) {
					switcher.setImageDrawable(new BitmapDrawable(bm));
					mySpinner.setBitmap(bm);
				}
	}

	@Override
	public View makeView() {
		ImageView i = new ImageView(this);
		i.setBackgroundColor(0xFF000000);
		// MATRIX scale draws the image through the view's image matrix instead of fitting it.
		// Every view the switcher makes gets its own touch listener.
		i.setScaleType(ImageView.ScaleType.MATRIX);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		i.setOnTouchListener(new MulitPointTouchListener());
		return i;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View itemView,
			int position, long id) {
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	/**
	 * Id of the page on screen, set by init and by each gallery tap.
	 */
	private String pageId;

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
