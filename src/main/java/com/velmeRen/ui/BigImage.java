/*
 * Shows one image passed as encoded bytes in the imageData intent extra, and lets the user save it
 * as a JPEG. findView decodes those bytes once into the bitmap field, which the save handlers
 * later compress to a new file named after the current time. The download button is added to the
 * title bar. A click on it is handled both in OnViewClick and in onExpandButtonListCilick; each
 * writes to its own folder and shows a success or failure dialog.
 */
package com.velmeRen.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velmeRen.R;
import com.velmeRen.view.FullImageView;
import com.velmeRen.view.HuijuActivity;

import java.io.File;
import java.io.FileOutputStream;

public class BigImage extends HuijuActivity {
	private FullImageView image;
	private Bitmap bitmap;
	private Button download;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.big_image);
		super.onCreate(savedInstanceState);
		setTitle("查看大图");
		setTitleBackButton("返回");
		initExpand();
		findView();
	}

	private void findView() {
		image = (FullImageView) findViewById(R.id.image);
		// The caller must supply the imageData extra, because its length is read straight away. If
		// the bytes do not decode, bitmap is null, and a later save ends in the failure dialog
		// through the catch.
		byte[] imageData = this.getIntent().getByteArrayExtra("imageData");
		bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
		// With the MATRIX scale type the view draws the bitmap through its image matrix rather
		// than a fixed fit.
		image.setScaleType(ImageView.ScaleType.MATRIX);
		image.setImageBitmap(bitmap);
	}

	private void initExpand() {
		download = new Button(this);
		download.setBackgroundResource(R.drawable.send_mail);
		download.setText("下载");
		addTitleExpendButton(download, true);
	}

	@Override
	protected void OnViewClick(View v) {
		super.OnViewClick(v);
		if (v == download) {
			try {
				// mkdirs creates every missing level of the folder.
				File fil = new File("/sdcard/benko");
				if (!fil.exists()) {
					fil.mkdirs();
				}
				// The file name is the current time in milliseconds, for example
				// 1234567890123.jpg, so each save makes a new file unless two saves fall in the
				// same millisecond.
				FileOutputStream fos = new FileOutputStream("/sdcard/benko/"
						+ System.currentTimeMillis() + ".jpg");
				if (fos != null) {
					// JPEG at quality 90 of 100; any I/O error goes to the failure dialog below.
					// The stream is closed whatever compress does, and a compress that writes
					// nothing is a failure too.
					boolean saved;
					try {
						saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
					} finally {
						fos.close();
					}
					HuijuSystemWarn.SystemDialogWarn(this, "", saved ? "保存图片成功" : "保存图片失败", null);
				}
			} catch (Exception e) {
				HuijuSystemWarn.SystemDialogWarn(this, "", "保存图片失败", null);
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onExpandButtonListCilick(int position, View v) {
		super.onExpandButtonListCilick(position, v);
		if (v == download) {
			try {
				// This is the same save as in OnViewClick, but into the image subfolder. mkdirs
				// creates both levels if they are missing.
				File fil = new File("/sdcard/benko/image");
				if (!fil.exists()) {
					fil.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream("/sdcard/benko/image/"
						+ System.currentTimeMillis() + ".jpg");
				if (fos != null) {
					boolean saved;
					try {
						saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
					} finally {
						fos.close();
					}
					HuijuSystemWarn.SystemDialogWarn(this, "", saved ? "保存图片成功" : "保存图片失败", null);
				}
			} catch (Exception e) {
				HuijuSystemWarn.SystemDialogWarn(this, "", "保存图片失败", null);
				e.printStackTrace();
			}
		}
	}
}
