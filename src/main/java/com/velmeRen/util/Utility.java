package com.velmeRen.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 工具类
 */
public class Utility {

	/**
	 * 按所有行的高度加分隔线设置 ListView 的高度，用于嵌在滚动页面里的列表
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
			return;
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		// with no rows the height stays 0, not -divider (a negative height means MATCH_PARENT)
		if (adapter.getCount() > 1)
			totalHeight += listView.getDividerHeight() * (adapter.getCount() - 1);
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}
}
