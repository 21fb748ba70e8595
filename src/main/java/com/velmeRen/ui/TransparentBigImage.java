/*
 * Displays an image passed as encoded bytes in the imageData extra inside a padded frame. Tapping
 * the image or its frame closes the screen, and the share button shares the cartoon_name extra.
 * adaptScreen sets the frame's padding by screen class before the views are wired up.
 */
package com.velmeRen.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velmeRen.R;
import com.velmeRen.logic.ServerFunction;
import com.velmeRen.view.entity.MobileScreen;

public class TransparentBigImage extends Activity implements View.OnClickListener {
	
	FrameLayout  image_frame ;
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.translucent_big_image);
		super.onCreate(savedInstanceState);
		adaptScreen(R.id.translucnet_big_image);
		findView();
	}
	
	private ImageView image ;
	private View share ;
	private void findView() {
		share = findViewById(R.id.sharebutton);
		image = (ImageView) findViewById(R.id.image);
		image_frame = (FrameLayout) findViewById(R.id.image_frame);
		byte[] data = getIntent().getByteArrayExtra("imageData");
		// decodeByteArray returns null for bytes it cannot decode, which leaves the ImageView
		// empty; the imageData extra must be present, since data.length is read directly.
		image.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
		// Both the image and the frame around it close the screen, so a tap on either one
		// dismisses it.
		image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		image_frame.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		share.setOnClickListener(this);
	}
	
	private int content_paddingTop = 45;
	private int content_paddingBottom = 50 ;
	private int layoutId ;
	/**
	 * Padding starts at 45 on top and 50 at the bottom, which QVGA and any unrecognised screen
	 * keep. HVGA gives 50/0, WVGA 800 gives 75/0 and WVGA 854 gives 77/0, and left and right
	 * padding is 15 in every case.
	 */
	public void adaptScreen(int layoutId) { // HVGA 适应
		String resolutions = MobileScreen.getScreenStyle(this);

		if (resolutions.equals(MobileScreen.SCREEN_QVGA)) {

		} else if (resolutions.equals(MobileScreen.SCREEN_HVGA)) {

			content_paddingTop = 50;
			content_paddingBottom = 0;
		} else if (resolutions.equals(MobileScreen.SCREEN_WVGA_800)) { // WVGA

			content_paddingTop = 75;
			content_paddingBottom = 0;

		} else if (resolutions.equals(MobileScreen.SCREEN_WVGA_854)) {

			content_paddingTop = 77;
			content_paddingBottom = 0;
		}
		this.layoutId = layoutId; // 全局页面ID
		findViewById(layoutId).setPadding(15, content_paddingTop, 15,
					content_paddingBottom);

	}

	@Override
	public void onClick(View v) {
		// The intent must carry extras, since getExtras() returns null for an intent that has
		// none.
		ServerFunction.share(this, getIntent().getExtras().getString("cartoon_name"));
	}
}
