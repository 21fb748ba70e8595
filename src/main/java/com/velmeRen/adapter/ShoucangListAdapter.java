/*
 * Builds the favorites type menu as six fixed rows, one per CategoryTypeEntity text constant, in
 * the menu_list_item layout that MoreFunctionAdapter also uses. The labels are static, so the
 * count is always six, and getItem and getItemId give back only the position.
 */
package com.velmeRen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.entity.CategoryTypeEntity;

/**
 * 收藏夹类型菜单适配
 * 
 */
public class ShoucangListAdapter extends BaseAdapter {

	// Row order must match ShoucangMenu.onItemClick.
	private static final String[] labels = { CategoryTypeEntity.COMIC_TEXT,
			CategoryTypeEntity.VIDEO_TEXT, CategoryTypeEntity.MAGAZINE_TEXT,
			CategoryTypeEntity.GAME_TEXT, CategoryTypeEntity.IMAGE_TEXT,
			CategoryTypeEntity.RING_TEXT };

	private LayoutInflater mInflater;

	public ShoucangListAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return labels.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = mInflater.inflate(R.layout.menu_list_item, null);
		TextView label = (TextView) convertView.findViewById(R.id.label);
		// position indexes labels directly, so only positions 0 to 5 are valid.
		label.setText(labels[position]);
		return convertView;
	}

}
