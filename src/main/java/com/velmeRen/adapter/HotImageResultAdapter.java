/*
 * Shows hot images as hot_image_item rows, each an ImageView filled by its ResourceEntity. The
 * entities come from PictrueChannelConnect.hotResource, which is held by reference.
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
import com.velmeRen.logic.PictrueChannelConnect;

import java.util.List;

/**
 * 热门图片数据适配
 * 
 */
public class HotImageResultAdapter extends BaseAdapter {

	private List<ResourceEntity> datas;
	private LayoutInflater mInflater;

	public HotImageResultAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		this.datas = PictrueChannelConnect.hotResource;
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
		// A new row is inflated each call. The entity is handed the ImageView and fills it through
		// its own setImageBitmap.
		convertView = mInflater.inflate(R.layout.hot_image_item, null);
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		// coverUrl holds the slPath thumbnail
		datas.get(position).setImageBitmap(image);
		return convertView;
	}

}
