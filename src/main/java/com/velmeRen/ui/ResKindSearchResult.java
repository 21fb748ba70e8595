/*
 * Shows a paged list of resources from a category search whose state lives in the static
 * ResourceSearchConnect.model and datas. init builds the list, adds a load-more footer while pages
 * remain, and registers refleshHandler with HttpRequest. Tapping the footer requests the next
 * page; message 1 on the handler then rebuilds the adapter and footer from the refreshed static
 * state. Tapping any other row opens that resource through HttpRequest.resourceConnect.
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
import com.velmeRen.adapter.ResKindSearchResultAdapter;
import com.velmeRen.entity.PageModel;
import com.velmeRen.entity.ResourceEntity;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.logic.ResourceSearchConnect;
import com.velmeRen.view.HuijuActivity;
import com.velmeRen.view.SetListViewFootView;

/**
 * 资源分类搜索结果列表
 */
public class ResKindSearchResult extends HuijuActivity implements
																AdapterView.OnItemClickListener {
	private ListView list;
	private ResKindSearchResultAdapter adapter;
	private HuijuActivity context;
	private PageModel model = ResourceSearchConnect.model;
	private SetListViewFootView footView;

	private TextView record_count; // 共找到 个

	private Handler refleshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				adapter = new ResKindSearchResultAdapter(getApplicationContext());
				list.setAdapter(adapter);
				// Re-read after each load so that page numbers used by the footer and nextPage
				// stay current.
				model = ResourceSearchConnect.model;

				if (footView != null) {
					footView.finishLoading();
					// Scrolls near the start of the just-loaded page: with pageSize 10 and page 1,
					// row 10 starts that page and the selection goes to row 8.
					list.setSelection(model.getPage()
							* model.getPageSize() - 2);

					if (model.getTotalPages() > model.getPage() + 1) {
						footView.setFoot();
						footView.setPage(model.getPageSize(),
								(model.getPage() + 1)
										* model.getPageSize(), model
										.getTotalRecords());
					}
				}

				// 更新数据
				if (ResourceSearchConnect.datas != null) {
					// Counts the entries loaded into datas so far, not model.getTotalRecords().
					record_count.setText("共找到"
							+ ResourceSearchConnect.datas.size() + "个");
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.kind_search_result);
		super.onCreate(savedInstanceState);
		setTitle(model.getValue("categoryName").toString());
		adaptScreen(R.id.kind_search);
		setTitleBackButton();
		init();
	}

	private void init() {
		list = (ListView) findViewById(R.id.Kind_Result_list);
		list.setOnItemClickListener(this);
		adapter = new ResKindSearchResultAdapter(this);

		// The footer appears only while more pages remain, and page acts zero-based. For example,
		// page 0 of 3 total pages gives 3 > 1, and setPage receives pageSize 10, (0+1)*10 = 10 and
		// the total record count.
		if (model.getTotalPages() > model.getPage() + 1) {
			footView = new SetListViewFootView(this, list);
			footView.setFoot();
			footView.setPage(model.getPageSize(),
					(model.getPage() + 1) * model.getPageSize(),
					model.getTotalRecords());
			registerForContextMenu(list);
		}
		list.setAdapter(adapter);

		context = this;
		HttpRequest.setHandler(refleshHandler);

		record_count = (TextView) findViewById(R.id.record_count);
		if (ResourceSearchConnect.datas != null) {
			record_count.setText("共找到" + ResourceSearchConnect.datas.size()
					+ "个");
		}

	}

	@Override
	protected void OnViewClick(View v) {
		super.OnViewClick(v);
	}

	private void requestHttpByPage(int currentPage) {
		// The local model shadows the field, so this.model supplies the category id; the type
		// comes from the intent extras.
		PageModel model = new PageModel();
		model.addParam("categoryId", this.model.getValue("categoryId"));
		model.addParam("currentPage", currentPage);
		HttpRequest.resKindSearch(context, model, true, false, getIntent()
				.getExtras().getString("type"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The footer is itself a list row, so it is checked first. Any other position indexes
		// ResourceSearchConnect.datas directly and must line up with it.
		if (footView != null && view == footView.getLoadingLayout()) {
			footView.startLoading();
			requestHttpByPage(model.nextPage());
		} else {
			ResourceEntity resource = ResourceSearchConnect.datas
					.get(position);
			HttpRequest.resourceConnect(this, resource.getId(),
					resource.getType(), "2");
		}
	}
}
