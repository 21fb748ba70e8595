/*
 * List adapter for category search results in the static CartoonSearchConnect.datas list. Each
 * fresh search_item row shows an image loaded by the entity, the name, a star rating, the parts
 * text and an introduction cut to 50 characters.
 */
package com.velmeRen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.entity.ResourceEntity;
import com.velmeRen.logic.CartoonSearchConnect;
import com.velmeRen.util.TextFilter;

import java.util.List;

/**
 * 搜索结果数据适配
 * 
 */
public class KindSearchResultAdapter extends BaseAdapter {

	class ViewHolder {
		ImageView image;// 图片
		TextView name;// 名字
		RatingBar hj_integer;// 评分
		TextView parts;// 部类
		TextView costLabel;
		TextView introduction;// 介绍
	}

	private List<ResourceEntity> datas;
	private LayoutInflater mInflater;

	public KindSearchResultAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		// Holds the shared list by reference, so it must be non-null when the list view queries
		// it.
		this.datas = CartoonSearchConnect.datas;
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
		// A new row on every call; the passed convertView is replaced.
		convertView = mInflater.inflate(R.layout.search_item, null);
		ViewHolder holder = new ViewHolder();
		holder.image = (ImageView) convertView.findViewById(R.id.image);
		holder.name = (TextView) convertView.findViewById(R.id.cartoon_name);
		holder.hj_integer = (RatingBar) convertView
				.findViewById(R.id.hj_integer);
		holder.parts = (TextView) convertView.findViewById(R.id.parts);
		holder.introduction = (TextView)convertView.findViewById(R.id.introduction);
		holder.costLabel = (TextView)convertView.findViewById(R.id.cost_label);
		convertView.setTag(holder);
		
		final ResourceEntity entity = datas.get(position);
		// 设置网络图片  图片网址在entity中
		entity.setImageBitmap(holder.image);
		holder.name.setText(entity.getName());
		holder.hj_integer.setRating(entity.getHjInteger());
		
		// With parts null, the cost label is hidden and the parts view keeps its layout text.
		// Otherwise the parts text is set and the label stays visible.
		if(entity.getParts()!=null)
			holder.parts.setText(entity.getParts());
		else
			holder.costLabel.setVisibility(View.GONE);
		// TextFilter.subString is given a limit of 50 and the suffix "...".
		holder.introduction.setText(TextFilter.subString(entity.getIntroduction(), 50, "..."));
		return convertView;
	}

}
