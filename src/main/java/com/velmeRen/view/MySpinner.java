/*
 * Shows the confirmed choice of a menu as a label and, when tapped, opens an OK/Cancel dialog
 * whose list a MySpinnerAdapter draws. On OK, the adapter's selected index becomes the label and
 * picks one reader action. The actions choose an episode, make bookmark or favourite calls that
 * need a logged-in user, start auto-play or set its interval, or save the current bitmap as a JPEG
 * or wallpaper. Auto-play runs on a background thread that posts page-turn messages to a static
 * handler until the static flag is cleared. The ids, bitmap, title and handler are set beforehand
 * and read only when OK is pressed.
 */
package com.velmeRen.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.adapter.MySpinnerAdapter;
import com.velmeRen.logic.CartoonConfig;
import com.velmeRen.logic.CartoonConnect;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.logic.ServerFunction;
import com.velmeRen.logic.UserConnect;
import com.velmeRen.ui.HuijuSystemWarn;
import com.velmeRen.view.entity.ScreenParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MySpinner extends LinearLayout implements
		DialogInterface.OnClickListener {

	private Context context;
	private String[] labels;
	private AlertDialog.Builder dialog;
	private MySpinnerAdapter adapter;
	private String title;
	private int selected;
	private LayoutInflater mInflater;
	private TextView label;
	// 菜单常量
	public static int MENU = 0, ADD_BOOKMARK = 1, BOOKMARK = 2, COLLECT = 3,AUTOPLAY=4,SETPLAY=5,SAVEPHOTO=6,SETTABLE=7;
	/**
	 * Ids of the page being read, sent with the bookmark and favourite requests.
	 */
	private String cartoonId, partId, pageId;
	/**
	 * Static, so every instance and the auto-play thread send to the one handler given by
	 * setHandler.
	 */
	private static Handler handler;
	/**
	 * Shared with ImageMatrixView; volatile, so the auto-play thread sees a clear made on the UI
	 * thread.
	 */
	public static volatile boolean flag = true;
	/** The auto-play thread, one at a time. */
	private static Thread autoPlay;

	/**
	 * Image for the save and wallpaper actions; while it is null, both actions ask the user to
	 * pick one.
	 */
	private Bitmap bitmap;

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public MySpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public MySpinner(Context context) {
		super(context);
		this.init(context);
	}

	private void init(Context context) {
		this.context = context;
		this.initView(context);
	}

	private void initView(Context context) {
		mInflater = LayoutInflater.from(context);
		// Inflated without a parent and added with ScreenParams' child params; the whole spinner,
		// not just the label, handles taps.
		View spinnerView = mInflater.inflate(R.layout.my_spinner, null);
		label = (TextView) spinnerView.findViewById(R.id.label);
		if (this.labels != null && this.labels.length > 0) {
			this.setText(labels[0]);
		}
		this.addView(spinnerView, ScreenParams.getChildParams());
		this.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MySpinner.this.click();
			}
		});
	}

	public void click() {
		this.listDialog();
	}

	/**
	 * 列表对话框
	 */
	public void listDialog() {
		// Each tap builds a new dialog, and both of its buttons come back to this object's
		// onClick.
		this.dialog = new AlertDialog.Builder(context);
		this.dialog.setPositiveButton("确定", this);
		dialog.setNegativeButton("取消", this);
		LinearLayout layout = new LinearLayout(this.context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		if (this.adapter != null) {
			adapter.setList(layout);
		}
		this.dialog.setView(layout);
		if (this.title != null) {
			dialog.setTitle(title);
		}
		this.dialog.create().show();
	}

	public void setAdapter(MySpinnerAdapter adapter) {
		this.adapter = adapter;
		// Takes the labels from the adapter and shows the first one, so the adapter needs at least
		// one label.
		setLabels(adapter.getLabels());
	}

	/**
	 * Commits the adapter's current pick as the confirmed selection and shows its label.
	 */
	public void itemClick() {
		this.selected = adapter.getSelected();
		this.setText(this.labels[selected]);
	}

	public void setText(String text) {
		this.label.setText(text);
	}

	/**
	 * 设置标签
	 * 
	 * @param labels
	 */
	public void setLabels(String[] labels) {
		this.labels = labels;
		this.setText(this.labels[0]);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// OK commits the pick and runs its action. Cancel rolls the adapter back to the last
		// confirmed index, so the next dialog opens on it.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			this.itemClick();
			// selected indexes both labels and the menu constants, so the labels must come in
			// constant order: 0 menu, 1 add bookmark, 2 bookmarks, 3 favourite, 4 auto-play, 5
			// interval, 6 save photo, 7 wallpaper.
			if (this.getSelected() == MENU) {
				// 选择集数
				String[] pageList = new String[CartoonConnect.parts.size()];
				for (int i = 0; i < pageList.length; i++) {
					pageList[i] = "第" + (i + 1) + "集";
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(
						(HuijuActivity) this.context);
				builder.setItems(pageList,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								((HuijuActivity) context).beforeActivity();
								HttpRequest.getAllPages(
										(HuijuActivity) context,
										CartoonConnect.cartoonDetail.getId()
												+ "",
										CartoonConnect.parts.get(which).getId()
												+ "", false, true, null);
							}
						});
				builder.show();
			} else if (this.getSelected() == ADD_BOOKMARK) {
				// 添加书签
				if (UserConnect.user != null && UserConnect.user.getUserId() > 0) {
					HttpRequest.addBookmark((HuijuActivity) this.context,
							this.cartoonId, this.partId, this.pageId);
				} else {
					ServerFunction.notLoginedPublish(
							(HuijuActivity) this.context, "您暂时还未登录，不能添加书签，是否现在登录？");
				}

			} else if (this.getSelected() == BOOKMARK) {
				// 书签列表
				if (UserConnect.user != null && UserConnect.user.getUserId() > 0) {
					HttpRequest.bookmarkForward((HuijuActivity) this.context,
							UserConnect.user.getUserId() + "", cartoonId, true);
				} else {
					ServerFunction.notLoginedPublish(
							(HuijuActivity) this.context, "您暂时还未登录，不能查看书签列表，是否现在登录？");
				}
			} else if (this.getSelected() == COLLECT) {
				// 添加收藏
				if (UserConnect.user != null && UserConnect.user.getUserId() > 0) {
					HttpRequest.addShoucang((HuijuActivity) this.context,
							this.cartoonId, "1");
				} else {
					ServerFunction.notLoginedPublish(
							(HuijuActivity) this.context, "您暂时还未登录，不能添加收藏夹，是否现在登录？");
				}
			} else if (this.getSelected() == this.AUTOPLAY) {
				// flag is set before the thread starts so its loop runs. A double tap on
				// ImageMatrixView clears it. A thread still alive, even one sleeping out its
				// interval after a stop, sees the flag again, so no second one is started.
				MySpinner.flag = true;
				if (autoPlay == null || !autoPlay.isAlive()) {
					autoPlay = new Thread(new MyThread());
					autoPlay.start();
				}
			} else if (getSelected() == SETPLAY) {
				// The interval field is prefilled with the stored seconds, or 2 when none is
				// stored. Only OK writes the typed text back under AUTO_PLAY_TIME.
				View timeInput = mInflater.inflate(R.layout.time_input, null);
				final EditText time = (EditText) timeInput
						.findViewById(R.id.time_input);
				final CartoonConfig config = new CartoonConfig(context);
				if (config.getTime() == null) {
					time.setText("2");
				} else {
					time.setText(config.getTime() + "");
				}
				
				AlertDialog.Builder alert = new AlertDialog.Builder(context).setTitle(
						"设置播放时间").setView(timeInput);
				alert.setCancelable(true);
				alert.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The auto-play thread rereads the config on each pass, so a new
								// value takes effect from its next sleep.
								config.updateTime(CartoonConfig.AUTO_PLAY_TIME, time
										.getText().toString());
							}
						});
				alert.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				alert.create().show();
			} else if (getSelected() == this.SAVEPHOTO) {
				if (this.bitmap != null) {
					FileOutputStream stream;
					try {
						// The directory is created on demand; each save gets its own file named by
						// the current millisecond time.
						File file=new File("/sdcard/benko/image");
						if(!file.exists()){
							file.mkdirs();
						}
						stream = new FileOutputStream("/sdcard/benko/image/" +System.currentTimeMillis()+".jpg");
						if (stream != null) {
							// The stream is closed whatever compress does, and a compress that
							// writes nothing is reported as a failure.
							boolean saved;
							try {
								// JPEG at quality 90.
								saved = this.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
							} finally {
								stream.close();
							}
							HuijuSystemWarn.SystemDialogWarn(context, "", saved ? "保存图片成功" : "保存图片失败", null);
						}
					} catch (Exception e) {
						HuijuSystemWarn.SystemDialogWarn(context, "", "保存图片失败", null);
						e.printStackTrace();
					}
				} else {
					HuijuSystemWarn.SystemDialogWarn(context, "", "请先选择一张图片", null);
				}
			} else if (getSelected() == this.SETTABLE) {
				if (this.bitmap != null) {
					try {
						// Sets the system wallpaper from the same bitmap; an IOException is
						// reported as a failure.
						context.setWallpaper(bitmap);
						HuijuSystemWarn.SystemDialogWarn(context, "", "设置壁纸成功", null);
					} catch (IOException e) {
						HuijuSystemWarn.SystemDialogWarn(context, "", "设置壁纸失败", null);
						e.printStackTrace();
					}
				}else{
					HuijuSystemWarn.SystemDialogWarn(context, "", "请先选择一张壁纸", null);
				}
			}
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			// 点击取消
			adapter.setSelected(this.selected);
		}
	}

	public void setCartoonId(String cartoonId) {
		this.cartoonId = cartoonId;
	}

	public void setPartId(String partId) {
		this.partId = partId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Index confirmed by the last OK; 0 until then.
	 */
	public int getSelected() {
		return selected;
	}

	/**
	 * Static, so the latest call applies to every spinner and to any running auto-play thread.
	 */
	public static void setHandler(Handler handler) {
		MySpinner.handler = handler;
	}

	/**
	 * Waits one interval before the first message. Then, while flag is set, it sends message 1 and
	 * sleeps an interval read from CartoonConfig on each pass (default 2 s), so a stored 3 gives
	 * page turns at 3, 6, 9 s and so on. If flag is cleared during the first sleep, no message is
	 * sent; an interrupted sleep is printed and the loop goes on.
	 */
	class MyThread implements Runnable {
		@Override
		public void run() {
			int time = 0;
			final CartoonConfig config = new CartoonConfig(context);
			if (config.getTime() == null) {
				time =  2;
			}else{
				time=config.getTime();
			}
			try {
				Thread.sleep(time*1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			while (MySpinner.flag) {
				final CartoonConfig config1 = new CartoonConfig(context);
				if (config1.getTime() == null) {
					time =  2;
				}else{
					time=config1.getTime();
				}
				try {
					Log.d("thread--", "run");
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
					Thread.sleep(time*1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
