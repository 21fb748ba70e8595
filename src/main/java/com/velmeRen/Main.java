/*
 * Splash screen that shows three loading images in turn and then opens HuijuMain. A background
 * thread sleeps and posts message codes to a handler, and the handler swaps which image is visible
 * or starts the next activity. A static process id lets a second onCreate in the same process skip
 * the splash and go straight on.
 */
package com.velmeRen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velmeRen.ui.HuijuMain;

public class Main extends Activity {
	/**
	 * Runs on the main thread, which creates the activity. Code 0 starts HuijuMain and finishes, 2
	 * shows only the second image, 3 shows only the third, and other codes are ignored.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				Intent intent = new Intent(getApplicationContext(), HuijuMain.class);
				startActivity(intent);
				finish();
			}else if(msg.what == 2){
				loading1.setVisibility(View.GONE);
				loading2.setVisibility(View.VISIBLE);
				loading3.setVisibility(View.GONE);
			}else if(msg.what == 3){
				loading1.setVisibility(View.GONE);
				loading2.setVisibility(View.GONE);
				loading3.setVisibility(View.VISIBLE);
			}
		}
		
	};
	private ImageView loading1;
	private ImageView loading2;
	private ImageView loading3;
	/**
	 * Static, so it outlives activity recreation but starts at 0 in every new process.
	 */
	private static int processId;
	/** Steps the splash; stopped when the splash is left or replaced before its end. */
	private Thread loadingThread;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loading1 = (ImageView) findViewById(R.id.loadingView1);
        loading2 = (ImageView) findViewById(R.id.loadingView2);
        loading3 = (ImageView) findViewById(R.id.loadingView3);
        //防止重复启动程序，提升内存有效利用。
        if(processId!=Process.myPid()){
			processId=Process.myPid();
			//处理Loading
			loadingThread = new Thread(){ 
	            public void run() {
	                    try { 
	                    	// Timeline: the second image at 1000 ms, the third at 1500 ms, the
	                    	// switch at 2000 ms.
	                    	Thread.sleep(1000);
	                        handler.sendEmptyMessage(2);
	                        Thread.sleep(500);
	                        handler.sendEmptyMessage(3);
	                        Thread.sleep(500);
	                        handler.sendEmptyMessage(0); 
	                    } catch (InterruptedException e) {
	                           e.printStackTrace();
	                    }
	            }; 
			};
			loadingThread.start();
		}else{
			Intent intent = new Intent(this, HuijuMain.class);
        	startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when the splash was skipped.
		if (loadingThread != null) {
			loadingThread.interrupt();
		}
	}
}
