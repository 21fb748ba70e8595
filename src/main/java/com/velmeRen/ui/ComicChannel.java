/*
 * Shows the comic channel home screen: a gallery of promoted comics, a gallery of categories and a
 * list of hot comics, each filled from lists in static fields of PopularizeConnect. onCreate sets
 * the layout, binds the list, sets up the title, then fills the two galleries. Tapping a promoted
 * or hot item opens that comic through HttpRequest.cartoonConnect. Tapping a category resets the
 * shared CartoonSearchConnect.model and starts a category search.
 */
package com.velmeRen.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

/**
 * 动漫频道主界面
 * 
 */

public class ComicChannel extends HuijuActivity implements OnItemClickListener {

	private Gallery popularizes;
	private Gallery category;
	private ListView hot_listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.comic_channel);
		super.onCreate(savedInstanceState);
		setTitle(this.getResources().getString(R.string.no_app_name));
		findView();
		init();
		getCategory();
		getPopularize();
	}

	/**
	 * The list's adapter is made here, and the activity itself takes row taps; onItemClick maps a
	 * tap to an item.
	 */
	private void findView() {
		hot_listView = (ListView) findViewById(R.id.Hot_Result_list);
		HotCartoonResultAdapter adapter = new HotCartoonResultAdapter(this);
        hot_listView.setAdapter(adapter);
        hot_listView.setOnItemClickListener(this);
        hot_listView.setDivider(null);
	}

	public void getPopularize() {
		popularizes = (Gallery) findViewById(R.id.popularizes);
		popularizes.setAdapter(new PopularizeAdapter(this));
		// With two or more promoted items the gallery opens on index 1, the second item; with a
		// null list or a single item it keeps its default selection.
		if(PopularizeConnect.popularizes!=null){
			if(PopularizeConnect.popularizes.size()>=2){
				popularizes.setSelection(1);
			}
		}
		popularizes.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// The gallery position is used directly as an index into the static list, so the
				// rows must follow that list's order.
				CartoonEntity cartoon = PopularizeConnect.popularizes.get(position);
				HttpRequest.cartoonConnect(ComicChannel.this, cartoon.getId(), "1",CategoryTypeEntity.COMIC);
			}
		});
	}


	public void getCategory() {
		category = (Gallery) findViewById(R.id.category);
		category.setAdapter(new CategoriesAdapter(this));
		if(PopularizeConnect.categories!=null){
			if(PopularizeConnect.categories.size()>=2){
				category.setSelection(1);
			}
		}
		category.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				CategoryEntity category = PopularizeConnect.categories.get(position);
				// The request model carries categoryId as a parameter. A fresh shared
				// CartoonSearchConnect.model keeps the category id and name as globals for
				// whatever reads that shared model later.
				PageModel pageModel = new PageModel();
				CartoonSearchConnect.model =new PageModel();
				pageModel.addParam("categoryId", category.getId());
				CartoonSearchConnect.model.addGlobal("categoryId", category.getId());
				CartoonSearchConnect.model.addGlobal("categoryName", category.getName());
				HttpRequest.kindSearch(ComicChannel.this,pageModel, false, true, "1");
			}
		});
	}

	private void init() {
		adaptScreen(R.id.search_main);
		setTitleBackButton();
	}

	@Override
	protected void OnViewClick(View v) {
		super.OnViewClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows map one to one onto PopularizeConnect.hotCartoons, and each opens with the same
		// arguments as a promoted item.
		ResourceEntity cartoon =  PopularizeConnect.hotCartoons.get(position);
		HttpRequest.cartoonConnect(this, cartoon.getId(), "1",CategoryTypeEntity.COMIC);
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
}
