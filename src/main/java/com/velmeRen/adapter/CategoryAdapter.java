package com.velmeRen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.entity.CategoryEntity;
import com.velmeRen.logic.CategoryConnect;

import java.util.List;

/**
 * 分类列表适配
 * 
 */
public class CategoryAdapter extends BaseAdapter {

	private List<CategoryEntity> datas;
	private LayoutInflater mInflater;

	public CategoryAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		this.datas = CategoryConnect.CATEGORY_LIST;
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
