/*
 * Shows the magazine list in a Gallery and opens the magazine the user taps. The screen width
 * picks the layout variant given to MagazineAdapter. A tap looks the magazine up in
 * MagazineIndexConnect.magazineList by position and requests it through
 * HttpRequest.magazineConnect.
 */
package com.velmeRen.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.velmeRen.R;
import com.velmeRen.adapter.MagazineAdapter;
import com.velmeRen.entity.CartoonEntity;
import com.velmeRen.entity.PageModel;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.logic.MagazineConnect;
import com.velmeRen.logic.MagazineIndexConnect;
import com.velmeRen.view.HuijuActivity;

import net.youmi.android.AdManager;

@SuppressWarnings("deprecation")
public class MagazineChannel extends HuijuActivity implements AdapterView.OnItemClickListener{
	
	private Gallery magazineList;//杂志瀑布流
	/**
	 * Layout variant passed to MagazineAdapter: 0 for screens wider than 400 px, 1 otherwise.
	 */
	private int vType = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AdManager.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET", 30, false);
		setContentView(R.layout.magazine_channel);
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Uses the width in raw pixels. For example, a 480 px wide screen gets vType 0 and a 320
		// px one gets 1.
		if(dm.widthPixels > 400){
			vType = 0;
		}else{
			vType = 1;
		}
		setTitle(this.getResources().getString(R.string.no_app_name));
		setTitle("杂志");
		init();
		// Runs after init, so adaptScreen and the back button are set up before the gallery gets
		// its adapter.
		getMagazineList();
	}
	
	@SuppressWarnings("unchecked")
	public void getMagazineList(){
		magazineList = (Gallery)this.findViewById(R.id.magazineList);	
		magazineList.setAdapter(new MagazineAdapter(this,vType));
		magazineList.setOnItemClickListener(this);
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
		CartoonEntity cartoon = MagazineIndexConnect.magazineList.get(position);
		PageModel pageModel = new PageModel();
		// The shared MagazineConnect.model is replaced with one holding cartoonId as a global,
		// while the request itself uses a separate PageModel carrying cartoonId as a param.
		MagazineConnect.model = new PageModel();
		pageModel.addParam("cartoonId", cartoon.getId());
		MagazineConnect.model.addGlobal("cartoonId", cartoon.getId());
		HttpRequest.magazineConnect(this, pageModel, false, true,cartoon.getId(),cartoon.getName());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}	
}
