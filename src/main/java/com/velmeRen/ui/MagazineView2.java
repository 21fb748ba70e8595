/*
 * Opens the magazine detail layout in half-screen mode with the content area's padding cleared,
 * and sends every click to OnViewClick.
 */
package com.velmeRen.ui;

import android.os.Bundle;
import android.view.View;

import com.velmeRen.R;
import com.velmeRen.view.HuijuActivity;

@SuppressWarnings("deprecation")
public class MagazineView2 extends HuijuActivity {
	
	private HuijuActivity context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.magazine_detail_wvga);
		super.onCreate(savedInstanceState);
		setTitle(this.getResources().getString(R.string.no_app_name));
		adaptScreen(R.id.magazine_content_hvga);
		setTitleBackButton();		
		init();
	}
	
	private void init(){
		this.setHalfScreen();
		this.findViewById(R.id.magazine_content_hvga).setPadding(0, 0, 0, 0);
	}

	
	@Override
	protected void OnViewClick(View v) {
		super.OnViewClick(v);
		
	}
	
	@Override
	public void onClick(View v) {
		// Routes plain clicks through OnViewClick, so any handling added there covers every view
		// that uses this activity as its listener.
		this.OnViewClick(v);
	}


	
}
