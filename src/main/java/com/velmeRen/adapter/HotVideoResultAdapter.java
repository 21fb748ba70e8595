/*
 * List adapter for hot video rows over the static PopularizeConnect.hotCartoons list, the same
 * list the cartoon adapter reads. Each row gets a preview image loaded by the entity, the name, an
 * introduction cut down by TextFilter.subString, and a star rating.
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
import com.velmeRen.logic.PopularizeConnect;
import com.velmeRen.util.TextFilter;

import java.util.List;

/**
 * 热门搜索结果数据适配
 * 
 */
public class HotVideoResultAdapter extends BaseAdapter {

	class ViewHolder {
		ImageView videopreviewpicture;
		TextView name;
		TextView cartoon_introduction;
		RatingBar hj_integer;
	}

	private List<ResourceEntity> datas;
	private LayoutInflater mInflater;

	public HotVideoResultAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		// Shared static list taken by reference; it must be non-null when the list view asks for a
		// count.
		this.datas = PopularizeConnect.hotCartoons;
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
		// A fresh hot_video_item row is inflated per call, so the passed convertView is discarded.
		convertView = mInflater.inflate(R.layout.hot_video_item, null);
		ViewHolder holder = new ViewHolder();
		holder.name = (TextView) convertView.findViewById(R.id.cartoon_name);
		// 视频介绍
		holder.cartoon_introduction = (TextView) convertView
				.findViewById(R.id.cartoon_introduction);
		// 视频预览图
		holder.videopreviewpicture = (ImageView) convertView
				.findViewById(R.id.videopreviewpicture);
		holder.cartoon_introduction = (TextView) convertView
				.findViewById(R.id.cartoon_introduction);
		holder.hj_integer = (RatingBar) convertView
				.findViewById(R.id.hj_integer);
		convertView.setTag(holder);

		final ResourceEntity entity = datas.get(position);
		// The entity receives the ImageView and sets the preview itself.
		entity.setImageBitmap(holder.videopreviewpicture);
		holder.name.setText(entity.getName() + " ");
		// TextFilter.subString is given a limit of 24 and the suffix "..." for long introductions.
		holder.cartoon_introduction.setText(TextFilter.subString(
				entity.getIntroduction(), 24, "..."));
		holder.hj_integer.setRating(entity.getHjInteger());

		return convertView;
	}

}
