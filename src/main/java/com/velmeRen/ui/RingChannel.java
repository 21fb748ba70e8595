/*
 * Shows a channel screen that lists either hot pictures in a grid or hot rings in a paged list,
 * with two tabs to switch between them. The intent's resType extra picks the starting view, and
 * tab clicks or item taps start requests through HttpRequest. Results come back through
 * refleshHandler, which is re-registered with HttpRequest before each request. Data is read from
 * static fields on the connect classes, such as RingChannelConnect.datas and
 * RingChannelConnect.model, so the adapters and paging logic share that state rather than holding
 * their own copy.
 */
package com.velmeRen.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.adapter.CategoriesAdapter;
import com.velmeRen.adapter.HotImageResultAdapter;
import com.velmeRen.adapter.HotRingResultAdapter;
import com.velmeRen.entity.CategoryEntity;
import com.velmeRen.entity.CategoryTypeEntity;
import com.velmeRen.entity.PageModel;
import com.velmeRen.entity.ResourceEntity;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.logic.PictrueChannelConnect;
import com.velmeRen.logic.ResChannelConnect;
import com.velmeRen.logic.ResourceSearchConnect;
import com.velmeRen.logic.RingChannelConnect;
import com.velmeRen.view.HuijuActivity;
import com.velmeRen.view.SetListViewFootView;

import net.youmi.android.AdManager;

/**
*铃声频道的页面
*
*/
public class RingChannel extends HuijuActivity implements AdapterView.OnItemClickListener {
	
	private View category1_i;
	private View category2_i;
	private View category1_selected_i;
	private View category2_selected_i;
	private TextView category1_itext;
	private TextView category2_itext;
	private SetListViewFootView footView;
	private ListView hot_listView;
	private GridView hot_gridView;
	private Gallery category;
	
	public static final int TAB_FIRST_ID = 1;
	public static final int TAB_SECOND_ID = 2;
	/**
	 * Starts on the picture tab; findView switches it to the ring tab when the intent asks for
	 * rings.
	 */
	private int selectedType = TAB_FIRST_ID;
	
	/**
	 * 默认一个PageModel
	 */
	private PageModel model = RingChannelConnect.model;
	
	
	/**
	 * 适配器Adapter
	 */
	
	HotRingResultAdapter adapter;
	/**
	 * Set only by refleshData for the ring tab; it tells the handler to rebuild the list instead
	 * of appending a page.
	 */
	private boolean reflashAdapter = false;
	
	/**
	 * Both ids are parsed with Integer.parseInt when a request is built, so they must stay
	 * numeric.
	 */
	private String picId = "13";
	private String ringId = "16";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AdManager.init(this,"YOUR_APP_ID","YOUR_APP_SECRET",30,false);//初始化参数  
		
		setContentView(R.layout.ring_channel);
		super.onCreate(savedInstanceState);
		this.setTitle(getResources().getString(R.string.ring_name));

