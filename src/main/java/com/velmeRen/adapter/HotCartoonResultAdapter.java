/*
 * List adapter for the shared static PopularizeConnect.hotCartoons list, where each row shows a
 * shortened name and a star rating. Every getView inflates a fresh hot_item row and fills it from
 * the entity at that position.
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
import com.velmeRen.logic.PopularizeConnect;

import java.util.List;

/**
 * 热门搜索结果数据适配
 * 
 */
public class HotCartoonResultAdapter extends BaseAdapter {

	class ViewHolder {
		TextView name;// 名字
		RatingBar hj_integer;// 评分
	}

	private List<ResourceEntity> datas;
	private LayoutInflater mInflater;

	public HotCartoonResultAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		// Keeps a reference to the static list, not its contents, so the count and rows reflect
		// that list when the view asks; it must be non-null by then.
		this.datas = PopularizeConnect.hotCartoons;
	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the entity.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call; the passed convertView is overwritten.
		convertView = mInflater.inflate(R.layout.hot_item, null);
		ViewHolder holder = new ViewHolder();
		holder.name = (TextView) convertView.findViewById(R.id.cartoon_name);
		holder.hj_integer = (RatingBar) convertView
				.findViewById(R.id.hj_integer);
		convertView.setTag(holder);

		final ResourceEntity entity = datas.get(position);
		String nameStr = entity.getName();
		// Example: the 8-character name "ABCDEFGH" shows as "ABCDEF..."; names of 6 characters or
		// fewer are unchanged. The name must be non-null.
		if (nameStr.length() > 6)
			nameStr = nameStr.substring(0, 6) + "...";
		holder.name.setText(nameStr);
		holder.hj_integer.setRating(entity.getHjInteger());

		return convertView;
	}

}
