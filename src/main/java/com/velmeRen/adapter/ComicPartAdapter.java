/*
 * Lists episode names: each row inflates part_item and sets part_name from the matching
 * PartEntity. The PartEntity list is CartoonConnect.parts, read by reference, so added parts show
 * after the list is told to refresh.
 */
package com.velmeRen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.entity.PartEntity;
import com.velmeRen.logic.CartoonConnect;

import java.util.List;

/**
 * 分集列表适配
 * 
 */
public class ComicPartAdapter extends BaseAdapter {

	private List<PartEntity> datas;
	private LayoutInflater mInflater;

	public ComicPartAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		this.datas = CartoonConnect.parts;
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
		// A new row is inflated on every call and convertView is not reused, so no old text
		// carries over from a recycled row.
		convertView = mInflater.inflate(R.layout.part_item, null);
		TextView name = (TextView) convertView.findViewById(R.id.part_name);
		name.setText(datas.get(position).getName());
		return convertView;
	}

}
