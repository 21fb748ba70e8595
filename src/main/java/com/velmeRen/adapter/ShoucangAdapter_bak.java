/*
 * Lists favorites from the shared ShoucangConnect.datas list using the hot_video_item row layout.
 * Each row shows the name, the score as a rating and the creation text. setEdit stores the flag
 * and calls notifyDataSetChanged, so rows are rebuilt with their delete image shown or hidden.
 * Delete images use the listener passed to setListener and carry an "id&&position" tag.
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
import com.velmeRen.entity.Favorites;
import com.velmeRen.logic.ShoucangConnect;

import java.util.List;

public class ShoucangAdapter_bak extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Favorites> datas;
	
	private View.OnClickListener listener;
	
	private boolean edit;
	
	public ShoucangAdapter_bak(Context context) {
		super();
		this.mInflater = LayoutInflater.from(context);
		// The list reference is taken once and there is no method to re-read it.
		this.datas = ShoucangConnect.datas;
	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	public long getItemId(int position) {
		// A favorite id that does not parse as an int throws NumberFormatException here.
		return Integer.parseInt(datas.get(position).getId());
	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// A new row is inflated on every call, so each row starts from the layout's defaults.
		view = mInflater.inflate(R.layout.hot_video_item, null);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.delete = (ImageView) view.findViewById(R.id.delete);
		holder.hjInteger = (RatingBar) view.findViewById(R.id.hj_integer);
		holder.time = (TextView) view.findViewById(R.id.time);
		view.setTag(holder);

		Favorites favoritesEntity = this.datas.get(position);

		holder.name.setText(favoritesEntity.getName());
		
		if (this.edit) {
			holder.delete.setVisibility(View.VISIBLE);
			// For example id "7" at position 0 gives the tag "7&&0".
			holder.delete.setTag(favoritesEntity.getId() + "&&" + position);
			holder.delete.setOnClickListener(listener);
		} else {
			holder.delete.setVisibility(View.GONE);
		}
		holder.hjInteger.setRating(favoritesEntity.getScore());
		// getCreate is shown exactly as stored, with no formatting.
		holder.time.setText(favoritesEntity.getCreate());
		
		return view;
	}
	
	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}
	public void setEdit(boolean edit) {
		this.edit = edit;
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		RatingBar hjInteger;
		TextView name;
		TextView time;
		ImageView delete;
	}
}
