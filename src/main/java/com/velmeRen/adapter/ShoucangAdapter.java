/*
 * Lists the user's favorites from the shared ShoucangConnect.datas list and supports an edit mode.
 * setEdit stores the flag and calls notifyDataSetChanged, so every visible row is rebuilt. In edit
 * mode each row shows a delete image in place of the right image. Each delete image gets the
 * listener given to setListener, so rows built in edit mode before setListener is called get a
 * null listener. resetData re-reads the shared static list after another part of the program has
 * replaced it.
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
import com.velmeRen.util.TextFilter;

import java.util.List;

public class ShoucangAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Favorites> datas;

	private View.OnClickListener listener;

	private boolean edit;

	public ShoucangAdapter(Context context) {
		super();
		this.mInflater = LayoutInflater.from(context);
		this.datas = ShoucangConnect.datas;
	}

	/**
	 * Only swaps the reference and does not call notifyDataSetChanged, so the list redraws only on
	 * the next notify, for example from setEdit.
	 */
	public void resetData() {
		this.datas = ShoucangConnect.datas;
	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	public long getItemId(int position) {
		// Favorite ids are strings parsed as int, so a non-numeric id throws
		// NumberFormatException.
		return Integer.parseInt(datas.get(position).getId());
	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// A new row is inflated on every call and the recycled view is ignored, so visibility and
		// tags never leak between rows.
		view = mInflater.inflate(R.layout.shoucang_item, null);
		holder.name = (TextView) view.findViewById(R.id.cartoon_name);
		holder.cartoon_introduction = (TextView) view
				.findViewById(R.id.cartoon_introduction);
		holder.videopreviewpicture = (ImageView) view
				.findViewById(R.id.videopreviewpicture);
		holder.cartoon_introduction = (TextView) view
				.findViewById(R.id.cartoon_introduction);
		holder.hj_integer = (RatingBar) view.findViewById(R.id.hj_integer);

		view.setTag(holder);

		Favorites entity = datas.get(position);
		
		entity.setImageBitmap(holder.videopreviewpicture);
		
		holder.name.setText(entity.getName() + " ");
		// The introduction is limited with 24 and a "..." suffix, a shorter limit than in the
		// search results.
		holder.cartoon_introduction.setText(TextFilter.subString(entity
				.getIntroduction(), 24, "..."));
		holder.hj_integer.setRating(entity.getScore());
		holder.delete = (ImageView) view.findViewById(R.id.delete);
		holder.right = (ImageView) view.findViewById(R.id.right);

		if (this.edit) {
			holder.delete.setVisibility(View.VISIBLE);
			holder.right.setVisibility(View.GONE);
			// The tag joins the favorite id and the row position, for example id "12" at position
			// 3 gives "12&&3". A shared listener can recover both by splitting on "&&".
			holder.delete.setTag(entity.getId() + "&&" + position);
			holder.delete.setOnClickListener(this.listener);
		} else {
			holder.delete.setVisibility(View.GONE);
			holder.right.setVisibility(View.VISIBLE);
		}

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
		RatingBar hj_integer;
		ImageView videopreviewpicture;
		TextView name;
		TextView cartoon_introduction;
		ImageView delete;
		ImageView right;
	}
}
