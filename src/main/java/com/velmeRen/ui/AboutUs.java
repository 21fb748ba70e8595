/*
 * Shows fixed about-us text from a raw resource in a TextView, under a titled screen with a back
 * button that is fitted to the screen.
 */
package com.velmeRen.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.logic.ServerFunction;
import com.velmeRen.view.HuijuActivity;

public class AboutUs extends HuijuActivity {
	private TextView info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.about_us);
		super.onCreate(savedInstanceState);
		setTitle("关于我们");
		adaptScreen(R.id.about_us);
		setTitleBackButton();
		findView();
	}

	private void findView() {
		info = (TextView) findViewById(R.id.info);
		
		String aboutText = ServerFunction.readFile(AboutUs.this, R.raw.about_us);
		// If the resource cannot be read, the TextView keeps the text its layout gives it.
		if (aboutText != null) {
			info.setText(aboutText);
		}
	}

	@Override
	protected void OnViewClick(View v) {
		super.OnViewClick(v);
	}
}
