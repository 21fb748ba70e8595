/*
 * Downloads an image from a URL off the UI thread. When it arrives, the image is shown in an
 * ImageView and also kept on the resource entity.
 */
package com.velmeRen.logic;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.velmeRen.entity.ResourceEntity;

public class ResImageAsnyTask extends AsyncTask<Object, Object, Object> {

	private ImageView image;
	private ResourceEntity resource;
	@Override
	protected Object doInBackground(Object... params) {
		
				// Params must be, in order, the ImageView, the URL string and a ResourceEntity,
				// which may be null. Any other order throws ClassCastException.
				image = (ImageView)params[0];
				String url = (String)params[1];
				resource = (ResourceEntity)params[2];
				WebImageBuilder builder = new WebImageBuilder();
		return builder.returnBitMap(url);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		
		super.onPostExecute(result);
		if(result!=null){			
			image.setImageBitmap((Bitmap)result);
			image.setTag(result);
			if(resource!=null){
				resource.setGameImage((Bitmap)result);
			}
	   }
	
   }

}
