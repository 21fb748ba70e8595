/*
 * Takes a search keyword, checks it is not empty, and starts a keyword search through HttpRequest.
 * The field width depends on the screen style; other styles keep the layout width.
 */
package com.velmeRen.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.velmeRen.R;
import com.velmeRen.entity.PageModel;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.logic.KeySearchConnect;
import com.velmeRen.view.HuijuActivity;
import com.velmeRen.view.entity.MobileScreen;

public class Search extends HuijuActivity {

	private EditText search;
	private ImageView searchBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.search);
		super.onCreate(savedInstanceState);
		this.setTitle("搜索");
		
		adaptScreen(R.id.search_panel);

		findView();
	}

	private void findView(){
		search = (EditText) findViewById(R.id.search);
		String screen = MobileScreen.getScreenStyle(this);
		if(screen.equals(MobileScreen.SCREEN_HVGA))
			search.setWidth(250);
		else if(screen.equals(MobileScreen.SCREEN_WVGA_800)||screen.equals(MobileScreen.SCREEN_WVGA_854))
			search.setWidth(320);
		searchBtn = (ImageView) findViewById(R.id.search_btn);
		searchBtn.setOnClickListener(this);
	}
	
	protected void OnViewClick(View v){
		super.OnViewClick(v);
		if(v == searchBtn){
			if(formatInput()){
				// The request gets the keyword as a param. KeySearchConnect.pageModel is replaced
				// so its global keyword matches this search.
				PageModel pageModel =new PageModel();
				KeySearchConnect.pageModel = new PageModel();
				pageModel.addParam("keyword", search.getText().toString());
				KeySearchConnect.pageModel.addGlobal("keyword", search.getText().toString());
				HttpRequest.keySearch(this,pageModel,true,true);
			}
		}
	}
	
	private boolean formatInput(){
		// Only empty text is rejected; text made only of spaces passes.
		if(search.getText().length()==0){
			HuijuSystemWarn.SystemDialogWarn(this,"系统提示","输入不能为空",null);
			return false;
		}
		return true;
	}
}
