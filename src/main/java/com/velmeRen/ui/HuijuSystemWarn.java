/*
 * Static helpers for short user messages: a toast placed near an optional view, a one-button alert
 * dialog, and an exit confirmation that clears TabViewEntity and ends the app's process.
 */
package com.velmeRen.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.velmeRen.view.entity.TabViewEntity;

public class HuijuSystemWarn {
	/**
	 * Shared by all calls and replaced by a new builder on each SystemDialogWarn call.
	 */
	private static AlertDialog.Builder alert;

	public static void SystemToastWarn(Context context, String strWarn,
			View view) {
		Toast toast = Toast.makeText(context, strWarn, Toast.LENGTH_SHORT);

		if (view != null) {
			int intPosX = view.getLeft();
			// The toast is placed from the view's left edge and 60 px below its top, e.g. a top of
			// 100 gives y = 160.
			int intPosY = view.getTop() + 60;
			toast.setGravity(Gravity.TOP, intPosX, intPosY);
		}

		toast.show();
	}

	public static void SystemDialogWarn(Context context, String strTitle,
			String strWarn, View view) {
		if (context != null) {
			String btName = "\u786e\u5b9a";
			alert = new AlertDialog.Builder(context).setTitle(strTitle);

			alert.setCancelable(true);

			// A custom view takes the place of the message text, and the single button's label
			// changes.
			if (view != null) {
				alert.setView(view);

				btName = "\u53d6\u6d88";
			} else {
				alert.setMessage(strWarn);
			}

			// A null listener leaves the button with no action of its own; clicking it only closes
			// the dialog.
			alert.setPositiveButton(btName, null);

			alert.create().show();
		}
	}

	/**
	 * 退出应用程序
	 */

	public static void ExitApp(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("\u9000\u51fa\u7f24\u679c\u52a8\u6f2b\u5ba2\u6237\u7aef\u7a0b\u5e8f")
				.setMessage("\u786e\u5b9a\u9000\u51fa\u7a0b\u5e8f\uff1f")
				.setPositiveButton("\u786e\u5b9a",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								
								// On confirm, TabViewEntity is cleared before the process is
								// killed.
								TabViewEntity.clear();
								Process.killProcess(Process.myPid());
								activity.finish();
							}

						})
				.setNegativeButton("\u53d6\u6d88",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create().show();
	}
}
