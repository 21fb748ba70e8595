/*
 * Lists categories and, when a row is tapped, starts a kind search for that category. The adapter
 * is created in init after the layout and title are set. onItemClick uses the row position as an
 * index into CategoryConnect.CATEGORY_LIST, so the adapter's rows are expected to follow that
 * list's order. The category id goes into the request params and, as a global, into a freshly
 * replaced CartoonSearchConnect.model.
 */
package com.velmeRen.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velmeRen.R;
import com.velmeRen.adapter.CategoryAdapter;
import com.velmeRen.entity.CategoryEntity;
import com.velmeRen.entity.PageModel;
import com.velmeRen.logic.CartoonSearchConnect;
import com.velmeRen.logic.CategoryConnect;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.view.HuijuActivity;

public class Category extends HuijuActivity implements AdapterView.OnItemClickListener{
	
	private ListView list;
	/**
	 * Static field that is replaced with a new adapter each time init runs.
	 */
	private static CategoryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.category);
		super.onCreate(savedInstanceState);
		setTitle(this.getResources().getString(R.string.no_app_name));
		this.adaptScreen(R.id.category_page);
		this.setTitleBackButton();
		init();
	}
	
	private void init(){
		list = (ListView)findViewById(R.id.category_list);
		adapter = new CategoryAdapter(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CategoryEntity entity = CategoryConnect.CATEGORY_LIST.get(position);
		PageModel pageModel = new PageModel();
		CartoonSearchConnect.model = new PageModel();
		pageModel.addParam("categoryId", entity.getId());
		CartoonSearchConnect.model.addGlobal("categoryId", entity.getId());
		HttpRequest.kindSearch(this, pageModel, false, true, "1");
	}
}
