/*
 * Shows the comic channel with a promoted-comics gallery, a row of page dots under it and four
 * category tabs that fill one paged list. Each tab click or footer tap builds a PageModel and
 * stores it in both the model field and the static CartoonSearchConnect.model. It then registers
 * refleshHandler with HttpRequest and calls kindSearch. When the reply arrives as message 1, the
 * reflashAdapter flag decides whether the list is rebuilt for a new category or a further page is
 * appended. onCreate must run init before getPopularize, because init finds the dot row that
 * getPopularize fills.
 */
package com.velmeRen.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.adapter.CategoriesAdapter;
import com.velmeRen.adapter.HotCartoonResultAdapter;
import com.velmeRen.adapter.PopularizeAdapter;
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

public class ComicChannel2 extends HuijuActivity implements OnItemClickListener {

	private Gallery popularizes;
	private Gallery category;
	private ListView hot_listView;
	
	/**
	 * Row of page dots with one ImageView per promoted item, so a child index matches a gallery
	 * position.
	 */
	private LinearLayout position;
	private int circle_image = R.drawable.circle;
	private int circle_image_selected = R.drawable.circle_selected;
	
	private LinearLayout circle_view;
	
	private View category1_selected,category2_selected,category3_selected ,category4_selected ;
	private TextView category1_text,category2_text,category3_text ,category4_text;
	private View category1,category2,category3,category4;
	
	/**
	 * Paging state of the list on screen: replaced by refleshData for each new category and read
	 * by requestByPage to build the next page's request.
	 */
	private PageModel model = CartoonSearchConnect.model;
	private SetListViewFootView footView;
	
