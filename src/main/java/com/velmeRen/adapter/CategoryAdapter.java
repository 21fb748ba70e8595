/*
 * Reuses the category rows of CategoriesAdapter, fed from CategoryConnect.CATEGORY_LIST instead.
 */
package com.velmeRen.adapter;

import android.content.Context;

import com.velmeRen.logic.CategoryConnect;

/**
 * 分类列表适配
 * 
 */
public class CategoryAdapter extends CategoriesAdapter {

	public CategoryAdapter(Context context) {
		super(context, CategoryConnect.CATEGORY_LIST);
	}

}
