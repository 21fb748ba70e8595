/*
 * Supplies category rows to a list widget. Each row is a category_item layout whose comic_category
 * text shows one CategoryEntity name. The list is held by reference, by default
 * PopularizeConnect.categories, so the row count follows additions to that same list object.
 */
package com.velmeRen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.entity.CategoryEntity;
import com.velmeRen.logic.PopularizeConnect;

import java.util.List;

/**
 * 分类横向列表适配
 * 
 */
public class CategoriesAdapter extends BaseAdapter {

	private List<CategoryEntity> datas;
	private LayoutInflater mInflater;

	public CategoriesAdapter(Context context) {
		// The list object is captured now, so a new list assigned to PopularizeConnect.categories
		// later is not seen by this adapter.
		this(context, PopularizeConnect.categories);
	}

	public CategoriesAdapter(Context context, List<CategoryEntity> datas) {
		this.mInflater = LayoutInflater.from(context);
		this.datas = datas;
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
		convertView = mInflater.inflate(R.layout.category_item, null);
		TextView name = (TextView) convertView.findViewById(R.id.comic_category);
		name.setText(datas.get(position).getName());
		return convertView;
	}

}
