package com.velmeRen;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmeRen.ui.HuijuMain;

import org.junit.Test;

/**
 * The README's start (left out of the test run): starts the backend stand-in and the app, lets the
 * splash run and prints what the main screen shows.
 */
public class StartApp extends AppTestBase {
	@Test
	public void start() {
		System.out.println("backend stand-in: " + STUB.service());
		HuijuMain main = launch(true);
		Activity home = manager(main).getActivity("0");
		StringBuilder out = new StringBuilder("main screen\n");
		out.append("  title: ").append(((TextView) home.findViewById(R.id.title_middle_message)).getText()).append('\n');
		for (int i = 0; i < TAB_IDS.length; i++) {
			LinearLayout tab = (LinearLayout) main.findViewById(TAB_IDS[i]);
			boolean selected = main.findViewById(MARK_IDS[i]).getVisibility() == android.view.View.VISIBLE;
			out.append("  tab ").append(i).append(": ").append(texts(tab)).append(selected ? " (selected)" : "").append('\n');
		}
		out.append("  home page: ").append(home.getClass().getSimpleName()).append(' ')
				.append(texts(home.getWindow().getDecorView())).append('\n');
		System.out.println(out);
	}
}
