/*
 * Minimal adapter contract with no parent or recycled view, implemented by MySpinnerAdapter.
 */
package com.velmeRen.adapter;

import android.view.View;

/**
 * 
 * 自定义数据适配器 基类 Adapter
 * 
 */
public abstract class MyBaseAdapter {
	public abstract int getCount();

	public abstract Object getItem(int position);

	public abstract View getView(int position);
}
