package com.velmeRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmeRen.entity.HttpUrls;
import com.velmeRen.logic.UserConnect;
import com.velmeRen.stub.BackendStub;
import com.velmeRen.ui.HuijuMain;
import com.velmeRen.view.HuijuTabActivity;
import com.velmeRen.view.entity.HuijuTabInitData;
import com.velmeRen.view.entity.TabViewEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the backend stand-in once, points the app at it before HttpUrls is read, and opens the
 * app from Main as a launch in the same process does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final int[] TAB_IDS = { R.id.tab_home, R.id.tab_search, R.id.tab_benko, R.id.tab_more };
	protected static final int[] MARK_IDS = { R.id.tab_home_selected, R.id.tab_search_selected,
			R.id.tab_benko_selected, R.id.tab_more_selected };
	protected static final BackendStub STUB;
	private static int accounts;
	static {
		STUB = BackendStub.start(0);
		System.setProperty("benko.service", STUB.service());
		// Each Robolectric sandbox loads its own HttpUrls, so it reads the address now, before the
		// stand-in of another sandbox replaces the property.
		if (!HttpUrls.SERVICE.equals(STUB.service()))
			throw new IllegalStateException("HttpUrls was read before its stand-in started");
	}

	/** The app's static state, as a new process has it. */
	@Before
	public void freshProcess() {
		TabViewEntity.clear();
		HuijuTabInitData.newChild = null;
		UserConnect.user = null;
		ShadowProcess.setPid(4242);
	}

	/** Launches Main and the HuijuMain it opens; splash=true lets the splash run as in a new process. */
	protected static HuijuMain launch(boolean splash) {
		ReflectionHelpers.setStaticField(Main.class, "processId", splash ? 0 : Process.myPid());
		final Main main = Robolectric.buildActivity(Main.class).setup().get();
		final Intent[] next = new Intent[1];
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				next[0] = shadowOf(main).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return Robolectric.buildActivity(HuijuMain.class, next[0]).setup().get();
	}

	/** Runs the main looper until cond holds (requests answer through it from worker threads). */
	protected static void waitFor(BooleanSupplier cond) {
		long deadline = System.currentTimeMillis() + 60000;
		while (!cond.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The manager of the tab pages (TabHost's own, not the group's). */
	protected static LocalActivityManager manager(HuijuTabActivity main) {
		return ReflectionHelpers.getField(main.getmTabHost(), "manager");
	}

	/** The page last opened in the tabs. */
	protected static Activity page(HuijuTabActivity main) {
		return manager(main).getCurrentActivity();
	}

	/** Waits until the current tab shows a page of the given class and returns it. */
	protected static <T extends Activity> T waitForPage(final HuijuTabActivity main, final Class<T> c) {
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return c.isInstance(page(main));
			}
		});
		return c.cast(page(main));
	}

	/** The page view the current tab shows. */
	protected static View shown(HuijuTabActivity main) {
		return ((FrameLayout) main.findViewById(R.id.tabs)).getChildAt(main.getmTabHost().getCurrent());
	}

	/** A new account, registered and logged in through the app's logic; returns its id. */
	protected static long logIn() {
		String account = "user" + (++accounts) + "_" + System.nanoTime();
		assertTrue(UserConnect.register(account, account + "@example.com", "13900000000", "123456"));
		assertTrue(UserConnect.login(account, "123456"));
		assertEquals("登录成功", UserConnect.message);
		return UserConnect.user.getUserId();
	}

	/** A message dialog (not the progress one) is showing. */
	protected static boolean dialogShowing() {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() && !(d instanceof ProgressDialog);
	}

	/** Waits for the next message dialog, returns its text and presses its button. */
	protected static String said() {
		return said(AlertDialog.BUTTON_POSITIVE);
	}

	protected static String said(int button) {
		waitFor(() -> dialogShowing());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		String msg = shadowOf(d).getMessage().toString();
		d.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return msg;
	}

	/** Taps home icon i (pictures/rings, game, comic, video, magazine) as a finger does. */
	protected static void tapHomeIcon(HuijuTabActivity main, int i) {
		tap(main, homeIcon(main, i));
	}

	/** Icon i of the home page that tab 0 shows. */
	protected static ImageView homeIcon(HuijuTabActivity main, int i) {
		int[] icons = { R.id.myImageView1, R.id.myImageView2, R.id.myImageView3, R.id.myImageView4,
				R.id.myImageView5 };
		return (ImageView) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0).findViewById(icons[i]);
	}

	/** Down and up on the centre of v, through the window as a finger's touches go. */
	protected static void tap(HuijuTabActivity main, View v) {
		float[] c = centre(v);
		drag(main, c[0], c[1], 0);
	}

	/** A finger down at (x, y) in the window, moved by dy in steps of 15 px, lifted. */
	protected static void drag(HuijuTabActivity main, float x, float y, float dy) {
		View root = main.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		int steps = (int) Math.ceil(Math.abs(dy) / 15);
		for (int k = 1; k <= steps; k++)
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + k, MotionEvent.ACTION_MOVE, x, y + dy * k / steps, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + steps + 1, MotionEvent.ACTION_UP, x, y + dy, 0));
		settle();
	}

	/** Centre of a view in the window. */
	protected static float[] centre(View v) {
		settle();
		int[] p = new int[2];
		v.getLocationInWindow(p);
		return new float[] { p[0] + v.getWidth() / 2f, p[1] + v.getHeight() / 2f };
	}

	protected static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Every text shown under a view, in order. */
	protected static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}
}
