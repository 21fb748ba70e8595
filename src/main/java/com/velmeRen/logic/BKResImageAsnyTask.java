/*
 * Downloads a picture off the UI thread with WebImageBuilder, then shows it in an ImageView and
 * stores it as the entity's cover.
 */
package com.velmeRen.logic;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.velmeRen.entity.BKResourceEntity;

/**
 * Description:本地资源获取网络图片
 * 
 *
 */
public class BKResImageAsnyTask extends AsyncTask<Object, Object, Object> {

	private ImageView image;

	private BKResourceEntity resource;
	@Override
	protected Object doInBackground(Object... objs) {
		
		// The arguments must be an ImageView, a String address and a BKResourceEntity, in that
		// order, or the casts throw. The fields carry them over to onPostExecute.
		image = (ImageView)objs[0];
		String url = (String)objs[1];
		resource = (BKResourceEntity)objs[2];
		WebImageBuilder builder = new WebImageBuilder();
		return builder.returnBitMap(url);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (result != null) {
			image.setImageBitmap((Bitmap) result);
			image.setTag(result);
			if(resource != null){
				resource.setCover((Bitmap)result);
			}
		}
	}

}
