/*
 * A spinner listing the strings of the functions array resource through MySpinnerAdapter, under a
 * fixed title; it takes a HuijuActivity for its resources.
 */
package com.velmeRen.view;

import com.velmeRen.R;
import com.velmeRen.adapter.MySpinnerAdapter;

public class FunctionSelectSpinner extends MySpinner {

	private String[] citys;

	private HuijuActivity context;

	private MySpinnerAdapter adapter;

	public FunctionSelectSpinner(HuijuActivity context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		citys = context.getResources().getStringArray(R.array.functions);
		adapter = new MySpinnerAdapter(context, citys);
		setAdapter(adapter);
		setTitle("选择城市");
	}

	@Override
	public void itemClick() {
		super.itemClick();
	}

}
