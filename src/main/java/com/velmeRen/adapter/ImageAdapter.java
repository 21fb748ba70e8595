/*
 * Adapter that returns a plain ImageView per position, built from a drawable resource id in the
 * iamges array. It also reads the PopularizeConnect.popularizes entry at the same position.
 */
package com.velmeRen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.entity.CartoonEntity;
import com.velmeRen.logic.PopularizeConnect;

import java.util.List;

public class ImageAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater mInflater;//布局装载器
	private int[] iamges;
	private List<CartoonEntity> popularizeList;
	public ImageAdapter(Context c){
		context = c;
		mInflater = LayoutInflater.from(context);
		// Shared static list by reference; get(position) below requires it to hold at least
		// getCount() entries.
		popularizeList = PopularizeConnect.popularizes;
	}
	
	/**
	 * ViewHolder类
	 * 用于存储各个组件
	 */
	class ViewHolder{
		TextView label;
		ImageView image;
	}
	
	public int getCount() {
		// The row count comes from iamges, not from popularizeList.
		return iamges.length;
	}
	
	public Object getItem(int position) {
		// Returns the drawable resource id stored at that position.
		return iamges[position];
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The inflated layout is not what gets returned; the new ImageView is.
		final View view = mInflater.inflate(R.layout.comic_channel, null);
		view.findViewById(R.id.popularizes);
		ImageView imageView =new ImageView(context);
		final CartoonEntity entity = popularizeList.get(position);
		imageView.setImageDrawable(context.getResources().getDrawable(iamges[position]));
		
		return imageView;
	}
}
