package com.velmeRen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmeRen.logic.UserConnect;
import com.velmeRen.stub.BackendStub;
import com.velmeRen.ui.HuijuMain;
import com.velmeRen.ui.SearchMain;
import com.velmeRen.view.HuijuTabActivity;
import com.velmeRen.view.entity.HuijuTabInitData;
import com.velmeRen.view.entity.TabViewEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the backend stand-in once, points the app at it before HttpUrls is read, and opens the
 * app from Main as a launch in the same process does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final BackendStub STUB;
	static {
		STUB = BackendStub.start(0);
		System.setProperty("benko.service", STUB.service());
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

	/** Taps home icon i as a finger does (down and up on its centre). */
	protected static void tapHomeIcon(HuijuTabActivity main, int i) {
		SearchMain home = (SearchMain) manager(main).getActivity("0");
		float x = ((float[]) ReflectionHelpers.getField(home, "midX"))[i] + 10;
		float y = ((float[]) ReflectionHelpers.getField(home, "midY"))[i]
				+ ((Integer) ReflectionHelpers.getField(home, "sMode") == 3 ? 65 : 35);
		long t = SystemClock.uptimeMillis();
		home.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		home.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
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