	HotCartoonResultAdapter adapter;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		AdManager.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET", 30, false);
    	setContentView(R.layout.comic_channel2);
		super.onCreate(savedInstanceState);
		setTitle(this.getResources().getString(R.string.comic_channel));
		//设置Handler
		HttpRequest.setHandler(refleshHandler);
		findView();
		init();
		getPopularize();
    }
	
	/**
	 * True when the next search reply belongs to a newly chosen category, so the handler rebuilds
	 * the adapter and footer. False means the reply is a further page to append. init and
	 * OnViewClick set it, and the handler clears it.
	 */
	private boolean reflashAdapter = false;
	
	private Handler refleshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(reflashAdapter){
					reflesh();
					reflashAdapter = false;
				}else{
					// A further page: the same adapter is notified, and the list scrolls to row
					// page*pageSize-2. The footer returns only while pages remain. For example,
					// page 1 with pageSize 10 scrolls to row 8; with 5 total pages, 5 > 2 holds,
					// so the footer shows 10 per page, 20 loaded, out of totalRecords. When
					// footView is null, nothing is scrolled or shown.
					adapter.notifyDataSetChanged();
					model = CartoonSearchConnect.model;
					if(footView!=null){
						footView.finishLoading();
						hot_listView.setSelection(model.getPage()*model.getPageSize()-2);
						if(model.getTotalPages()>model.getPage()+1){
							footView.setFoot();
							footView.setPage(model.getPageSize(),(model.getPage()+1)*model.getPageSize(),model.getTotalRecords());
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

    
	private void findView() {
		hot_listView = (ListView) findViewById(R.id.Hot_Result_list);
        hot_listView.setOnItemClickListener(this);
        hot_listView.setDivider(null);
	}

	public void getPopularize() {
		popularizes = (Gallery) findViewById(R.id.popularizes);
		popularizes.setAdapter(new PopularizeAdapter(this));
		if(PopularizeConnect.popularizes!=null){
			if(PopularizeConnect.popularizes.size()>=2){
				popularizes.setSelection(1);
			}
		}
		popularizes.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				CartoonEntity cartoon = PopularizeConnect.popularizes.get(position);
				HttpRequest.cartoonConnect(ComicChannel2.this, cartoon.getId(), "1",CategoryTypeEntity.COMIC);
			}
		});
		
		// On each selection the dot at the same index gets the selected image and every other dot
		// the plain one, which relies on the loop below adding one dot per promoted item.
		popularizes.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View itemView,
					int position, long id) {
				ImageView selectedDot = (ImageView) ComicChannel2.this.position.getChildAt(position);
				selectedDot.setImageResource(circle_image_selected);
				for (int i = 0; i < PopularizeConnect.popularizes.size(); i++) {
					if (i != position) {
						ImageView view = (ImageView) ComicChannel2.this.position.getChildAt(i);
						view.setImageResource(circle_image);
					}
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// One dot per promoted item, each with 10 pixels of right padding, added in gallery order.
		for (int i = 0; i < PopularizeConnect.popularizes.size(); i++) {
			ImageView view = new ImageView(this);
			view.setImageResource(circle_image);
			view.setPadding(0, 0, 10, 0);
			position.addView(view, i);
		}
	}


	public void getCategory() {
		category = (Gallery) findViewById(R.id.category);
		category.setAdapter(new CategoriesAdapter(this));
		if(PopularizeConnect.categories!=null){
			if(PopularizeConnect.categories.size()>=2){
				category.setSelection(1);
			}
		}
		// A category tap stores the id and name as globals on a fresh shared model. It sets
		// refleshHandler again before searching so the reply comes back to this screen.
		category.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				CategoryEntity category = PopularizeConnect.categories.get(position);
				PageModel pageModel = new PageModel();
				CartoonSearchConnect.model =new PageModel();
				pageModel.addParam("categoryId", category.getId());
				CartoonSearchConnect.model.addGlobal("categoryId", category.getId());
				CartoonSearchConnect.model.addGlobal("categoryName", category.getName());
				HttpRequest.setHandler(refleshHandler);
				HttpRequest.kindSearch(ComicChannel2.this,pageModel, false, true, "1");
			}
		});
	}

	private void init() {
		adaptScreen(R.id.search_main);
		setTitleBackButton();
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
		// All four tabs send their clicks to this activity, and OnViewClick handles them.
		category1.setOnClickListener(this);
		category2.setOnClickListener(this);
		category3.setOnClickListener(this);
		category4.setOnClickListener(this);
		
		position = (LinearLayout)findViewById(R.id.position);
		circle_view = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.circle_item, null);
		//加载第一个类目的数据
		adapter = new HotCartoonResultAdapter(this);
		// The flag is set before category1 loads, so its reply goes through reflesh, which
		// attaches the adapter and the footer.
		reflashAdapter = true;
		refleshData(category1);
	}

	@Override
	protected void OnViewClick(View v) {
		super.OnViewClick(v);
		//改变类目指示
		if(v==category1){
			category1_selected.setVisibility(View.VISIBLE);
			category2_selected.setVisibility(View.INVISIBLE);
			category3_selected.setVisibility(View.INVISIBLE);
			category4_selected.setVisibility(View.INVISIBLE);
			category1_text.setTextColor(0xffffcc00);
			category2_text.setTextColor(0xffffffff);
			category3_text.setTextColor(0xffffffff);
			category4_text.setTextColor(0xffffffff);
			reflashAdapter = true;
			refleshData(v);
		}else if(v==category2){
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
		}else if(v==category3){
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
		}else if(v==category4){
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
	
	/**
	 * Starts a category at currentPage 0, taking the category id from the clicked view's tag, so
	 * each tab needs a tag. The new model replaces both the shared and the local model, so later
	 * paging stays in this category. The handler is set again before every search so the reply
	 * reaches this screen.
	 */
	public void refleshData(View v) {
		PageModel pageModel = new PageModel();
		if(CartoonSearchConnect.model ==null){
			CartoonSearchConnect.model = new PageModel();
		}
		pageModel.addParam("currentPage", 0);
		pageModel.addParam("categoryId",v.getTag().toString());
		CartoonSearchConnect.model = pageModel;
		model = pageModel;
		HttpRequest.setHandler(refleshHandler);
		HttpRequest.kindSearch(ComicChannel2.this,pageModel, true, true, v.getTag().toString());
	}

	/**
	 * Rebuilds the list for a new category: it removes any old footer, adds a fresh one only when
	 * more pages remain, then sets the adapter. For example, page 0 with pageSize 10 and 3 total
	 * pages gives 3 > 1, so the footer shows 10 per page, 10 loaded, out of totalRecords. With 1
	 * total page no footer is added.
	 */
	private void reflesh() {
		// The field is the list's adapter, so a further page notifies the list shown.
		adapter = new HotCartoonResultAdapter(this);
	    model = CartoonSearchConnect.model;
		if (footView != null) {
			footView.removeFoot();
		}
		if(model.getTotalPages()>model.getPage()+1){
			footView = new SetListViewFootView(this,hot_listView);
			footView.setFoot();
			footView.setPage(model.getPageSize(),(model.getPage()+1)*model.getPageSize(),model.getTotalRecords());
			registerForContextMenu(hot_listView);
		}
		hot_listView.setAdapter(adapter);
	}


	/**
	 * Requests the next page of the current category. It reads the category id back from the
	 * model's parameters and sets currentPage to model.nextPage(). reflashAdapter stays false, so
	 * the handler appends the reply.
	 */
	private void requestByPage(int page) {
		if(model==null){
			model = CartoonSearchConnect.model;
		}
		String cid = (String) model.getParam("categoryId");
	    if(CartoonSearchConnect.model ==null){
	    	CartoonSearchConnect.model = new PageModel();
	    }else{
	    	model.addParam("currentPage", model.nextPage());
	    }
		CartoonSearchConnect.model = model;
		HttpRequest.setHandler(refleshHandler);
		HttpRequest.kindSearch(ComicChannel2.this, model, true, true, cid);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer row comes after the data rows, so a position equal to datas.size() is a
		// footer tap that loads the next page; with 10 rows loaded, position 10 is the footer.
		if(position == CartoonSearchConnect.datas.size()){
			footView.startLoading();
			requestByPage(model.nextPage());
		}else{
			ResourceEntity resourceEntity = null;
			// A data row is looked up in hotCartoons when that list has entries, otherwise in
			// CartoonSearchConnect.datas. When both are null or empty, nothing opens.
			if(PopularizeConnect.hotCartoons!=null&&PopularizeConnect.hotCartoons.size()>0){
				resourceEntity =  PopularizeConnect.hotCartoons.get(position);
			}else if(CartoonSearchConnect.datas!=null&&CartoonSearchConnect.datas.size()>0){
				resourceEntity =  CartoonSearchConnect.datas.get(position);
			}
			if(resourceEntity !=null){
				HttpRequest.cartoonConnect(ComicChannel2.this, resourceEntity.getId(), "1",CategoryTypeEntity.COMIC);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
}
