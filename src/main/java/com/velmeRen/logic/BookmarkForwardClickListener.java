/*
 * Answers a tap in the bookmark-jump dialog by calling beforeActivity on the activity, then
 * opening the tapped bookmark's comic at the page its name records.
 */
package com.velmeRen.logic;

import android.content.DialogInterface;

import com.velmeRen.view.HuijuActivity;

class BookmarkForwardClickListener implements DialogInterface.OnClickListener {
	private final HuijuActivity context;

	BookmarkForwardClickListener(BookmarkForwardLoading bookmarkForwardLoading,
			HuijuActivity context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String name = BookmarkConnect.datas.get(which).getName();
		// The page number sits after the last 第 and before the next 页: 第2话第15页 gives 15页, then 15;
		// a name lacking 页 throws.
		String pageText = name.substring(name.lastIndexOf("第") + 1);
		String pageNum = pageText.substring(0, pageText.indexOf("页"));
		context.beforeActivity();
		HttpRequest.getAllPages(context, BookmarkConnect.datas.get(which)
				.getCartoonId(), BookmarkConnect.datas.get(which).getPartId(),
				false, true, Integer.parseInt(pageNum));
	}
}
