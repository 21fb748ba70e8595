/*
 * Game channel screen with four category tabs, a hot-games list with a "load more" footer, and a
 * promotion gallery with one indicator dot per item. Each tab's view tag is the category id sent
 * with the search: refleshData stores a new PageModel in the static ResourceSearchConnect.model
 * and calls HttpRequest.resKindSearch, and the reply comes back as what == 1 on refleshHandler.
 * The reflashAdapter flag picks how a reply is handled: it is true for a fresh tab load, which
 * rebuilds the adapter and footer, and false for a further page, which only notifies the adapter
 * and moves the footer. Data is read from static lists in ResChannelConnect, ResourceSearchConnect
 * and PopularizeConnect. onCreate must run init() before getPopularize(), which adds dots to
 * `position` and writes `popularizesname`.
 */
package com.velmeRen.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.adapter.CategoriesAdapter;
import com.velmeRen.adapter.HotGameResultAdapter;
import com.velmeRen.adapter.PopularizeResAdapter;
import com.velmeRen.entity.CategoryEntity;
import com.velmeRen.entity.CategoryTypeEntity;
import com.velmeRen.entity.PageModel;
import com.velmeRen.entity.ResourceEntity;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.logic.PopularizeConnect;
import com.velmeRen.logic.ResChannelConnect;
import com.velmeRen.logic.ResourceSearchConnect;
import com.velmeRen.view.HuijuActivity;
import com.velmeRen.view.SetListViewFootView;

import net.youmi.android.AdManager;

/**游戏频道
 *
 */
