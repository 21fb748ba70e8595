/*
 * List adapter for ring rows taken from the static RingChannelConnect.datas list. Each row shows
 * the name, the download count and a star rating. Each getView inflates a fresh hot_ring_item row.
 */
package com.velmeRen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.entity.ResourceEntity;
import com.velmeRen.logic.RingChannelConnect;

import java.util.List;

/**
 * 铃声数据
 * 
 */
public class HotRingResultAdapter extends BaseAdapter {

	class ViewHolder {
		TextView name;// 名字
		TextView click_label, click_lv;// 点击量
		RatingBar hj_integer;// 评分
	}

	private List<ResourceEntity> datas;
	private LayoutInflater mInflater;

	public HotRingResultAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		// Holds the shared list by reference, so it must be non-null before getCount is called.
		this.datas = RingChannelConnect.datas;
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
		// A new row on every call; the passed convertView is not reused.
		convertView = mInflater.inflate(R.layout.hot_ring_item, null);
		ViewHolder holder = new ViewHolder();
		holder.name = (TextView) convertView.findViewById(R.id.ring_name);
		holder.click_label = (TextView) convertView
				.findViewById(R.id.click_label);
		holder.click_lv = (TextView) convertView.findViewById(R.id.click_lv);
		holder.hj_integer = (RatingBar) convertView
				.findViewById(R.id.hj_integer);
		convertView.setTag(holder);

		final ResourceEntity entity = datas.get(position);
		holder.name.setText(entity.getName() + " ");
		// Concatenation turns the numeric download count into text.
		holder.click_lv.setText(entity.getDownloadNum() + "");
		holder.hj_integer.setRating(entity.getHjInteger());

		return convertView;
	}

}
