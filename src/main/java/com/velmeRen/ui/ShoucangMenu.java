/*
 * Lists the favourites categories and, when a row is tapped, requests that category's favourites
 * for the logged-in user. The request model is stored in ShoucangConnect.model before the request
 * goes out. The favourites list screen starts from that model and adds currentPage to it when it
 * loads later pages.
 */
package com.velmeRen.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velmeRen.R;
import com.velmeRen.adapter.ShoucangListAdapter;
import com.velmeRen.entity.CategoryTypeEntity;
import com.velmeRen.entity.PageModel;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.logic.ServerFunction;
import com.velmeRen.logic.ShoucangConnect;
import com.velmeRen.logic.UserConnect;
import com.velmeRen.view.HuijuActivity;

public class ShoucangMenu extends HuijuActivity implements AdapterView.OnItemClickListener {
	private ShoucangListAdapter adapter;
	private ListView list ;
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.shoucang_list);
		super.onCreate(savedInstanceState);
		setTitle("收藏夹");
		adaptScreen(R.id.shoucang_list);
		init();
	}
	private void init() {
		list = (ListView) findViewById(R.id.result_list);
		adapter = new ShoucangListAdapter(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}
	
	
	// ////收藏夹类型///////////
	private final int comic_index = 0;
	/**
	 * Final fields with constant initialisers are constant expressions, which is what lets them
	 * serve as case labels below.
	 */
	private final int video_index = 1;
	private final int magazine_index = 2;
	private final int game_index = 3;
	private final int image_index = 4;
	private final int ring_index = 5;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows map to types by index: 0 comic, 1 video, 2 magazine, 3 game, 4 image, 5 ring. The
		// cases are written in a different order, but matching is by value, and a position past 5
		// does nothing.
		switch (position) { // 获取收藏夹列表
		case comic_index: // 获取收藏夹列表
			connectShoucang(CategoryTypeEntity.COMIC);
			break;
		case video_index: // 获取收藏夹列表
			connectShoucang(CategoryTypeEntity.VIDEO);
			break;
			
		case magazine_index: // 获取收藏夹列表
			connectShoucang(CategoryTypeEntity.MAGAZINE);
			break;
			
		case image_index: // 获取收藏夹列表
			connectShoucang(CategoryTypeEntity.IMAGE);
			break;
					
		case ring_index: // 获取收藏夹列表
			connectShoucang(CategoryTypeEntity.RING);
			break;
				
		case game_index: // 获取收藏夹列表
			connectShoucang(CategoryTypeEntity.GAME);
			break;
		}
	}
	/**
	 * 按类型请求收藏夹列表，未登录时提示登录
	 */

	private void connectShoucang(int type) {
		// A null user and a user id of 0 both count as not logged in, and no request is sent in
		// either case.
		if (UserConnect.user == null || UserConnect.user.getUserId() == 0) {
			ServerFunction.notLoginedPublish(ShoucangMenu.this, "您还没有登录，是否现在登录？");
			return;
		}
		// A fresh model is built on each tap, so the type and user id from an earlier tap never
		// carry over; it holds no currentPage until the list screen adds one.
		PageModel model = new PageModel();
		model.addParam("type", type);
		model.addParam("userId", UserConnect.user.getUserId());
		Log.v("type", type+"");
		// Stored before the request so that the list screen opened by the reply starts from this
		// model.
		ShoucangConnect.model = model;
	
		HttpRequest.shoucangList(this, model, false,true);
	}
	
}