public class GameChannel extends HuijuActivity implements AdapterView.OnItemClickListener {
	/**分类*/
	private Gallery category;
	/**推广*/
	private Gallery popularizes;
	/**推广名称*/
	private TextView popularizesname;
	/**推广位置指示*/
	private LinearLayout position;
	/**
	 * Drawables for the indicator dots: every dot uses circle_image except the one for the
	 * selected promotion.
	 */
	private int circle_image = R.drawable.circle;
	private int circle_image_selected = R.drawable.circle_selected;
	/** 最热栏目 */
	private View category1;
	/** 最新栏目 */
	private View category2;
	/** 更多栏目 */
	private View category3;
	/**更新栏目*/
	private View category4;
	/** 最热栏目选中项 */
	private View category1_selected;
	/** 最新栏目选中项 */
	private View category2_selected;
	/** 更多栏目选中项 */
	private View category3_selected;
	/**更新栏目选中项*/
	private View category4_selected;
	/** 最热栏目名称 */
	private TextView category1_text;
	/** 最新栏目名称 */
	private TextView category2_text;
	/** 更多栏目名称 */
	private TextView category3_text;
	/**更新栏目名称*/
	private TextView category4_text;
	/** 热门列表适配器 */
	HotGameResultAdapter adapter = null;
	/**热门游戏列表*/
	private ListView hot_listView;
	/**加载更多*/
	private SetListViewFootView footView;
	/** 页面内容类 */
	private PageModel model = ResourceSearchConnect.model;
	/** 是否更新适配器 */
	private boolean reflashAdapter = false;
	/**
	 * 更新数据使用的handler
	 */
	private Handler refleshHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A true flag means this reply is a fresh tab load, so the list is rebuilt and the
				// flag reset; later replies on the same tab take the else branch as appended
				// pages.
				if (reflashAdapter) {
					reflesh();
					reflashAdapter = false;
				} else {
					adapter.notifyDataSetChanged();
					model = ResourceSearchConnect.model;
					if (footView != null) {
						footView.finishLoading();
						// Scrolls to row page * pageSize - 2; for example, page 2 with size 10
						// selects row 18, near the end of the rows already shown.
						hot_listView.setSelection(model.getPage()
								* model.getPageSize() - 2);
						// Pages are counted from 0, since requests start at currentPage 0, so more
						// remain while totalPages > page + 1. For example, 3 pages at page 1 gives
						// 3 > 2 and the footer returns, while at page 2 it does not. The footer is
						// then given the page size, the rows loaded so far ((page + 1) * pageSize,
						// so 20 for page 1 of size 10) and the total.
						if (model.getTotalPages() > model.getPage() + 1) {
							footView.setFoot();
							footView.setPage(model.getPageSize(),
									(model.getPage() + 1)
											* model.getPageSize(), model
											.getTotalRecords());
						}
					}

				}

				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AdManager.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET", 30, false); 
		this.setContentView(R.layout.game_channel);
		super.onCreate(savedInstanceState);
		// The handler on HttpRequest is static, which is why refleshData and requestByPage
		// register it again before each request, so replies land here.
		HttpRequest.setHandler(refleshHandler);
		setTitle(getResources().getString(R.string.game_name));
		findView();
		init();
		getPopularize();
	}
	
	
	/**
	 * 初始化
	 */
	private void findView() {
		hot_listView = (ListView) findViewById(R.id.Hot_Result_list);
		hot_listView.setOnItemClickListener(this);
		//去除list的分割线
		hot_listView.setDivider(null);
	}
	
	/**
	 * 活动推广
	 */
	public void getPopularize() {
		// 取得Gallery视图
		popularizes = (Gallery) findViewById(R.id.popularizes);
		// 取得屏幕的宽度和高度  
        DisplayMetrics dm = new DisplayMetrics();  
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);  
        // 为Gallery视图设置数据
		popularizes.setAdapter(new PopularizeResAdapter(this));
		// 为Gallery视图设置监听器
		popularizes
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// 选中的时候处理
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// The gallery position indexes ResChannelConnect.popularizes directly, so
						// the adapter must list items in that same order.
						ResourceEntity resourceEntity = ResChannelConnect.popularizes.get(position);
						HttpRequest.resourceConnect(GameChannel.this, resourceEntity.getId(),resourceEntity.getType(),"2");
					}
				});
		// 为Galler视图添加事件响应
		popularizes
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int selectedIndex, long arg3) {
						// Dot i is child i of `position`, added in popularizes order by the loop
						// below. The selected dot gets the highlighted image, every other dot is
						// reset, and the label shows the selected promotion's name.
						ImageView view = (ImageView) position
								.getChildAt(selectedIndex);
						view.setImageResource(circle_image_selected);
						for (int i = 0; i < ResChannelConnect.popularizes.size(); i++) {
							if (i != selectedIndex) {
								ImageView imageView = (ImageView) position
										.getChildAt(i);
								imageView.setImageResource(circle_image);
							}
						}
						popularizesname.setText(ResChannelConnect.popularizes.get(selectedIndex).getName());
					}

					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		
		// One dot per promotion, inserted at index i so that child i matches promotion i; the
		// right padding of 10 spaces the dots apart.
		for (int i = 0; i < ResChannelConnect.popularizes.size(); i++) {
			ImageView view = new ImageView(this);
			view.setImageResource(circle_image);
			view.setPadding(0, 0, 10, 0);
			position.addView(view, i);
		}

	}
	
	/**
	 * 游戏分类
	 */
	public void getCategory() {
		// 取得Gallery视图
		category = (Gallery) findViewById(R.id.category);
		// 为Gallery视图设置数据
		category.setAdapter(new CategoriesAdapter(this,ResChannelConnect.categories));
		// Preselects the second category only when the list exists and has at least two entries;
		// otherwise the gallery keeps its default.
		if (ResChannelConnect.categories != null
				&& ResChannelConnect.categories.size() >= 2) {
			category.setSelection(1);
		}
		// 为Gallery视图设置监听器
		category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 选中的时候处理
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				CategoryEntity category = ResChannelConnect.categories.get(position);
				// The click replaces the static model with a fresh one holding the category id and
				// name as globals, while the request model carries only the categoryId param.
				PageModel pageModel=new PageModel();
				ResourceSearchConnect.model=new PageModel();
				pageModel.addParam("categoryId", category.getId());
				ResourceSearchConnect.model.addGlobal("categoryId", category.getId());
				ResourceSearchConnect.model.addGlobal("categoryName", category.getName());
				HttpRequest.resKindSearch(GameChannel.this, pageModel, false, true, "6");
			}
		});
	}

	/**
	 * 菜单事件
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 初始化工作
	 */
	private void init() {
		super.adaptScreen(R.id.search_main);
		this.setTitleBackButton();
		category1_selected = findViewById(R.id.category1_selected);
		category2_selected = findViewById(R.id.category2_selected);
		category3_selected = findViewById(R.id.category3_selected);
		category4_selected = findViewById(R.id.category4_selected);
		category1_text = (TextView) findViewById(R.id.category1_text);
		category2_text = (TextView) findViewById(R.id.category2_text);
		category3_text = (TextView) findViewById(R.id.category3_text);
		category4_text = (TextView) findViewById(R.id.category4_text);
		category1 = findViewById(R.id.category1);
		category2 = findViewById(R.id.category2);
		category3 = findViewById(R.id.category3);
		category4 = findViewById(R.id.category4);
		category1.setOnClickListener(this);
		category2.setOnClickListener(this);
		category3.setOnClickListener(this);
		category4.setOnClickListener(this);
		position=(LinearLayout)findViewById(R.id.position);
		popularizesname=(TextView)findViewById(R.id.popularizesname);
		adapter = new HotGameResultAdapter(this);
		// Set before the first load so that its reply builds the list and footer; category1 is the
		// tab loaded on open.
		reflashAdapter = true;
		refleshData(category1);
		
	}

	@Override
	protected void OnViewClick(View v) {
		super.OnViewClick(v);
		// Each branch shows its own tab's indicator, hides the other three, recolours the texts,
		// and reloads with reflashAdapter set so the reply rebuilds the list.
		if (v == category1) {
			category1_selected.setVisibility(View.VISIBLE);
			category2_selected.setVisibility(View.INVISIBLE);
			category3_selected.setVisibility(View.INVISIBLE);
			category4_selected.setVisibility(View.INVISIBLE);
			// The selected tab text turns 0xffffcc00 and the rest turn opaque white.
			category1_text.setTextColor(0xffffcc00);
			category2_text.setTextColor(0xffffffff);
			category3_text.setTextColor(0xffffffff);
			category4_text.setTextColor(0xffffffff);
			reflashAdapter = true;
			refleshData(v);
		} else if (v == category2) {
			category1_selected.setVisibility(View.INVISIBLE);
			category2_selected.setVisibility(View.VISIBLE);
			category3_selected.setVisibility(View.INVISIBLE);
			category4_selected.setVisibility(View.INVISIBLE);
			category1_text.setTextColor(0xffffffff);
			category2_text.setTextColor(0xffffcc00);
			category3_text.setTextColor(0xffffffff);
			category4_text.setTextColor(0xffffffff);
			reflashAdapter = true;
			refleshData(v);
		}  else if (v == category3) {
			category1_selected.setVisibility(View.INVISIBLE);
			category2_selected.setVisibility(View.INVISIBLE);
			category3_selected.setVisibility(View.VISIBLE);
			category4_selected.setVisibility(View.INVISIBLE);
			category1_text.setTextColor(0xffffffff);
			category2_text.setTextColor(0xffffffff);
			category3_text.setTextColor(0xffffcc00);
			category4_text.setTextColor(0xffffffff);
			reflashAdapter = true;
			refleshData(v);
		} else if (v == category4) {
			category1_selected.setVisibility(View.INVISIBLE);
			category2_selected.setVisibility(View.INVISIBLE);
			category3_selected.setVisibility(View.INVISIBLE);
			category4_selected.setVisibility(View.VISIBLE);
			category1_text.setTextColor(0xffffffff);
			category2_text.setTextColor(0xffffffff);
			category3_text.setTextColor(0xffffffff);
			category4_text.setTextColor(0xffffcc00);
			reflashAdapter = true;
			refleshData(v);
		}
	}

	public void refleshData(View v) {
		// Setting datas to null makes onItemClick ignore taps until this tab's reply fills it.
		ResourceSearchConnect.datas = null;
		PageModel pageModel = new PageModel();
		if (ResourceSearchConnect.model == null) {
			ResourceSearchConnect.model = new PageModel();
		}
		pageModel.addParam("currentPage", 0);
		// The category id comes from the view's tag, so each tab view needs a tag, or toString()
		// throws; the request always starts at page 0 with platform "1".
		pageModel.addParam("categoryId", v.getTag().toString());
		pageModel.addParam("platform", "1");
		ResourceSearchConnect.model = pageModel;
		// The field and the static model now share one PageModel, so requestByPage's paging
		// changes both.
		model = pageModel;
		HttpRequest.setHandler(refleshHandler);
		HttpRequest.resKindSearch(this, pageModel, true, true, v.getTag()
				.toString());
	}

	/**
	 * 更新
	 */
	private void reflesh() {
		// The field is the list's adapter, so a further page notifies the list shown.
		adapter = new HotGameResultAdapter(this);
		model = ResourceSearchConnect.model;
		Log.v("model.getTotalPages()", model.getTotalPages() + ":"
				+ model.getPage());
		// 删除原有的FootView
		if (footView != null) {
			// The old footer is removed first, so a tab with a single page shows none.
			footView.removeFoot();
		}
		// 判断是否安装页数加载更多为一页
		if (model.getTotalPages() > model.getPage() + 1) {
			footView = new SetListViewFootView(this, hot_listView);
			footView.setFoot();
			footView.setPage(model.getPageSize(), (model.getPage() + 1)
					* model.getPageSize(), model.getTotalRecords());
			// The new footer is attached and the context menu registered before the list gets its
			// new adapter.
			registerForContextMenu(hot_listView);
		}
		hot_listView.setAdapter(adapter);
	}

	/**
	 * 加载更多分页显示
	 */
	private void requestByPage(int page) {
		if (model == null) {
			model = ResourceSearchConnect.model;
		}
		// The category id is read before the model is changed, then reused both as the request id
		// and as the global values.
		String cid = (String) model.getParam("categoryId");
		if (ResourceSearchConnect.model == null) {
			ResourceSearchConnect.model = new PageModel();
		} else {
			// Advances currentPage to model.nextPage() on the shared model, but only when a static
			// model already exists; otherwise the model's current page is sent unchanged.
			model.addParam("currentPage", model.nextPage());
		}
		model.addParam("platform", "1");
		ResourceSearchConnect.model = model;
		ResourceSearchConnect.model.addGlobal("categoryId", cid);
		ResourceSearchConnect.model.addGlobal("categoryName", cid);
		HttpRequest.setHandler(refleshHandler);
		HttpRequest.resKindSearch(this, model, true, true, cid);
	}

	/**
	 * 相应ListView点击事件的方法
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// datas is null from a tab switch until that tab's list arrives; the rows shown meanwhile
		// are the old tab's, and a tap opens nothing.
		if (ResourceSearchConnect.datas == null) {
			return;
		}
		// A position equal to datas.size() is the footer row just past the data; for example, with
		// 10 rows, position 10 starts loading the next page.
		if (position == ResourceSearchConnect.datas.size()) {
			footView.startLoading();
			requestByPage(model.nextPage());
		} else {
			ResourceEntity resourceEntity = null;
			// Data rows are looked up in PopularizeConnect.hotCartoons when it has entries,
			// otherwise in ResChannelConnect.hotResource. If neither has entries nothing opens,
			// and the chosen resource is always opened as CategoryTypeEntity.GAME.
			if(PopularizeConnect.hotCartoons!=null&&PopularizeConnect.hotCartoons.size()>0){
				resourceEntity = PopularizeConnect.hotCartoons.get(position);
			}else{
				if(ResChannelConnect.hotResource!=null&&ResChannelConnect.hotResource.size()>0){
					resourceEntity = ResChannelConnect.hotResource.get(position);
				}
			}
			if(resourceEntity!=null){
				HttpRequest.resourceConnect(this, resourceEntity.getId(),CategoryTypeEntity.GAME,"2");
			}			
		}
	}
}
