/*
 * Exercises the home page's vertical icon carousel and the five channel pages it opens, against
 * the lists seeded in STUB. home() launches the app and takes the SearchMain page of tab "0";
 * open() then taps an icon and waits until the tab shows a page of the expected class. Before each
 * test the list caches held in static fields of the connect classes are cleared, so each channel
 * requests its data again instead of reusing what an earlier test fetched. Helpers read rows
 * straight from adapters, count rows without the paging footer, and read label colours and image
 * resource ids to check what is selected.
 */
package com.velmeRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velmeRen.entity.HttpUrls;
import com.velmeRen.logic.CartoonSearchConnect;
import com.velmeRen.logic.PopularizeConnect;
import com.velmeRen.logic.ResourceSearchConnect;
import com.velmeRen.logic.RingChannelConnect;
import com.velmeRen.ui.CartoonDetail;
import com.velmeRen.ui.ComicChannel2;
import com.velmeRen.ui.GameChannel;
import com.velmeRen.ui.GameDetail;
import com.velmeRen.ui.HuijuMain;
import com.velmeRen.ui.MagazineChannel;
import com.velmeRen.ui.MagazineView;
import com.velmeRen.ui.ResourceDetail;
import com.velmeRen.ui.RingChannel;
import com.velmeRen.ui.SearchMain;
import com.velmeRen.ui.VideoChannel;
import com.velmeRen.ui.VideoDetail;
import com.velmeRen.view.entity.TabViewEntity;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home carousel and the five channels it opens. */
public class ChannelsTest extends AppTestBase {
	/**
	 * The ARGB colour of a selected tab label, written the way color() formats it.
	 */
	private static final String SELECTED = "#ffffcc00";
	private HuijuMain main;

	/** The channel lists a new process does not have yet. */
	@Before
	public void freshChannels() {
		// These statics survive from test to test in the same sandbox; clearing them makes every
		// channel load its list as a new process would.
		CartoonSearchConnect.model = null;
		CartoonSearchConnect.datas = null;
		ResourceSearchConnect.model = null;
		ResourceSearchConnect.datas = null;
		RingChannelConnect.model = null;
		RingChannelConnect.datas = null;
		PopularizeConnect.hotCartoons = null;
	}

	@Test
	public void homeDragTurnsTheIconsAndTheCentreTitleOpensItsChannel() {
		SearchMain home = home();
		// At the start icon 2 (comic) sits in the centre with drawable r2, while icon 1 (game)
		// shows r4a.
		assertEquals(R.drawable.r2, res(homeIcon(main, 2)));
		assertEquals(R.drawable.r4a, res(homeIcon(main, 1)));
		float[] c = centre(homeIcon(main, 2));
		// slot is the vertical distance between two neighbouring icons; dragging down by one slot
		// brings the icon above into the centre.
		float slot = centre(homeIcon(main, 3))[1] - c[1];
		drag(main, c[0], c[1], slot);
		// the game icon reached the centre: highlighted, its slogan beside it
		assertEquals(c[1], centre(homeIcon(main, 1))[1], 1);
		assertEquals(R.drawable.r4, res(homeIcon(main, 1)));
		assertEquals(R.drawable.r2a, res(homeIcon(main, 2)));
		assertEquals("最潮最in手机游戏大搜罗", text(home, R.id.contentTxt));
		// Tapping the title image opens the channel of whichever icon is in the centre.
		tap(main, home.findViewById(R.id.titleImage));
		assertEquals("游戏频道", title(waitForPage(main, GameChannel.class)));
	}

	@Test
	public void carouselSnapsToTheNearestSlotAndWrapsRound() {
		SearchMain home = home();
		float[] c = centre(homeIcon(main, 2));
		float slot = centre(homeIcon(main, 3))[1] - c[1];
		// A drag of 0.4 slot snaps back to where it started, while 0.6 slot moves one slot on to
		// the nearest position.
		drag(main, c[0], c[1], slot * 0.4f);
		assertEquals(c[1], centre(homeIcon(main, 2))[1], 1);
		assertEquals(R.drawable.r2, res(homeIcon(main, 2)));
		drag(main, c[0], c[1], slot * 0.6f);
		assertEquals(c[1], centre(homeIcon(main, 1))[1], 1);
		// the magazine icon left at the bottom and came back at the top
		assertTrue(centre(homeIcon(main, 4))[1] < centre(homeIcon(main, 0))[1]);
		// Starting one slot lower and dragging two slots up moves the centre from icon 1 to icon
		// 3.
		drag(main, c[0], c[1] + slot, -2 * slot);
		assertEquals(c[1], centre(homeIcon(main, 3))[1], 1);
		assertEquals(R.drawable.r1, res(homeIcon(main, 3)));
		assertEquals("星悦乐趣专线.掌中欢乐无限", text(home, R.id.contentTxt));
		// and the picture icon the other way round
		assertTrue(centre(homeIcon(main, 0))[1] > centre(homeIcon(main, 4))[1]);
	}

