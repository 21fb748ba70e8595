/*
 * Loads a bitmap off the UI thread and shows it in an ImageView. execute must receive the view,
 * the image path and a Page, which may be null, in that order. A non-null bitmap becomes the
 * view's image and tag, and is also given to the Page.
 */
package com.velmeRen.logic;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.velmeRen.entity.Page;

public class PageImageAsnyTask extends AsyncTask<Object,Object,Object> {
    private ImageView image;
    private Page page;
    @Override
    protected Object doInBackground(Object... params) {
        image = (ImageView) params[0];
        String path = (String) params[1];
        page = (Page) params[2];
        PageImageBuilder builder = new PageImageBuilder();
        return builder.returnBitMap(path);
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if(o != null){
            image.setImageBitmap((Bitmap) o);
            image.setTag(o);
            if(page != null)
                page.setImage((Bitmap) o);
        }
    }
}
