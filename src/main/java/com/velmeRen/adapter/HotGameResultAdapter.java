/*
 * List adapter for hot game rows, each showing the name, a star rating and an image that the
 * entity fills itself. Data comes from PopularizeConnect.hotCartoons, or from
 * ResChannelConnect.hotResource when that list is null.
 */
package com.velmeRen.adapter;

import android.content.Context;
import android.util.Log;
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
import com.velmeRen.logic.ResChannelConnect;

import java.util.List;

/**
 * 热门游戏数据适配
 * 
 */
public class HotGameResultAdapter extends BaseAdapter {

	class ViewHolder {
		TextView name;// 名字
		RatingBar hj_integer;// 评分
		ImageView image;// 图片
	}

	private List<ResourceEntity> datas;
	private LayoutInflater mInflater;

	public HotGameResultAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		// The fallback is taken only on null; an empty but non-null first list is kept and gives
		// zero rows.
		this.datas = PopularizeConnect.hotCartoons;
		if (datas == null) {
			datas = ResChannelConnect.hotResource;
		}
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
		// A new hot_game_item row is inflated per call; convertView is replaced.
		convertView = mInflater.inflate(R.layout.hot_game_item, null);
		ViewHolder holder = new ViewHolder();
		holder.name = (TextView) convertView.findViewById(R.id.game_name);
		holder.image = (ImageView) convertView.findViewById(R.id.image);
		holder.hj_integer = (RatingBar) convertView
				.findViewById(R.id.hj_integer);
		convertView.setTag(holder);

		final ResourceEntity entity = datas.get(position);
		holder.name.setText(entity.getName() + " ");
		holder.hj_integer.setRating(entity.getHjInteger());
		// Concatenating with "" turns a null path into the text "null" instead of failing.
		Log.d("url--", entity.getGameslPath() + "");
		// Hands the row's ImageView to the entity, which sets the picture.
		entity.setGameImageBitmap(holder.image);

		return convertView;
	}

}
