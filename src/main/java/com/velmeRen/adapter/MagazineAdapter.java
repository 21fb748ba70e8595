/*
 * Adapter for magazine entries in the static MagazineIndexConnect.magazineList list. Each row
 * shows the big image, loaded by the entity, and the name. The view type chosen at construction
 * picks the large or small row layout.
 */
package com.velmeRen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.entity.CartoonEntity;
import com.velmeRen.logic.MagazineIndexConnect;

import java.util.List;

/**
 * 杂志
 * 
 */
public class MagazineAdapter extends BaseAdapter {

	class ViewHolder {
		ImageView image;// 图片
		TextView label;
	}

	private List<CartoonEntity> datas;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * 0 selects magazine_item; any other value selects magazine_item_small.
	 */
	private int vType = 0;

	public MagazineAdapter(Context context, int viewType) {
		mContext = context;
		vType = viewType;
		// Shared static list by reference; it must be non-null before getCount.
		this.datas = MagazineIndexConnect.magazineList;
		this.mInflater = LayoutInflater.from(context);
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
		if (vType == 0)
			convertView = mInflater.inflate(R.layout.magazine_item, null);
		else
			convertView = mInflater.inflate(R.layout.magazine_item_small, null);
		// A new row is inflated per call; convertView is not reused.
		ViewHolder holder = new ViewHolder();
		holder.image = (ImageView) convertView.findViewById(R.id.image);
		holder.label = (TextView) convertView.findViewById(R.id.label);
		convertView.setTag(holder);

		final CartoonEntity cartoonEntity = datas.get(position);
		// 设置网络图片  图片网址在entity中
		cartoonEntity.setBigImageBitmap(holder.image);
		holder.label.setText(cartoonEntity.getName());

		return convertView;
	}

}
