/*
 * Supplies one plain ImageView per comic page from ComicsConnect.datas, and each Page puts its own
 * image into the view.
 */
package com.velmeRen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velmeRen.entity.Page;
import com.velmeRen.logic.ComicsConnect;

import java.util.List;

/**
 * 漫画页缩略图适配
 * 
 */
public class PageViewAdapter extends BaseAdapter {

	private List<Page> datas;
	private Context mContext;

	public PageViewAdapter(Context context) {
		this.mContext = context;
		this.datas = ComicsConnect.datas;
	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The view is built in code from the stored context rather than inflated, and a new one is
		// made for every position request.
		ImageView image = new ImageView(mContext);
		datas.get(position).setImageslBitmap(image);
		return image;
	}

}
