/*
 * Loads the download-list dialog through BookmarkConnect.getBookmarkList, so its rows and taps use
 * the same BookmarkConnect.datas list as the two bookmark dialogs. Names become rows in list order
 * and taps go to DownloadListClickListener; a failed load shows a warning dialog instead of the
 * list.
 */
package com.velmeRen.logic;

import android.app.AlertDialog;
import android.content.Context;

import com.velmeRen.ui.HuijuSystemWarn;
import com.velmeRen.view.HuijuActivity;
import com.velmeRen.view.ProgressLoading;

class DownloadListLoading extends ProgressLoading {
	private final HuijuActivity context;
	private final String userId;
	private final String cartoonId;

	DownloadListLoading(Context context, boolean showDialog, String userId,
			String cartoonId, HuijuActivity activity) {
		super(context, showDialog);
		this.userId = userId;
		this.cartoonId = cartoonId;
		this.context = activity;
	}

	@Override
	protected void working() {
		boolean suc = BookmarkConnect.getBookmarkList(userId, cartoonId);
		sendMessage(suc);
	}

	@Override
	protected void workSucessed() {
		// A list of size zero yields an empty dialog.
		String[] bookMarks = new String[BookmarkConnect.datas.size()];
		for (int i = 0; i < bookMarks.length; i++) {
			bookMarks[i] = BookmarkConnect.datas.get(i).getName();
		}
		new AlertDialog.Builder(context).setItems(bookMarks,
				new DownloadListClickListener(this, context)).show();
	}

	@Override
	protected void workFailued() {
		HuijuSystemWarn.SystemDialogWarn(context, "", "加载数据失败，请稍候再试",
				null);
	}

}
