/*
 * Adapter for main menu rows. Labels come from the main_item_label_array string resource and icons
 * from small_main_menu at the same index. Row padding is chosen from the screen style reported by
 * MobileScreen.
 */
package com.velmeRen.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.view.entity.MobileScreen;

/**
 * 主页菜单 ListView适配器
 * 
 * 
 */
public class MainMenuAdapter extends BaseAdapter {

	// 自定义控件集合
	class ViewHolder {
		TextView label;
		ImageView icon;

	}

	private Activity context;
	private String[] labels;
	private Integer[] small_main_menu;
	private LayoutInflater mInflater;

	public MainMenuAdapter(Activity context) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;

		// Labels are loaded here, so getCount is fixed to the resource array length from
		// construction on.
		init();
	}

	private void init() {
		labels = context.getResources().getStringArray(
				R.array.main_item_label_array);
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
		ViewHolder holder = new ViewHolder();
		// A new main_menu_item row is inflated each call; convertView is replaced.
		convertView = mInflater.inflate(R.layout.main_menu_item, null);
		holder.label = (TextView) convertView.findViewById(R.id.label);
		holder.icon = (ImageView) convertView.findViewById(R.id.icon);
		convertView.setTag(holder);

		holder.label.setText(labels[position]);
		// small_main_menu must hold at least as many resource ids as there are labels.
		holder.icon.setImageResource(small_main_menu[position]);

		// setPadding takes pixels: 5 on HVGA, 10 on WVGA 800 or 854, and other styles keep the
		// layout padding.
		String screen = MobileScreen.getScreenStyle(context);
		if (screen.equals(MobileScreen.SCREEN_HVGA)) {
			convertView.setPadding(5, 5, 5, 5);
		} else if (screen.equals(MobileScreen.SCREEN_WVGA_800)
				|| screen.equals(MobileScreen.SCREEN_WVGA_854)) {
			convertView.setPadding(10, 10, 10, 10);
		}

		return convertView;
	}
}
