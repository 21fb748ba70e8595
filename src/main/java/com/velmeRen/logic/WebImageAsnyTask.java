/*
 * Downloads a bitmap with WebImageBuilder on a background thread, then, on the UI thread, shows it
 * in an ImageView and copies it to a CartoonEntity. It must be started with execute(imageView,
 * url, cartoon) in that order; cartoon may be null.
 */
package com.velmeRen.logic;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.velmeRen.entity.CartoonEntity;

/**
 * 异步线程下载网络图片的类
 * 
 *
 */
public class WebImageAsnyTask extends AsyncTask<Object, Object, Object> {

	private ImageView image;//存储imageview的地址
	private CartoonEntity cartoon;
	@Override
	protected Object doInBackground(Object... params) {
		// Parameters are cast by position, so a wrong order throws ClassCastException and fewer
		// than three throws ArrayIndexOutOfBoundsException.
		image=(ImageView) params[0];
		String path=(String) params[1];
		cartoon=(CartoonEntity) params[2];
		WebImageBuilder webBuilder=new WebImageBuilder();
		
		return webBuilder.returnBitMap(path);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// A null download leaves the view and the entity untouched.
		if (result != null) {   
			image.setImageBitmap((Bitmap) result);
			// The bitmap is also kept as the view's tag.
			image.setTag(result);
			if(cartoon!=null){
				cartoon.setCover((Bitmap) result);
			}
		}
	
	} 

}
