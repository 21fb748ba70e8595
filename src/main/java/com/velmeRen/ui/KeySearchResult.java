/*
 * Shows keyword search results in a list, lets the user run a new search, and loads further pages
 * when asked. The results and the paging state are read from the static KeySearchConnect.pageModel
 * and KeySearchConnect.datas. refleshHandler is handed to HttpRequest, and on message 1 it
 * rebuilds the adapter and re-reads the page model. A footer row exists only while more pages
 * remain; tapping it calls requestHttpByPage, and tapping any other row opens that item according
 * to its resource type.
 */
package com.velmeRen.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.velmeRen.R;
import com.velmeRen.adapter.KeySearchResultAdapter;
import com.velmeRen.entity.BKResourceEntity;
import com.velmeRen.entity.CategoryTypeEntity;
import com.velmeRen.entity.PageModel;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.logic.KeySearchConnect;
import com.velmeRen.logic.MagazineConnect;
import com.velmeRen.view.HuijuActivity;
import com.velmeRen.view.SetListViewFootView;
import com.velmeRen.view.entity.MobileScreen;

@SuppressWarnings("deprecation")
public class KeySearchResult extends HuijuActivity implements AdapterView.OnItemClickListener{
	
	private KeySearchResultAdapter adapter;
	private ImageView  search_btn;
	private ListView list;
	private EditText search;
	/**
	 * Starts as the shared page model from the previous search. It is reassigned in
	 * refleshHandler, so it can lag behind KeySearchConnect.pageModel until message 1 arrives.
	 */
	private PageModel model = KeySearchConnect.pageModel;
	/**
	 * Stays null when the first result page is also the last one, so every use checks for null
	 * first.
	 */
	private SetListViewFootView footView;
	
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.key_search_result);
		super.onCreate(savedInstanceState);
		setTitle("搜索");
		// adaptScreen and findView look up ids inside the key_search_result layout, so
		// setContentView has to come first.
		adaptScreen(R.id.key_search_result);
		setTitleBackButton("返回");
		findView();
	}
	
	private  Handler refleshHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				adapter = new KeySearchResultAdapter(getApplicationContext());
				list.setAdapter(adapter);
				model = KeySearchConnect.pageModel;
				if(footView != null){
					footView.finishLoading();
					// Scrolls to just above the end of the rows already loaded. For example, page
					// 1 with pageSize 10 selects row 8.
					list.setSelection(model.getPage() * model.getPageSize() - 2);
					// The footer is shown again only while a page after the current one exists.
					// With page 1, it needs totalPages of 3 or more.
					if(model.getTotalPages() > model.getPage() + 1){
						footView.setFoot();
						footView.setPage(model.getPageSize(), (model.getPage() + 1)*model.getPageSize(), model.getTotalRecords());
					}
				}
				break;
			}
		}
	};
	
	private void findView(){
		list = (ListView) this.findViewById(R.id.result_list);
		// The footer text gets the page size, the rows covered so far ((page+1)*pageSize, e.g. 10
		// for page 0 with size 10) and the total record count.
		if(model.getTotalPages() > model.getPage() + 1){
			footView = new SetListViewFootView(this,list);
			footView.setFoot();
			footView.setPage(model.getPageSize(), (model.getPage() + 1)*model.getPageSize(), model.getTotalRecords());
			registerForContextMenu(list);
		}
		adapter = new KeySearchResultAdapter(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		//设置输入框宽度
		search = (EditText)this.findViewById(R.id.search);
		String screen = MobileScreen.getScreenStyle(this);
        // HVGA screens get a 250 px search box and both WVGA sizes get 320 px. Any other screen
        // style keeps the width from the layout.
        if(screen.equals(MobileScreen.SCREEN_HVGA)){
			search.setWidth(250);
		}else if(screen.equals(MobileScreen.SCREEN_WVGA_800) || screen.equals(MobileScreen.SCREEN_WVGA_854)){
			search.setWidth(320);
		}
        if(this.getIntent().getStringExtra("keyword") != null){
        	search.setText(this.getIntent().getStringExtra("keyword"));
        }
		search_btn = (ImageView)this.findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);
		// Points HttpRequest at this screen's handler, so that replies to later requests refresh
		// this list.
		HttpRequest.setHandler(refleshHandler);
		
	}
	
	private void requestHttpByPage(int pageNum){
		PageModel model = new PageModel();
		// The keyword comes from the launching intent, not from the search box. Editing the box
		// therefore does not change which query is paged.
		model.addParam("keyword", this.getIntent().getExtras().getString("keyword"));
		model.addParam("currentPage", pageNum);
		HttpRequest.setHandler(refleshHandler);
		// Paging passes false as the last flag, while a new search from the button passes true.
		HttpRequest.keySearch(this,model,true,false);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer row is matched by view identity before any position lookup, so position is
		// only used as an index into KeySearchConnect.datas for real result rows.
		if(footView != null && view == footView.getLoadingLayout()){
			footView.startLoading();
			requestHttpByPage(model.nextPage());
		}else{
			BKResourceEntity bkResourceEntity = KeySearchConnect.datas.get(position);
			if(bkResourceEntity.getType() == CategoryTypeEntity.IMAGE){
        		String picpath = bkResourceEntity.getCoverUrl();
        		if(picpath != null){
        			// Every "sl_" in the cover URL is removed before the big image is requested.
        			// For example, ".../sl_a.jpg" becomes ".../a.jpg". A null cover URL opens
        			// nothing.
        			HttpRequest.getBigImage(this,picpath.replaceAll("sl_",""));
        		}          		
        	}else{
        		// Types are compared numerically against MAGAZINE after IMAGE has been ruled out.
        		// Larger types go to resourceConnect with "2", smaller ones to cartoonConnect with
        		// "1", and MAGAZINE itself opens the magazine view.
        		if(bkResourceEntity.getType() > CategoryTypeEntity.MAGAZINE){
        			HttpRequest.resourceConnect(this,bkResourceEntity.getId(),bkResourceEntity.getType(),"2");
        		}else{
        			if(bkResourceEntity.getType() < CategoryTypeEntity.MAGAZINE){
        				HttpRequest.cartoonConnect(this,bkResourceEntity.getId(),"1",bkResourceEntity.getType());
        			}else{
        				PageModel pageModel = new PageModel();
        				// The shared MagazineConnect.model is replaced with a fresh one that holds
        				// cartoonId as a global, while the request carries cartoonId in its own
        				// separate PageModel.
        				MagazineConnect.model = new PageModel();
        				pageModel.addParam("cartoonId", bkResourceEntity.getId());
        				MagazineConnect.model.addGlobal("cartoonId", bkResourceEntity.getId());
        				HttpRequest.magazineConnect(this, pageModel, false, true,bkResourceEntity.getId(),bkResourceEntity.getName());
        			}
        		}
        	}			
		}
	}
	

	//点击事件监听
	@Override
	protected void OnViewClick(View v) {
		super.OnViewClick(v);
		if(v == this.search_btn){
			PageModel pageModel = new PageModel();
			// Replaces the shared page model before searching, so the new query starts its paging
			// fresh with the typed keyword stored as a global.
			KeySearchConnect.pageModel = new PageModel();
			pageModel.addParam("keyword", search.getText().toString());
			KeySearchConnect.pageModel.addGlobal("keyword", search.getText().toString());
			HttpRequest.keySearch(this, pageModel, true,true); 
		}
		
	}
	
	

}
