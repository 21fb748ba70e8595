/*
 * Builds a spinner-like option list directly into a LinearLayout instead of an AdapterView.
 * setList clears the layout and adds one row per label, and a row shows its check mark only when
 * its index equals selected, which starts at 0. Clicking a row stores its index and rebuilds the
 * whole list through the remembered layout.
 */
package com.velmeRen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.view.entity.ScreenParams;

public class MySpinnerAdapter extends MyBaseAdapter implements
		android.view.View.OnClickListener {

	class ViewHolder {
		TextView label;
		ImageView yes;
		View line;
		/**
		 * Lets onClick know which label the tapped row stands for.
		 */
		int position;
	}

	private LinearLayout layout;
	private String[] labels;
	private LayoutInflater mInflater;
	private int selected;

	public MySpinnerAdapter(Context context, String[] labels) {
		this.mInflater = LayoutInflater.from(context);
		this.labels = labels;
	}

	public int getCount() {
		return labels.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public View getView(int position) {
		View convertView = mInflater.inflate(R.layout.my_spinner_item, null);
		ViewHolder holder = new ViewHolder();

		holder.label = (TextView) convertView.findViewById(R.id.label);
		holder.yes = (ImageView) convertView.findViewById(R.id.yes);
		holder.line = convertView.findViewById(R.id.line);
		convertView.setTag(holder);

		holder.label.setText(labels[position]);

		if (position == selected)
			holder.yes.setVisibility(View.VISIBLE);
		else
			holder.yes.setVisibility(View.GONE);

		// The last row hides its divider line.
		if (position == labels.length - 1)
			holder.line.setVisibility(View.GONE);

		holder.position = position;
		convertView.setOnClickListener(this);

		return convertView;
	}

	/**
	 * 设置选中条目
	 * 
	 * @param selected
	 */
	public void setSelected(int selected) {
		this.selected = selected;
	}
	
	/**
	 * The layout is remembered so that onClick can rebuild it; setList must run before any row is
	 * clicked.
	 */
	public void setList(LinearLayout list){
		this.layout = list;
		list.removeAllViews();
		for(int i=0;i<labels.length;i++){
			View v = getView(i);
			list.addView(v, ScreenParams.getTabBarParams());
		}
	}
	
	public String[] getLabels(){
		return labels;
	}

	@Override
	public void onClick(View v) {
		// The tag is the ViewHolder stored in getView.
		ViewHolder holder = (ViewHolder) v.getTag();
		this.selected = holder.position;
		// Example: with three labels, tapping the third sets selected to 2 and rebuilds, so only
		// that row shows the check. Callers learn the choice only through getSelected.
		setList(this.layout);
	}
	
	public int getSelected(){
		return this.selected;
	}

}
