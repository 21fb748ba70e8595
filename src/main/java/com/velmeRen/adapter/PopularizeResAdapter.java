/*
 * Feeds the recommended-resource banner from ResChannelConnect.popularizes. Each item is a
 * popularize_game_item row whose ImageView the ResourceEntity fills through setGameBigImageBitmap,
 * a different setter from the one HotImageResultAdapter calls on the same entity type.
 */
package com.velmeRen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velmeRen.R;
import com.velmeRen.entity.ResourceEntity;
import com.velmeRen.logic.ResChannelConnect;

import java.util.List;

/**
 * 推荐资源适配
 * 
 */
public class PopularizeResAdapter extends BaseAdapter {

	private List<ResourceEntity> datas;
	private LayoutInflater mInflater;

	public PopularizeResAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		// Held by reference, so the adapter sees entries added to that list, but not a replacement
		// list assigned to the field later.
		this.datas = ResChannelConnect.popularizes;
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
		convertView = mInflater.inflate(R.layout.popularize_game_item, null);
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		// loads the gameslPath2 image
		datas.get(position).setGameBigImageBitmap(image);
		return convertView;
	}

}