	@Test
	public void homeIconsStillOpenTheirChannelsAfterAChannelWasOpened() {
		// Opening a channel puts its page into the home tab; returning to the home tab must leave
		// the icons working.
		open(2, ComicChannel2.class);
		main.findViewById(R.id.tab_home).performClick();
		settle();
		tapHomeIcon(main, 1);
		assertEquals("游戏频道", title(waitForPage(main, GameChannel.class)));
	}

	@Test
	public void comicChannelPromotionsTabsAndPagedList() {
		ComicChannel2 comic = open(2, ComicChannel2.class);
		assertEquals("漫画频道", title(comic));
		final LinearLayout dots = (LinearLayout) comic.findViewById(R.id.position);
		// Two promotions give two dots; the wait holds until the rotating promotion has moved the
		// selection to the second dot.
		assertEquals(2, dots.getChildCount());
		waitFor(() -> res(dots.getChildAt(1)) == R.drawable.circle_selected);
		assertEquals(R.drawable.circle, res(dots.getChildAt(0)));
		ListView list = (ListView) comic.findViewById(R.id.Hot_Result_list);
		assertEquals(10, rows(list));
		assertEquals("星海少年", row(list, 0, R.id.cartoon_name));
		// The footer gives the size of the next page and how many rows are loaded out of the
		// total: 10 of 11 here.
		assertEquals("显示下(10)条\n10/11", footer(list));
		// The second page adds the eleventh row; with nothing left, the footer is removed.
		nextPage(list, 11);
		assertEquals("银河守卫", row(list, 10, R.id.cartoon_name));
		assertEquals(0, list.getFooterViewsCount());
		// the second tab loads its own category
		View tab = comic.findViewById(R.id.category2);
		assertEquals("2", tab.getTag());
		tab.performClick();
		// Switching tab replaces the list with the one-row list of the other category.
		waitFor(() -> rows(list) == 1);
		assertEquals("开心校园", row(list, 0, R.id.cartoon_name));
		assertEquals(SELECTED, color(comic, R.id.category2_text));
		assertEquals(View.VISIBLE, comic.findViewById(R.id.category2_selected).getVisibility());
		assertEquals(View.INVISIBLE, comic.findViewById(R.id.category1_selected).getVisibility());
		AdapterView<?> promos = (AdapterView<?>) comic.findViewById(R.id.popularizes);
		// A null view is enough here; position 0 opens the first promotion's detail page.
		promos.performItemClick(null, 0, 0);
		assertTrue(texts(waitForPage(main, CartoonDetail.class).getWindow().getDecorView()).contains("星海少年"));
	}

	@Test
	public void videoChannelPromotionsAndPagedCategorySeven() {
		VideoChannel video = open(3, VideoChannel.class);
		assertEquals("动画频道", title(video));
		// The promotion name is filled in asynchronously, so the test waits for it before checking
		// the first dot.
		waitFor(() -> "星空物语".equals(text(video, R.id.popularizesname)));
		assertEquals(R.drawable.circle_selected, res(((LinearLayout) video.findViewById(R.id.position)).getChildAt(0)));
		ListView list = (ListView) video.findViewById(R.id.Hot_Result_list);
		assertEquals(10, rows(list));
		assertEquals("小猫钓鱼", row(list, 1, R.id.cartoon_name).trim());
		assertEquals("显示下(10)条\n10/11", footer(list));
		list.performItemClick(null, 1, 1);
		assertTrue(texts(waitForPage(main, VideoDetail.class).getWindow().getDecorView()).contains("小猫钓鱼"));
	}

	@Test
	public void magazineChannelOpensTheFirstPageOfTheTappedMagazine() {
		MagazineChannel channel = open(4, MagazineChannel.class);
		assertEquals("杂志", title(channel));
		AdapterView<?> gallery = (AdapterView<?>) channel.findViewById(R.id.magazineList);
		// Two magazines in the gallery; the item view is built from the adapter to read the second
		// one's label.
		assertEquals(2, gallery.getAdapter().getCount());
		View item = gallery.getAdapter().getView(1, null, gallery);
		assertEquals("动漫月刊", text(item, R.id.label));
		gallery.performItemClick(null, 0, 0);
		MagazineView view = waitForPage(main, MagazineView.class);
		assertEquals("星周刊", view.getIntent().getStringExtra("name"));
		// The first magazine opens on page 1 of 3, and its name is passed in the intent.
		assertEquals("1/3", text(view, R.id.page));
	}

	@Test
	public void ringTabPagesWithTheFooterWhileANextPageExists() {
		RingChannel channel = open(0, RingChannel.class);
		// The second category swaps the picture grid for the ring list, which loads
		// asynchronously.
		channel.findViewById(R.id.category2_i).performClick();
		ListView list = (ListView) channel.findViewById(R.id.Hot_Ring_list);
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
		assertEquals(View.GONE, channel.findViewById(R.id.Hot_Image_list).getVisibility());
		assertEquals(SELECTED, color(channel, R.id.category2_itext));
		assertEquals(10, rows(list));
		assertEquals("星星点灯", row(list, 0, R.id.ring_name).trim());
		// 21 rings: footers read 10/21, then 20/21, and after the third page all 21 rows show with
		// no footer.
		assertEquals("显示下(10)条\n10/21", footer(list));
		nextPage(list, 20);
		assertEquals("显示下(10)条\n20/21", footer(list));
		nextPage(list, 21);
		assertEquals("曲目22", row(list, 20, R.id.ring_name).trim());
		assertEquals(0, list.getFooterViewsCount());
		list.performItemClick(null, 2, 2);
		assertTrue(texts(waitForPage(main, ResourceDetail.class).getWindow().getDecorView()).contains("小雨"));
	}

