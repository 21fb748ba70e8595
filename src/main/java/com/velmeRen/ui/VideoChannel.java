/*
 * Builds the video channel screen: a banner gallery of promoted items with one dot per item, and a
 * paged list of hot videos for category 7 whose footer row loads more pages. onCreate runs
 * findView, then init, which sends the first list request, then getPopularize. Replies reach
 * refleshHandler as message 1. The first reply, flagged by reflashAdapter, builds a new adapter
 * and footer, and later replies refresh the rows and footer in place. Paging state lives in the
 * shared CartoonSearchConnect.model, which the field model points to and reads again after each
 * reply. getCategory wires a category gallery whose taps start a category search.
 */
package com.velmeRen.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.velmeRen.adapter.HotVideoResultAdapter;
import com.velmeRen.adapter.PopularizeVideoAdapter;
import com.velmeRen.entity.CartoonEntity;
import com.velmeRen.entity.CategoryEntity;
import com.velmeRen.entity.CategoryTypeEntity;
import com.velmeRen.entity.PageModel;
import com.velmeRen.entity.ResourceEntity;
import com.velmeRen.logic.CartoonSearchConnect;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.logic.PopularizeConnect;
import com.velmeRen.view.HuijuActivity;
import com.velmeRen.view.SetListViewFootView;

import net.youmi.android.AdManager;