		findView();
		init();
		HttpRequest.setHandler(refleshHandler);
	}

	private void findView(){
		hot_listView = (ListView)findViewById(R.id.Hot_Ring_list);
		hot_gridView = (GridView) findViewById(R.id.Hot_Image_list);
		
		HotRingResultAdapter HotRingresultAdapter = new HotRingResultAdapter(this);
		hot_listView.setAdapter(HotRingresultAdapter);
		hot_listView.setOnItemClickListener(this);
		hot_listView.setDivider(null);
		
		HotImageResultAdapter HotImageresultAdapter = new HotImageResultAdapter(this);
		hot_gridView.setAdapter(HotImageresultAdapter);
		hot_gridView.setOnItemClickListener(this);
		
		Log.d("ring or image :", getIntent().getExtras().getInt("resType")+"");
		// Only resType 5 shows the ring list, and taps then read the ring list; any other value,
		// including a missing one (0), shows the picture grid.
		if(getIntent().getExtras().getInt("resType") != 0 && getIntent().getExtras().getInt("resType") == CategoryTypeEntity.RING){
			hot_listView.setVisibility(View.VISIBLE);
			hot_gridView.setVisibility(View.GONE);
			selectedType = TAB_SECOND_ID;
		}
		else{
			hot_gridView.setVisibility(View.VISIBLE);
			hot_listView.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取分类资源
	 */
	public void getCategory(){
		category =(Gallery) findViewById(R.id.category);
		category.setAdapter(new CategoriesAdapter(this,ResChannelConnect.categories));
		if(ResChannelConnect.categories!=null&&ResChannelConnect.categories.size()>=2)
			category.setSelection(1);
		category.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CategoryEntity category =ResChannelConnect.categories.get(position);
				
				PageModel pageModel = new PageModel();
				ResourceSearchConnect.model = new PageModel();
				pageModel.addParam("categoryId", category.getId());
				ResourceSearchConnect.model.addGlobal("categoryId", category.getId());
				ResourceSearchConnect.model.addGlobal("categoryName", category.getName());
				HttpRequest.resKindSearch(RingChannel.this,pageModel,false,true,getIntent().getExtras().getInt("resType")+"");
			}
			
		});
	}
	
	private void init() {
		adaptScreen(R.id.search_main);

		setTitleBackButton();
		
		category1_itext = (TextView) findViewById(R.id.category1_itext);
		category2_itext = (TextView) findViewById(R.id.category2_itext);
		category1_selected_i = findViewById(R.id.category1_selected_i);
		category2_selected_i = findViewById(R.id.category2_selected_i);
		category1_i = findViewById(R.id.category1_i);
		category2_i = findViewById(R.id.category2_i);
		category1_i.setOnClickListener(this);
		category2_i.setOnClickListener(this);

	}
	
	/**
	 * The selected tab gets the opaque amber colour 0xffffcc00 and its marker; the other tab goes
	 * white and hides its marker.
	 */
	protected void OnViewClick(View v){
		super.OnViewClick(v);
		if (v == category1_i) {
			category1_selected_i.setVisibility(View.VISIBLE);
			category2_selected_i.setVisibility(View.INVISIBLE);
			category1_itext.setTextColor(0xffffcc00);
			category2_itext.setTextColor(Color.WHITE);
			this.selectedType = TAB_FIRST_ID;
			refleshData(v);
		}else if (v == category2_i) {
			category1_selected_i.setVisibility(View.INVISIBLE);
			category2_selected_i.setVisibility(View.VISIBLE);
			category1_itext.setTextColor(Color.WHITE);
			category2_itext.setTextColor(0xffffcc00);
			this.selectedType = TAB_SECOND_ID;
			refleshData(v);
		}
	}
	
	
	/**
	 * 按当前选中的标签重新请求数据
	 * @param v
	 */
	public void refleshData(View v){
		HttpRequest.setHandler(refleshHandler);
		// The picture request passes picId in the third argument, and the ring request passes
		// ringId in the fourth.
		if(selectedType == TAB_FIRST_ID){
			HttpRequest.setHandler(refleshHandler);
			HttpRequest.resChannelConnect(this,CategoryTypeEntity.IMAGE
					,Integer.parseInt(picId),0,0,true,true);
		}else if(selectedType == TAB_SECOND_ID){
			this.reflashAdapter = true;
			// Clearing the shared ring data makes the next result replace the list instead of
			// adding to it.
			RingChannelConnect.datas = null;
			HttpRequest.setHandler(refleshHandler);
			HttpRequest.resChannelConnect(this,CategoryTypeEntity.RING
					,0,Integer.parseInt(ringId),0,true,true);
		}
	}
	
	/**
	 * 根据page，加载下一页数据
	 * @param page
	 */
	private void requestByPage(int page) {
		// Loads only when ringId is non-empty.
		if(ringId.length()>0){
			HttpRequest.setHandler(refleshHandler);
			HttpRequest.resChannelConnect(this,CategoryTypeEntity.RING
					,0,Integer.parseInt(ringId),page,true,true);
		}
	}
	

	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(selectedType==TAB_FIRST_ID){
			// Picture taps index the shared hot resource list. The sl_ prefix is removed from
			// every place in the path to request the full image.
			ResourceEntity resourceEntity =PictrueChannelConnect.hotResource.get(position);
	    	String picpath = resourceEntity.getSlPath();
	    	if(picpath!=null){
	    		HttpRequest.getBigImage(this, picpath.replaceAll("sl_", ""));
	    	}
		}else{
			// The footer row sits after the last data row, so its position equals the data size.
			if(position==RingChannelConnect.datas.size()){ 				//点击nextpage
				footView.startLoading();
				requestByPage(RingChannelConnect.model.nextPage());
				return;
			}
			ResourceEntity resourceEntity =RingChannelConnect.datas.get(position);
			HttpRequest.resourceConnect(this,resourceEntity.getId(),resourceEntity.getType(),"2");
		}
	}
	
	private void reflesh(){
		if(selectedType == TAB_FIRST_ID){
			hot_gridView.setAdapter(new HotImageResultAdapter(this));
			hot_gridView.setVisibility(View.VISIBLE);
			hot_listView.setVisibility(View.GONE);
		}else if(selectedType == TAB_SECOND_ID){
			model = RingChannelConnect.model;
			if(footView!=null)
				footView.removeFoot();
			// The footer shows only while pages remain, assuming zero-based pages. With 5 total
			// pages, page 3 gives 5 > 4, so it shows; page 4 hides it. setPage then gets the rows
			// shown so far: page 0 with size 20 gives 20.
			if(model.getTotalPages()>(model.getPage()+1)){
				footView = new SetListViewFootView(this,hot_listView);
				footView.setFoot();
				footView.setPage(model.getPageSize(), (model.getPage()+1)*model.getPageSize(), model.getTotalRecords());
				this.registerForContextMenu(hot_listView);
			}
			adapter = new HotRingResultAdapter(this);
			hot_listView.setAdapter(adapter);
			hot_listView.setVisibility(View.VISIBLE);
			hot_gridView.setVisibility(View.GONE);
		}
	}


    public boolean onCreateOptionsMenu(Menu menu) {
    	return super.onCreateOptionsMenu(menu);
    }
	
	
	/**
	 * Handler处理HttpRequest返回的结果
	 */
	private Handler refleshHandler = new Handler(){
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A picture result or a fresh ring load rebuilds the view. Otherwise it is a
				// next-page result: the existing adapter is refreshed and the list scrolls to
				// page*pageSize-2, so page 1 with size 20 selects row 18, just above the new rows.
				if(reflashAdapter||selectedType==TAB_FIRST_ID){
					reflesh();
					reflashAdapter = false;
				}else{
					adapter.notifyDataSetChanged();
					model = RingChannelConnect.model;
					if(footView!=null){ 
						footView.finishLoading();
						hot_listView.setSelection((model.getPage())*model.getPageSize()-2);
						if(model.getTotalPages()>(model.getPage()+1)){
							footView.setFoot();
							footView.setPage(model.getPageSize(), (model.getPage()+1)*model.getPageSize(), model.getTotalRecords());
						}
					}
				}
				break;
			default:
				break;
			}
		}
		
	};
}
