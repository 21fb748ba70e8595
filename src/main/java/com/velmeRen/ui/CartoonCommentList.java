/*
 * Lists the comments on a cartoon, with paging that follows the shared CommentConnect.model. init
 * adds a load-more footer only while more pages remain. Tapping the footer starts loading and
 * sends a page request through HttpRequest, with refleshHandler set as the handler that receives
 * the reply. On message 1 the handler refreshes the adapter, reads the shared model again, scrolls
 * near the new rows and sets the footer up again if pages still remain. A title-bar button opens
 * PublishComment for a logged-in user and passes it values from the model.
 */
package com.velmeRen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.velmeRen.R;
import com.velmeRen.adapter.CommentAdapter;
import com.velmeRen.entity.PageModel;
import com.velmeRen.logic.CommentConnect;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.logic.ServerFunction;
import com.velmeRen.logic.UserConnect;
import com.velmeRen.view.HuijuActivity;
import com.velmeRen.view.SetListViewFootView;

public class CartoonCommentList extends HuijuActivity implements
		AdapterView.OnItemClickListener {
	private ListView result_list;
	private CommentAdapter adapter;
	private SetListViewFootView footView;
	private Button publish;
	/**
	 * This starts as the object in CommentConnect.model. The handler reads it again after each
	 * page arrives, so it tracks whatever that field refers to then.
	 */
	private PageModel model = CommentConnect.model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.comic_comment_list);
		super.onCreate(savedInstanceState);
		setTitle("评论");
		adaptScreen(R.id.comic_comment_list);
		setTitleBackButton();
		initExpand();
		init();
	}

	private void initExpand() {
		publish = new Button(this);
		publish.setText("发表评论");
		publish.setPadding(0, 5, 0, 5);
		publish.setBackgroundResource(R.drawable.btn_bk2);
		addTitleExpendButton(publish, true);
	}

	private void init() {
		result_list = (ListView) findViewById(R.id.result_list);
		result_list.setDivider(null);
		result_list.setOnItemClickListener(this);
		adapter = new CommentAdapter(this);
		// More pages remain when totalPages is greater than page + 1. For example, page 0 of 3
		// pages gets a footer and page 2 of 3 does not. With 10 per page and 25 records, page 0
		// passes 10, 10 and 25 to setPage.
		if (model.getTotalPages() > model.getPage() + 1) {
			footView = new SetListViewFootView(this, result_list);
			footView.setFoot();
			footView.setPage(model.getPageSize(), (model.getPage() + 1)
					* model.getPageSize(), model.getTotalRecords());
			registerForContextMenu(result_list);
		}
		// Without a footer, tapping a row does nothing, because onItemClick checks footView first.
		result_list.setAdapter(adapter);
	}

	private Handler refleshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				adapter.notifyDataSetChanged();
				// Page figures for the scroll and the footer come from the model read on this
				// line, not the one held before the reply.
				model = CommentConnect.model;
				if (footView != null) {
					footView.finishLoading();
					// This selects the row two before page * pageSize. For example, page 1 with 10
					// per page selects row 8.
					result_list.setSelection(model.getPage()
							* model.getPageSize() - 2);
					// setFoot is called again only while pages remain. On the last page the footer
					// is left as finishLoading put it.
					if (model.getTotalPages() > model.getPage() + 1) {
						footView.setFoot();
						footView.setPage(model.getPageSize(),
								(model.getPage() + 1) * model.getPageSize(),
								model.getTotalRecords());
					}
				}
				break;
			}
		};
	};

	private void requestByPage(int page) {
		HttpRequest.setHandler(refleshHandler);
		PageModel modelParams = new PageModel();
		// Each request copies cartoonId and commentype from the current model and asks for the
		// page that model.nextPage() returns.
		modelParams.addParam("cartoonId", model.getValue("cartoonId"));
		modelParams.addParam("currentPage", model.nextPage());
		modelParams.addParam("commentype", model.getValue("commentype"));
		HttpRequest.getCartoonComments(this, modelParams, true, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (footView != null) {
			// Only a tap on the footer's loading row starts a load; taps on comment rows are
			// ignored here.
			if (view == footView.getLoadingLayout()) {
				footView.startLoading();
				requestByPage(model.nextPage());
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the first press of back, with a repeat count of 0, goes to TabBarCancel and is
		// marked handled. Every other key, and back held down, returns false.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			TabBarCancel();
			handled = true;
		}
		return handled;
	}

	@Override
	protected void onExpandButtonListCilick(int position, View v) {
		super.onExpandButtonListCilick(position, v);
		if (v == publish) {
			// A user counts as logged in only if UserConnect.user exists and has an id above 0.
			// Anyone else is asked whether to log in first.
			if (UserConnect.user != null && UserConnect.user.getUserId() > 0) {
				Intent intent = new Intent(this, PublishComment.class);
				Bundle bundle = new Bundle();
				// Each value goes through toString, so the model must hold cartoonId, cartoonName
				// and commentype.
				bundle.putString("cartoonId", model.getValue("cartoonId")
						.toString());
				bundle.putString("cartoonName",
						model.getValue("cartoonName").toString());
				bundle.putString("commentype",
						model.getValue("commentype").toString());
				intent.putExtras(bundle);
				nextActivity(intent);
			} else {
				ServerFunction
						.notLoginedPublish(this, "您还未登录，不能发表评论，是否先登录？");
			}
		}
	}
}