	@Test
	public void gameChannelPromotionsTabsAndList() {
		GameChannel game = open(1, GameChannel.class);
		assertEquals("游戏频道", title(game));
		waitFor(() -> "星际战机".equals(text(game, R.id.popularizesname)));
		LinearLayout dots = (LinearLayout) game.findViewById(R.id.position);
		assertEquals(2, dots.getChildCount());
		assertEquals(R.drawable.circle_selected, res(dots.getChildAt(0)));
		ListView list = (ListView) game.findViewById(R.id.Hot_Result_list);
		assertEquals(10, rows(list));
		assertEquals("极速赛车", row(list, 1, R.id.game_name).trim());
		assertEquals("显示下(10)条\n10/11", footer(list));
		View tab = game.findViewById(R.id.category3);
		assertEquals("22", tab.getTag());
		tab.performClick();
		// a row of the old list tapped before the new list arrives opens nothing
		list.performItemClick(null, 0, 0);
		waitFor(() -> rows(list) == 1);
		assertSame(game, page(main));
		assertEquals("连连看", row(list, 0, R.id.game_name).trim());
		assertEquals(SELECTED, color(game, R.id.category3_text));
		assertEquals(0, list.getFooterViewsCount());
		// the fourth tab loads its own category and marks itself alone
		game.findViewById(R.id.category4).performClick();
		// Waits on the first row's name, because the row count stays 1 when going from category 3
		// to category 4.
		waitFor(() -> "中国象棋".equals(row(list, 0, R.id.game_name).trim()));
		assertEquals(SELECTED, color(game, R.id.category4_text));
		assertEquals(View.VISIBLE, game.findViewById(R.id.category4_selected).getVisibility());
		assertEquals(View.INVISIBLE, game.findViewById(R.id.category3_selected).getVisibility());
		list.performItemClick(null, 0, 0);
		assertTrue(texts(waitForPage(main, GameDetail.class).getWindow().getDecorView()).contains("中国象棋"));
	}

	@Test
	public void unreachableBackendWarnsAndStaysHome() throws Exception {
		String saved = HttpUrls.GET_POPULARIZE_CARTOONS;
		// A port that was opened and then closed, so connections to it are refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		// HttpUrls holds the address in a static field; it is restored in finally so that later
		// tests in the sandbox reach STUB again.
		HttpUrls.GET_POPULARIZE_CARTOONS = "http://127.0.0.1:" + closed.getLocalPort() + "/benko/3g/getPopularizeCartoons.do";
		try {
			home();
			tap(main, homeIcon(main, 2));
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
					&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// The failure shows a plain message dialog, not the progress dialog.
			assertEquals("加载数据失败，请稍候再试", shadowOf(d).getMessage().toString());
			// no page was added to the home tab
			assertEquals(1, TabViewEntity.childIndex(0));
		} finally {
			HttpUrls.GET_POPULARIZE_CARTOONS = saved;
		}
	}

	// ---- helpers ----

	private SearchMain home() {
		main = launch(false);
		// settle lets the home page lay out its icons before their positions are measured.
		settle();
		return (SearchMain) manager(main).getActivity("0");
	}

	private <T extends Activity> T open(int icon, Class<T> c) {
		home();
		tap(main, homeIcon(main, icon));
		T page = waitForPage(main, c);
		// The channel page is settled once it is shown, so its first layout and posted work are
		// done.
		settle();
		return page;
	}

	/** Waits for the next page that the list's footer asks for. */
	private static void nextPage(final ListView list, final int rows) {
		// The footer is the adapter's last item; clicking it asks for the next page, and the wait
		// holds until the expected row count is reached.
		int footer = list.getAdapter().getCount() - 1;
		list.performItemClick(list.getAdapter().getView(footer, null, list), footer, footer);
		waitFor(() -> rows(list) == rows);
	}

	private static int rows(ListView list) {
		// -1 while no adapter is set, so waits that compare with a count keep waiting instead of
		// failing on null.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static String row(ListView list, int i, int id) {
		return text(list.getAdapter().getView(i, null, list), id);
	}

	private static String footer(ListView list) {
		// Exactly one footer is required before its text is read through R.id.next.
		assertEquals(1, list.getFooterViewsCount());
		return text(list, R.id.next);
	}

	private static String title(Activity page) {
		return text(page, R.id.title_middle_message);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String color(Activity a, int id) {
		// %08x prints all 32 bits, so 0xffffcc00 becomes "#ffffcc00" even though the int is
		// negative.
		return String.format("#%08x", ((TextView) a.findViewById(id)).getCurrentTextColor());
	}

	private static int res(View image) {
		// The shadow records the resource id the drawable was created from, which lets icons and
		// dots be compared by resource.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}
}
