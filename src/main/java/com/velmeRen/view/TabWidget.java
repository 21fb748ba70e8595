/*
 * Wires the tab bar items to clicks and draws which tab is selected. Views are looked up in the
 * Activity by the ids in HuijuTabInitData, so index i of items, selecteds and the icon arrays all
 * mean the same tab. A click stops any playing ResourceDetail.myMediaPlayer, then sends the item's
 * index as the message what to the handler that TabHost sets; TabHost calls setCurrent back to
 * redraw the icons and markers.
 */
package com.velmeRen.view;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velmeRen.R;
import com.velmeRen.ui.ResourceDetail;
import com.velmeRen.view.entity.HuijuTabInitData;

import java.util.ArrayList;
import java.util.List;

public class TabWidget implements View.OnClickListener {
	private Activity context;
	private List<View> items;
	private List<View> selecteds;
	private View tab_bar;
	private Handler itemHandler;

	public TabWidget(Activity context) {
		this.context = context;
		init();
		setListener();
	}

	private void init() {
		tab_bar = context.findViewById(R.id.tab_bar);
		selecteds = new ArrayList<View>();
		items = new ArrayList<View>();
		for (int i = 0; i < HuijuTabInitData.tab_items_id.length; i++) {
			View view = context.findViewById(HuijuTabInitData.tab_items_id[i]);
			items.add(view);
		}
		for (int i = 0; i < HuijuTabInitData.tab_items_selected_id.length; i++) {
			View view = context
					.findViewById(HuijuTabInitData.tab_items_selected_id[i]);
			selecteds.add(view);
		}
	}

	private void setListener() {
		for (int i = 0; i < items.size(); i++) {
			View view = items.get(i);
			// Items missing from the layout come back null and get no listener.
			if (view != null) {
				view.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if( ResourceDetail.myMediaPlayer!=null ){
			if( ResourceDetail.myMediaPlayer.isPlaying()){
				ResourceDetail.myMediaPlayer.stop();
			}
		}
		// The position in items is the tab index, since items were added in tab_items_id order.
		int index = items.indexOf(v);
		if (itemHandler != null)
			itemHandler.sendEmptyMessage(index);
	}

	/**
	 * Each item must be a LinearLayout whose first child is the icon ImageView. For current 2, tab
	 * 2 shows its selected marker and tab_benko icon while every other tab hides its marker and
	 * gets its "_no" icon.
	 */
	public void setCurrent(int current) {
		for (int i = 0; i < selecteds.size(); i++) {
			View view = selecteds.get(i);
			LinearLayout temp = (LinearLayout) items.get(i);
			ImageView image = (ImageView) temp.getChildAt(0);

			if (i == current) {
				view.setVisibility(View.VISIBLE);
				image.setImageResource(HuijuTabInitData.tab_item_selected[i]);
			} else {
				view.setVisibility(View.GONE);
				image.setImageResource(HuijuTabInitData.tab_item_no[i]);
			}
		}
	}

	public void setVisible(int visible) {
		tab_bar.setVisibility(visible);
	}

	public void setItemHandler(Handler itemHandler) {
		this.itemHandler = itemHandler;
	}
	
}
