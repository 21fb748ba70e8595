/*
 * Lists the resources of one category, shows how many have been loaded, and fetches further pages
 * through a footer row. The category id and name are read from the static
 * CartoonSearchConnect.model, and the result rows come from CartoonSearchConnect.datas.
 * refleshHandler is registered with HttpRequest, and on message 1 it rebuilds the list, the footer
 * and the count.
 */
package com.velmeRen.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.adapter.KindSearchResultAdapter;
import com.velmeRen.entity.PageModel;
import com.velmeRen.entity.ResourceEntity;
import com.velmeRen.logic.CartoonSearchConnect;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.view.HuijuActivity;
import com.velmeRen.view.SetListViewFootView;

@SuppressWarnings("deprecation")
public class KindSearchResult extends HuijuActivity implements AdapterView.OnItemClickListener{

	private KindSearchResultAdapter adapter;	
	private ListView list;
	private TextView record_count;
	private PageModel model = CartoonSearchConnect.model;
	private HuijuActivity context;
	private SetListViewFootView footView;
	
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.kind_search_result);
		super.onCreate(savedInstanceState);
		// The title comes from the categoryName global stored in the shared model before this
		// screen opens; MagazineChannelBak's category click is one place that sets it.
		setTitle(model.getValue("categoryName").toString());
		adaptScreen(R.id.kind_search);
		setTitleBackButton();
		init();		
	}
	
	private  Handler refleshHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				adapter = new KindSearchResultAdapter(getApplicationContext());
				list.setAdapter(adapter);
				model = CartoonSearchConnect.model;
				if(footView != null){
					footView.finishLoading();
					// Keeps the view near the previously loaded rows. For example, page 2 with
					// pageSize 10 selects row 18.
					list.setSelection(model.getPage() * model.getPageSize() - 2);
					if(model.getTotalPages() > model.getPage() + 1){
						footView.setFoot();
						footView.setPage(model.getPageSize(), (model.getPage() + 1)*model.getPageSize(), model.getTotalRecords());
					}
				}
				if(CartoonSearchConnect.datas != null){
					// The count is the number of rows loaded so far, not the server's total.
					// Twenty loaded items show "共找到20个".
					record_count.setText("共找到"+CartoonSearchConnect.datas.size()+"个");
				}
				break;
			}
		}
	};
	
	private void init(){
		list = (ListView)findViewById(R.id.Kind_Result_list);
		list.setOnItemClickListener(this);
		adapter = new KindSearchResultAdapter(this);
		// The footer is only created when a later page exists. Otherwise footView stays null and
		// the null checks skip all paging work.
		if(model.getTotalPages() > model.getPage() + 1){
			footView = new SetListViewFootView(this,list);
			footView.setFoot();
			footView.setPage(model.getPageSize(), (model.getPage() + 1)*model.getPageSize(), model.getTotalRecords());
			registerForContextMenu(list);
		}
		list.setAdapter(adapter);		
		initSize();
		context = this;
		HttpRequest.setHandler(refleshHandler);		
		record_count = (TextView)this.findViewById(R.id.record_count);
		if(CartoonSearchConnect.datas != null){
			record_count.setText("共找到"+CartoonSearchConnect.datas.size()+"个");
		}
	}
	
	private void initSize(){
		
	}
	
	private void initSpinnerData(){
		
	}
	
	@Override
	protected void OnViewClick(View v) {
		
		super.OnViewClick(v);
		
	}
	
	private void requestHttpByPage(int pageNum){
		PageModel model = new PageModel();
		// Paging reuses the categoryId from the shared model and reads the type string from the
		// launching intent's extras.
		model.addParam("categoryId", this.model.getValue("categoryId"));
		model.addParam("currentPage", pageNum);
		// Another screen may have taken the shared handler since this one opened.
		HttpRequest.setHandler(refleshHandler);
		HttpRequest.kindSearch(context,model,true,false,this.getIntent().getExtras().getString("type"));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(footView != null && view == footView.getLoadingLayout()){
			footView.startLoading();
			requestHttpByPage(model.nextPage());
		}else{
			// A non-footer position indexes CartoonSearchConnect.datas directly, and the item is
			// opened through cartoonConnect with "1".
			ResourceEntity cartoon = CartoonSearchConnect.datas.get(position);
			HttpRequest.cartoonConnect(this,cartoon.getId(),"1",cartoon.getType());
		}
	}

}
