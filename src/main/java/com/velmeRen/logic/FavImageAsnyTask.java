/*
 * Downloads a favorite's cover in the background and shows it in an ImageView. The params must be,
 * in order, the ImageView, the URL string and the Favorites item.
 */
package com.velmeRen.logic;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.velmeRen.entity.Favorites;

/**
 * 加载收藏动漫图片
 */
public class FavImageAsnyTask extends AsyncTask<Object, Object, Object>{
	
	private ImageView image ;
	private Favorites cartoon;
	@Override
	protected Object doInBackground(Object... params) {
		
		image = (ImageView) params[0] ;
		String url = (String) params[1];
		cartoon = (Favorites) params[2] ;
		WebImageBuilder builder = new WebImageBuilder() ;
		
		return builder.returnBitMap(url);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// A failed download changes nothing. On success the bitmap also goes into the view's tag
		// and into the item's cover, when an item was given.
		if(result!=null){
			image.setImageBitmap((Bitmap)result);
			image.setTag(result);
			if(cartoon!=null){
				cartoon.setCover((Bitmap)result);
			}
		}
	}
}
