/*
 * List adapter for keyword search results in the static KeySearchConnect.datas list. Ring entries
 * use a music layout and load no image; all others use key_search_item and let the entity load a
 * network image. Each row also shows the name, a whole-number rating, a category text picked from
 * CategoryTypeEntity constants and an introduction cut to 50 characters.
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
import com.velmeRen.entity.BKResourceEntity;
import com.velmeRen.entity.CategoryTypeEntity;
import com.velmeRen.logic.KeySearchConnect;
import com.velmeRen.util.TextFilter;

import java.util.List;

/**
 * 搜索结果数据适配
 * 
 */
public class KeySearchResultAdapter extends BaseAdapter {

	class ViewHolder {
		ImageView image;// 图片
		TextView name;// 名字
		RatingBar hj_integer;// 评分
		TextView type;
		TextView typeLabel;
		TextView introduction;// 介绍
	}

	private List<BKResourceEntity> datas;
	private LayoutInflater mInflater;

	public KeySearchResultAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		// Shared static list by reference; it must be non-null before getCount.
		this.datas = KeySearchConnect.datas;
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
		final BKResourceEntity entity = datas.get(position);
		// The layout is picked per entity type on each call, and no convertView is reused.
		if (entity.getType() == CategoryTypeEntity.RING)
			convertView = mInflater.inflate(R.layout.key_search_item_music, null);
		else
			convertView = mInflater.inflate(R.layout.key_search_item, null);
		ViewHolder holder = new ViewHolder();
		holder.image = (ImageView) convertView.findViewById(R.id.image);
		// Both layouts must contain cartoon_name, hj_integer and introduction, since these are
		// written without null checks.
		holder.name = (TextView) convertView.findViewById(R.id.cartoon_name);
		holder.hj_integer = (RatingBar) convertView
				.findViewById(R.id.hj_integer);
		holder.type = (TextView) convertView.findViewById(R.id.type);
		holder.introduction = (TextView)convertView.findViewById(R.id.introduction);
		holder.typeLabel = (TextView)convertView.findViewById(R.id.type_label);
		convertView.setTag(holder);
		
		// 设置网络图片  图片网址在entity中
		if (entity.getType() != CategoryTypeEntity.RING)
			entity.setImageBitmap(holder.image);
		holder.name.setText(entity.getName());
		// intValue drops the fraction, so a score of 4.5 shows as 4 stars; a null score throws.
		holder.hj_integer.setRating(entity.getScore().intValue());
		
		// Type 0 hides the type label. A non-zero type outside the six known constants leaves the
		// type text as the layout set it.
		if(entity.getType() != 0){
			if (entity.getType() == CategoryTypeEntity.COMIC) {
				holder.type.setText(CategoryTypeEntity.COMIC_TEXT);
			} else if (entity.getType() == CategoryTypeEntity.VIDEO) {
				holder.type.setText(CategoryTypeEntity.VIDEO_TEXT);
			} else if (entity.getType() == CategoryTypeEntity.MAGAZINE) {
				holder.type.setText(CategoryTypeEntity.MAGAZINE_TEXT);
			} else if (entity.getType() == CategoryTypeEntity.IMAGE) {
				holder.type.setText(CategoryTypeEntity.IMAGE_TEXT);
			} else if (entity.getType() == CategoryTypeEntity.RING) {
				holder.type.setText(CategoryTypeEntity.RING_TEXT);
			} else if (entity.getType() == CategoryTypeEntity.GAME) {
				holder.type.setText(CategoryTypeEntity.GAME_TEXT);
			}
		}else
			holder.typeLabel.setVisibility(View.GONE);
		holder.introduction.setText(TextFilter.subString(entity.getIntroduction(), 50, "..."));
		return convertView;
	}

}
