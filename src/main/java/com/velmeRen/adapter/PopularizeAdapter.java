/*
 * Feeds the recommended-cartoon banner: each item inflates popularize_item and lets the
 * CartoonEntity at that position fill its ImageView through setImageBitmap. It reads the same
 * PopularizeConnect.popularizes list object as PopularizeVideoAdapter, which shows those entries
 * with another layout and image setter.
 */
package com.velmeRen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velmeRen.R;
import com.velmeRen.entity.CartoonEntity;
import com.velmeRen.logic.PopularizeConnect;

import java.util.List;

/**
 * 推荐图片适配
 * 
 */
public class PopularizeAdapter extends BaseAdapter {

	private List<CartoonEntity> datas;
	private LayoutInflater mInflater;

	public PopularizeAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		this.datas = PopularizeConnect.popularizes;
	}

	public int getCount() {
		// The screen adds one dot per item, so this must be the list size.
		return datas.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row, ignoring convertView.
		convertView = mInflater.inflate(R.layout.popularize_item, null);
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		// loads the listPath cover image
		datas.get(position).setImageBitmap(image);
		return convertView;
	}

}
