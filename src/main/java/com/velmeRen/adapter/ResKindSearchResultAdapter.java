/*
 * Shows resource search results from the shared ResourceSearchConnect.datas list in a list view.
 * getView builds every row from scratch. It picks the music layout for RING entries and the
 * generic layout for all other types. It then fills in the name, rating, click count and a
 * shortened introduction. Images are requested only for GAME and IMAGE entries, through methods on
 * the entity itself.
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
import com.velmeRen.entity.CategoryTypeEntity;
import com.velmeRen.entity.ResourceEntity;
import com.velmeRen.logic.ResourceSearchConnect;
import com.velmeRen.util.TextFilter;

import java.util.List;

public class ResKindSearchResultAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ResourceEntity> datas;

	public ResKindSearchResultAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		
		// The list reference is read once here. If ResourceSearchConnect.datas is later given a
		// new list, this adapter keeps showing the old one, because it has no method to re-read
		// it.
		this.datas = ResourceSearchConnect.datas;
	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		// Returns the boxed position, not the entity, so callers that need the entity must index
		// the list themselves.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ResourceEntity entity = this.datas.get(position);
		if (entity.getType() == CategoryTypeEntity.RING) {
			// The recycled view passed in is thrown away and a new row is inflated on every call.
			// This means no state from a previously shown row carries over.
			view = mInflater.inflate(R.layout.resource_search_item_music, null);
		} else {
			view = mInflater.inflate(R.layout.resource_search_item, null);
		}
		ViewHolder holder = new ViewHolder();
		holder.image = (ImageView) view.findViewById(R.id.image);
		holder.name = (TextView) view.findViewById(R.id.resource_name);
		holder.hj_integer = (RatingBar) view.findViewById(R.id.hj_integer);
		holder.clickNum = (TextView) view.findViewById(R.id.click);
		holder.introduction = (TextView) view.findViewById(R.id.introduction);
		holder.clickLabel = (TextView)view.findViewById(R.id.click_label);
		view.setTag(holder);
	
		// Other types, RING included, get no image request and keep whatever image the layout
		// provides.
		if(entity.getType() == CategoryTypeEntity.GAME){
			entity.setGameImageBitmap(holder.image);
		}else if(entity.getType() == CategoryTypeEntity.IMAGE){
			entity.setImageBitmap(holder.image);
		}
		holder.name.setText(entity.getName());
		holder.hj_integer.setRating(entity.getHjInteger());
		// Adding "" turns the number into text, because TextView.setText with a bare int would
		// treat it as a string resource id.
		holder.clickNum.setText(entity.getClickNum()+"");
		// Passes 50 and a "..." suffix to TextFilter.subString so that long introductions are cut
		// short.
		holder.introduction.setText(TextFilter.subString(entity.getIntroduction(),50,"..."));
		
		return view;
	}
	class ViewHolder {
		RatingBar hj_integer;
		ImageView image;
		TextView name;
		TextView clickNum;
		TextView introduction;
		TextView clickLabel;
	}
}