public class VideoChannel extends HuijuActivity implements
		AdapterView.OnItemClickListener {

	private SetListViewFootView footView;
	private ListView hot_listView;
	private Gallery popularizes;
	/**
	 * Holds one dot ImageView per promoted item, in item order, so a gallery index is also a child
	 * index here.
	 */
	private LinearLayout position;
	private int circle_image = R.drawable.circle;
	private int circle_image_selected = R.drawable.circle_selected;
	private TextView popularizesname;
	HotVideoResultAdapter adapter;
	/**
	 * Sent as the text "7" in categoryId with the first request.
	 */
	private final int categoryId = 7 ;
	private Gallery category;

	/**
	 * Starts as whatever the shared model is when the activity is built; refleshData and the
	 * handler re-point it later.
	 */
	private PageModel model = CartoonSearchConnect.model; // 全局保存页码信息

	protected void onCreate(Bundle savedInstanceState) {
		// 初始化广告
		AdManager.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET", 30, false);

		setContentView(R.layout.video_channel);
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.video_channel));
		findView();
		init();
		// Must come after init, because init assigns position and popularizesname, which
		// getPopularize uses.
		getPopularize();
	}

	private void findView() {
		hot_listView = (ListView) findViewById(R.id.Hot_Result_list);
		hot_listView.setOnItemClickListener(this);
		hot_listView.setDivider(null);
	}

	public void getPopularize() {
		popularizes = (Gallery) findViewById(R.id.popularizes);
		popularizes.setAdapter(new PopularizeVideoAdapter(this));
		popularizes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CartoonEntity entity = PopularizeConnect.popularizes
						.get(position);
				HttpRequest.cartoonConnect(VideoChannel.this, entity.getId(),
						"1", CategoryTypeEntity.VIDEO);
			}
		});
		popularizes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int selectedIndex, long id) {
				// Marks the selected dot and resets every other dot, which relies on there being
				// one dot per item as built below; the caption becomes that item's name.
				ImageView image = (ImageView) position.getChildAt(selectedIndex);
				image.setImageResource(circle_image_selected);
				for (int i = 0; i < PopularizeConnect.popularizes.size(); i++) {
					if (i != selectedIndex) {
						image = (ImageView) position.getChildAt(i);
						image.setImageResource(circle_image);
					}
				}
				popularizesname.setText(PopularizeConnect.popularizes
						.get(selectedIndex).getName());
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// One dot is built per promoted item at this moment; items added to
		// PopularizeConnect.popularizes afterwards get no dot.
		for (int i = 0; i < PopularizeConnect.popularizes.size(); i++) {
			ImageView image = new ImageView(this);
			image.setImageResource(circle_image);
			image.setPadding(0, 0, 10, 0);
			position.addView(image, i);
		}
	}
	public void getCategory() {
		category = (Gallery) findViewById(R.id.category);
		category.setAdapter(new CategoriesAdapter(this));
		// Starts on the second category when there are at least two; otherwise the gallery keeps
		// its default selection.
		if (PopularizeConnect.categories != null
				&& PopularizeConnect.categories.size() >= 2)
			category.setSelection(1);
		category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CategoryEntity entity = PopularizeConnect.categories.get(position);
				// The request model carries categoryId as a param, while the shared model is
				// replaced with one that holds categoryId and categoryName as globals.
				PageModel model = new PageModel();
				CartoonSearchConnect.model = new PageModel();
				model.addParam("categoryId", entity.getId());
				CartoonSearchConnect.model.addGlobal("categoryId", entity.getId());
				CartoonSearchConnect.model.addGlobal("categoryName", entity.getName());
				HttpRequest.kindSearch(VideoChannel.this, model, false, true, "2");
			}
		});
	}

	

	private void init() {
		adaptScreen(R.id.search_main);
		setTitleBackButton();
		position = (LinearLayout) findViewById(R.id.position);
		popularizesname = (TextView) findViewById(R.id.popularizesname);
		adapter = new HotVideoResultAdapter(this);
		// Marks the next reply as the first one, so the handler builds the adapter and footer
		// instead of refreshing them in place.
		reflashAdapter = true;
		refleshData();
	}

	@Override
	protected void OnViewClick(View v) {
		super.OnViewClick(v);
	}

	public void refleshData() {
		PageModel model = new PageModel();
		if (CartoonSearchConnect.model == null) {
			// 如果首次没有获得
			CartoonSearchConnect.model = new PageModel();
		}
		model.addParam("currentPage", 0);
		// categoryId is stored as a String because requestByPage reads it back with a String cast;
		// an Integer here would throw ClassCastException there.
		model.addParam("categoryId", categoryId+"");
		// The field and the shared model become one object, so the currentPage that requestByPage
		// writes is seen through both.
		CartoonSearchConnect.model = model;
		VideoChannel.this.model = model;
		HttpRequest.setHandler(refleshHandler);
		HttpRequest.kindSearch(VideoChannel.this, model, true, true,
				"7");
	}

	private void reflesh(){
		// The field is the list's adapter, so a further page notifies the list shown.
		adapter = new HotVideoResultAdapter(this);
		// The footer is sized from the shared model as it stands after the reply.
		model = CartoonSearchConnect.model;
		if (footView != null) {
			footView.removeFoot();
		}
		// 分页
		if (model.getTotalPages() > model.getPage() + 1) {
			// 列表下面显示页码信息
			footView = new SetListViewFootView(this, hot_listView);
			footView.setFoot();
			footView.setPage(model.getPageSize(),
					(model.getPage() + 1) * model.getPageSize(),
					model.getTotalRecords());
			registerForContextMenu(hot_listView);// 长按单击
		}
		hot_listView.setAdapter(adapter);
	}
	
	/**
	 * Writes model.nextPage() into currentPage once a shared model exists, and reuses the stored
	 * categoryId as the search argument, so paging stays within the same category.
	 */
	private void requestByPage(int page) {

		if (model == null) {
			model = CartoonSearchConnect.model;
		}
		String categoryRequest = (String) model.getParam("categoryId");
		if (CartoonSearchConnect.model == null) {
			// 如果首次没有获得
			CartoonSearchConnect.model = new PageModel();
		} else
			model.addParam("currentPage", model.nextPage());

		CartoonSearchConnect.model = model;

		// Setting the handler before the request routes its reply to refleshHandler.
		HttpRequest.setHandler(refleshHandler);
		HttpRequest.kindSearch(VideoChannel.this, model, true, true,
				categoryRequest);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The footer row follows the last data row, so a position equal to the data count means
		// the footer was tapped and the next page is requested.
		if (position == CartoonSearchConnect.datas.size()) {
			footView.startLoading();
			requestByPage(model.nextPage());
		} else{
			ResourceEntity entity = null;
			// Rows index into PopularizeConnect.hotCartoons when it has entries, and otherwise
			// into CartoonSearchConnect.datas; when both are empty, nothing opens.
			if (PopularizeConnect.hotCartoons != null && PopularizeConnect.hotCartoons.size()>0) {
				entity = PopularizeConnect.hotCartoons.get(position);
			} else if (CartoonSearchConnect.datas != null && CartoonSearchConnect.datas.size()>0) {
				entity = CartoonSearchConnect.datas.get(position);
			}
			
			if (entity != null) HttpRequest.cartoonConnect(VideoChannel.this, entity.getId(),
					"1", CategoryTypeEntity.VIDEO);
		}
	}

	private boolean reflashAdapter = false;

	private Handler refleshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// On the first reply after init, the new adapter and footer are built and the flag
				// is cleared, and the break skips the in-place refresh for that reply only.
				if (reflashAdapter) {
					reflesh();
					reflashAdapter = false;
					break;
				}
				adapter.notifyDataSetChanged();
				model = CartoonSearchConnect.model;
				if (footView != null) {
					footView.finishLoading();
					// Page 2 with pageSize 10 scrolls to row 18, two rows above the first row of
					// the new page, so the end of the previous page stays visible.
					hot_listView.setSelection(model.getPage()
							* model.getPageSize() - 2);
					// 分页
					if (model.getTotalPages() > model.getPage() + 1) {
						footView.setFoot();
						footView.setPage(model.getPageSize(),
								(model.getPage() + 1) * model.getPageSize(),
								model.getTotalRecords());
					}
				}
				break;
			}
		}
	};
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
}
