/*
 * Shows an optional cancelable progress dialog while subclass work runs on a background thread.
 * When the work reports back, it dismisses the dialog and calls workSucessed or workFailued.
 * Cancelling the dialog sets workable to false; from then on, results passed to sendMessage are
 * dropped and neither callback runs, though the work thread keeps going.
 */
package com.velmeRen.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.velmeRen.R;

/**
 * Runs working() on a new thread, which the constructor starts through the handler's looper. A
 * subclass reports back through sendMessage, and the result callback runs on the looper of the thread that built this object.
 */
public class ProgressLoading {
	/**
	 * Cleared only by cancelling the dialog, and never set back.
	 */
	private boolean workable=true;
	private static final int FAILUE=0;
	private static final int SUCCESSED=1;
	private ProgressDialog dialog;	
	private String message;
	/**
	 * The no-argument Handler needs a looper on the thread that constructs this object.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			Log.d("info", "------jin ru le handle");
			if(workable){
				if (dialog != null) {
					dialog.dismiss();
					dialog.cancel();
				}
				// Any other message code only dismisses the dialog.
				switch(msg.what){
				case FAILUE:workFailued();break;
				case SUCCESSED:workSucessed();break;
				}
			}	
		}
		
	};
	public ProgressLoading(Context context, String message, boolean isNeed) {
		this.message = message;
		if (isNeed && context != null) {
			dialog = new ProgressDialog(context);
			dialog.setMessage(message);
			dialog.setCancelable(true);
			this.progressView(context);
		}
		// The thread starts once the whole object is built, so working() may use a subclass's fields.
		this.workingThread();
	}
	
	public ProgressLoading(Context context, boolean isNeed) {
		message=context.getResources().getString(R.string.loading_message);
		if (isNeed && context != null) {
			dialog = new ProgressDialog(context);
			dialog.setMessage(message);
			dialog.setCancelable(true);
			this.progressView(context);
		}
		this.workingThread();
	}
	
	private void progressView(Context context) {
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
				ProgressLoading.this.cancel();
			}
		});
	}
	
	private void workingThread(){
		final Thread thread=new Thread(){

			@Override
			public void run() {
				ProgressLoading.this.working();
			}
		};
		handler.post(new Runnable() {
			public void run() {
				thread.start();
			}
		});
	}
	
	protected void working(){
		
	}
	protected void workSucessed(){
		
	}
	
	protected void workFailued(){
		
	}
	/**
	 * Can be called from the work thread; the callback then runs on the handler's thread.
	 */
	public void sendMessage(boolean isSuccess){
		if(isSuccess){
			Log.d("info", "------jin ru le send suc");
			handler.sendEmptyMessage(SUCCESSED);
		}else{
			Log.d("info", "------jin ru le send fail");
			handler.sendEmptyMessage(FAILUE);
		}
	}
	
	private void cancel(){
		this.workable=false;
	}
	
	/**
	 * The constructors never show the dialog, so the caller must; nothing appears when isNeed was
	 * false or context was null.
	 */
	public void show(){
		if(dialog!=null){
			dialog.show();
		}
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
		dialog.setMessage(message);
	}
	
	
}
