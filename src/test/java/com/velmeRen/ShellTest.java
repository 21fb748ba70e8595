/*
 * Tests the app's start: the splash activity Main showing its three loading views in turn and then
 * starting HuijuMain, and the four tabs of HuijuMain with their root pages. A layout test on a
 * small screen checks that the title bar and the tab labels fit. Further tests push pages onto tab
 * 0 through TabHost.nextTabContent and check back, page destruction, the exit dialog on a root
 * page, and re-tapping the current tab. TAB_IDS and MARK_IDS, indexed by tab 0 to 3, supply the
 * tab buttons and their selection marks.
 */
package com.velmeRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velmeRen.ui.HuijuMain;
import com.velmeRen.ui.MoreFunction;
import com.velmeRen.ui.Search;
import com.velmeRen.ui.SearchMain;
import com.velmeRen.ui.ShoucangMenu;
import com.velmeRen.view.TabHost;
import com.velmeRen.view.entity.TabViewEntity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The start: the splash, the four-tab main screen and its page stacks. */
public class ShellTest extends AppTestBase {
	@Test
	public void splashStepsThroughItsImagesThenOpensTheMainScreen() {
		ReflectionHelpers.setStaticField(Main.class, "processId", 0); // a new process
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		View[] loading = { main.findViewById(R.id.loadingView1), main.findViewById(R.id.loadingView2),
				main.findViewById(R.id.loadingView3) };
		assertVisible(loading, 0);
		// Moves the main-looper clock on by one millisecond and runs what is due by then; later
		// steps are awaited with waitFor rather than by advancing the clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		waitForVisible(loading, 1);
		waitForVisible(loading, 2);
		launchWaitsFor(main);
		// The splash must start HuijuMain and finish itself.
		assertEquals(HuijuMain.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void mainScreenShowsHomeInTabZeroAndEachTabItsRootPage() {
		HuijuMain main = launch(true);
		assertTrue(manager(main).getActivity("0") instanceof SearchMain);
		assertSelected(main, 0);
		Class<?>[] roots = { SearchMain.class, Search.class, ShoucangMenu.class, MoreFunction.class };
		// Going from tab 3 down to 0 makes every click change the selection, ending back on home.
		for (int tab = 3; tab >= 0; tab--) {
			main.findViewById(TAB_IDS[tab]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertSelected(main, tab);
			Activity root = manager(main).getActivity(String.valueOf(tab));
			assertTrue(roots[tab].isInstance(root));
			// The tab's frame shows the root page's decor view itself.
			assertSame(root.getWindow().getDecorView(), shown(main));
		}
		Activity more = manager(main).getActivity("3");
		assertEquals(5, ((ListView) more.findViewById(R.id.result_list)).getAdapter().getCount());
	}

	@Test
	@Config(qualifiers = "w320dp-h533dp-hdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void titleBarEndsAboveTheContentAndEachTabLabelFitsInTheTabBar() {
		HuijuMain main = launch(true);
		Activity home = manager(main).getActivity("0");
		View content = home.findViewById(R.id.search_main);
		// The title may overlap the content's top padding, but not the content below it.
		assertTrue("title over the content", bottom(home.findViewById(R.id.title)) <= top(content) + content.getPaddingTop());
		View bar = main.findViewById(R.id.tab_bar);
		for (int id : TAB_IDS) {
			// Each tab button's second child is its label.
			TextView label = (TextView) ((ViewGroup) main.findViewById(id)).getChildAt(1);
			assertTrue("label out of the bar", top(label) >= top(bar) && bottom(label) <= bottom(bar));
			// A view shorter than its text layout would clip lines.
			assertTrue("label cut", label.getHeight() >= label.getLayout().getHeight());
		}
	}

	@Test
	public void backOnATabsFirstPageAsksToExit() {
		HuijuMain main = launch(false);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The negative button dismisses the dialog without finishing the main screen.
		assertTrue(!main.isFinishing());
	}

	@Test
	public void pageStackGoesForwardBackAndHomeOnTappingTheCurrentTab() {
		HuijuMain main = launch(false);
		TabHost host = main.getmTabHost();
		View home = shown(main);
		Activity[] roots = new Activity[4];
		for (int tab = 0; tab < 4; tab++)
			roots[tab] = manager(main).getActivity(String.valueOf(tab));
		host.nextTabContent(0, new Intent(main, Search.class));
		View about = shown(main);
		Activity first = page(main);
		assertTrue(first instanceof Search);
		// childIndex(0) counts the pages in tab 0: 1 for the root, 2 after the push.
		assertEquals(2, TabViewEntity.childIndex(0));
		// the page beneath and the other tabs' pages live on
		for (Activity root : roots)
			assertFalse(root.isDestroyed());
		// back goes to the page beneath, not to the exit dialog
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertSame(home, shown(main));
		assertEquals(1, TabViewEntity.childIndex(0));
		host.nextTabContent(0, new Intent(main, Search.class));
		// A second push builds a new view rather than reusing the one taken off by back.
		assertTrue(shown(main) != about && shown(main) != home);
		// the page taken off by back gave way to the new one
		assertTrue(page(main) != first && first.isDestroyed());
		// Tapping the tab already selected returns it to its root page.
		main.findViewById(R.id.tab_home).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(home, shown(main));
		assertEquals(1, TabViewEntity.childIndex(0));
	}

	private static int top(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		// Screen y of the view's top edge; bottom() adds the laid-out height.
		return at[1];
	}

	private static int bottom(View v) {
		return top(v) + v.getHeight();
	}

	private static void assertSelected(HuijuMain main, int tab) {
		FrameLayout tabs = (FrameLayout) main.findViewById(R.id.tabs);
		for (int i = 0; i < 4; i++) {
			int want = i == tab ? View.VISIBLE : View.GONE;
			assertEquals(want, main.findViewById(MARK_IDS[i]).getVisibility());
			// The selected tab's mark and its content frame child are visible; every other one
			// must be GONE, not INVISIBLE.
			assertEquals(want, tabs.getChildAt(i).getVisibility());
		}
	}

	private static void assertVisible(View[] views, int which) {
		for (int i = 0; i < views.length; i++)
			assertEquals(i == which ? View.VISIBLE : View.GONE, views[i].getVisibility());
	}

	private static void waitForVisible(final View[] views, final int which) {
		waitFor(() -> views[which].getVisibility() == View.VISIBLE);
		// Waits for the wanted view only, then checks that the other two are GONE at that moment.
		assertVisible(views, which);
	}

	private static void launchWaitsFor(final Main main) {
		waitFor(() -> main.isFinishing());
	}
}
