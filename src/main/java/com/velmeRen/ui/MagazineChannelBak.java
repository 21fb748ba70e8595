/*
 * Builds a magazine page from three lists: a promotions gallery, a category gallery and a
 * hot-titles list, all backed by static lists in PopularizeConnect. Tapping a promotion or a hot
 * title opens it as a MAGAZINE-type cartoon. Tapping a category stores its id and name in
 * CartoonSearchConnect.model and starts a kind search, which leads to a KindSearchResult-style
 * list.
 */
package com.velmeRen.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ListView;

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

@SuppressWarnings("deprecation")
public class MagazineChannelBak extends HuijuActivity implements AdapterView.OnItemClickListener{
	
	private ListView hot_listView;//热门瀑布流
	private Gallery popularizes,category;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.magazine_channel);
		super.onCreate(savedInstanceState);
		setTitle(this.getResources().getString(R.string.no_app_name));
		setTitle("杂志内容");
		findView();
		init();
		getCategory();
		getPopularize();
	}
	
	private void findView(){
		hot_listView = (ListView)this.findViewById(R.id.Hot_Result_list);
		HotCartoonResultAdapter adapter = new HotCartoonResultAdapter(this);
		hot_listView.setAdapter(adapter);
		hot_listView.setOnItemClickListener(this);
		// Removing the divider lets the hot-title rows sit flush against each other.
		hot_listView.setDivider(null);
	}
	
	@SuppressWarnings("unchecked")
	public void getPopularize(){
		popularizes = (Gallery)this.findViewById(R.id.popularizes);	
		popularizes.setAdapter(new PopularizeAdapter(this));
		// With at least two promotions the gallery starts on the second one, so items are visible
		// on both sides. With one or no items it keeps its default position.
		if(PopularizeConnect.popularizes != null && PopularizeConnect.popularizes.size() >= 2){
			popularizes.setSelection(1);
		}
		popularizes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				CartoonEntity cartoon = PopularizeConnect.popularizes.get(position);
				HttpRequest.cartoonConnect(MagazineChannelBak.this,cartoon.getId(),"1",CategoryTypeEntity.MAGAZINE);
			}
		
		});
	}
	
	@SuppressWarnings("unchecked")
	public void getCategory(){
		category = (Gallery)this.findViewById(R.id.category);	
		category.setAdapter(new CategoriesAdapter(this));
		if(PopularizeConnect.categories != null && PopularizeConnect.categories.size() >= 2){
			category.setSelection(1);
		}
		
		category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				CategoryEntity category = PopularizeConnect.categories.get(position);
				PageModel pageModel = new PageModel();
				// Resets the shared search model and stores categoryId and categoryName as
				// globals; KindSearchResult reads both of these for its title and its paging.
				CartoonSearchConnect.model = new PageModel();
				pageModel.addParam("categoryId", category.getId());
				CartoonSearchConnect.model.addGlobal("categoryId", category.getId());
				CartoonSearchConnect.model.addGlobal("categoryName", category.getName());
				// Passes false and true as the two flags, the reverse of the paging call in
				// KindSearchResult, together with type "3".
				HttpRequest.kindSearch(MagazineChannelBak.this, pageModel, false, true,"3");
			}
		
		});
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		adaptScreen(R.id.search_main);
		setTitleBackButton();
	}
	
	//单击监听
	@Override
	protected void OnViewClick(View v) {
		super.OnViewClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions map one-to-one onto PopularizeConnect.hotCartoons, since this list has no
		// footer row.
		ResourceEntity cartoon = PopularizeConnect.hotCartoons.get(position);
		HttpRequest.cartoonConnect(this,cartoon.getId(),"1",CategoryTypeEntity.MAGAZINE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}	
}
