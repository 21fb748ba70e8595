/*
 * Drives the search tab and the favourites tab through real view clicks, then checks each screen
 * against the item and favourite data held by STUB. start() opens the main screen once per test
 * and keeps the roots of tab 1 (search) and tab 2 (favourites). Every step that opens a page is
 * followed by nextPage, which polls until the current page changes to the wanted class. KIND,
 * SCREEN and MENU_ROW are indexed by an item's type, 1 to 6, and slot 0 is unused. Expected rows
 * come from matches(), which repeats the trimmed-keyword name filter over STUB.items in file
 * order.
 */
package com.velmeRen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.velmeRen.logic.CartoonConnect;
import com.velmeRen.logic.KeySearchConnect;
import com.velmeRen.logic.ResourceConnect;
import com.velmeRen.logic.ShoucangConnect;
import com.velmeRen.stub.StubData;
import com.velmeRen.ui.BigImage;
import com.velmeRen.ui.CartoonDetail;
import com.velmeRen.ui.GameDetail;
import com.velmeRen.ui.HuijuMain;
import com.velmeRen.ui.KeySearchResult;
import com.velmeRen.ui.Login;
import com.velmeRen.ui.MagazineView;
import com.velmeRen.ui.ResourceDetail;
import com.velmeRen.ui.Search;
import com.velmeRen.ui.Shoucang;
import com.velmeRen.ui.ShoucangMenu;
import com.velmeRen.ui.VideoDetail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The search tab (keyword search, results by kind) and the favourites tab. */
public class SearchFavouritesTest extends AppTestBase {
	/**
	 * Row label of each item type, indexed by type; the first test finds KIND[item.type] among a
	 * result row's texts.
	 */
	private static final String[] KIND = { "", "漫画", "动画", "杂志", "图片", "铃声", "游戏" };
	/** Screen each kind opens from a search result; a favourite picture opens ResourceDetail. */
	@SuppressWarnings("unchecked")
	private static final Class<? extends Activity>[] SCREEN = new Class[] { null, CartoonDetail.class, VideoDetail.class,
			MagazineView.class, BigImage.class, ResourceDetail.class, GameDetail.class };
	/** Favourites menu row of each kind (漫画 动画 杂志 游戏 图片 铃声). */
	private static final int[] MENU_ROW = { -1, 0, 1, 2, 4, 5, 3 };
	/**
	 * Null until start() first runs; that null check is what makes start() launch the app only
	 * once per test.
	 */
	private HuijuMain main;
	private Search searchRoot;
	private ShoucangMenu menuRoot;

	@Test
	public void searchShowsAMatchOfEachKindWithNameRatingAndType() {
		KeySearchResult result = search("星");
		ListView list = list(result);
		List<StubData.Item> want = matches("星");
		// The data must hold exactly six matches, one of each type in type order, because the loop
		// checks item.type == i + 1; six rows fit in one page of ten, so no footer is expected.
		assertEquals(6, want.size());
		assertEquals(want.size(), rowCount(list));
		assertEquals(0, list.getFooterViewsCount());
		for (int i = 0; i < want.size(); i++) {
			StubData.Item item = want.get(i);
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(i + 1, item.type);
			assertTrue(texts(row).contains(item.name));
			assertTrue(texts(row).contains(KIND[item.type]));
			// Zero tolerance: the bar must show the item's score exactly.
			assertEquals(item.score, ((RatingBar) row.findViewById(R.id.hj_integer)).getRating(), 0);
		}
		// The result page keeps the keyword in its own search field.
		assertEquals("星", text(result, R.id.search));
	}

	@Test
	public void resultsPageSearchesANewKeyword() {
		final KeySearchResult first = search("星");
		setText(first, "壁纸");
		first.findViewById(R.id.search_btn).performClick();
		// nextPage tells the second result page from the first by identity, since both are
		// KeySearchResult.
		KeySearchResult second = nextPage(KeySearchResult.class);
		assertEquals("壁纸", text(second, R.id.search));
		ListView list = list(second);
		assertEquals(matches("壁纸").size(), rowCount(list));
		// Every match for this keyword is expected to be a picture, so each row carries the
		// KIND[4] label.
		for (int i = 0; i < rowCount(list); i++)
			assertTrue(texts(list.getAdapter().getView(i, null, list)).contains("图片"));
	}

	@Test
	public void emptyKeywordIsRefusedWithoutARequest() {
		Search search = searchTab();
		// Taken before the click so assertSame can prove no new request model was built for the
		// empty keyword.
		Object model = KeySearchConnect.pageModel;
		search.findViewById(R.id.search_btn).performClick();
		// Runs pending main-looper work so the refusal dialog is shown before it is read.
		idle();
		assertEquals("输入不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertSame(model, KeySearchConnect.pageModel);
		assertFalse(page(main) instanceof KeySearchResult);
	}

	@Test
	public void resultOpensTheScreenOfItsKind() throws Exception {
		KeySearchResult result = search("星");
		ListView list = list(result);
		for (int i = 0; i < 6; i++) {
			StubData.Item item = matches("星").get(i);
			tap(list, i);
			// Searched results use SCREEN by type, so a picture opens BigImage here rather than
			// ResourceDetail.
			Activity shown = nextPage(SCREEN[item.type]);
			assertOpened(shown, item, true);
			// Returns to the result list so the next pass taps the same ListView.
			back();
		}
	}

	@Test
	public void guestTappingAFavouritesTypeIsAskedToLogInAndYesOpensLogin() {
		ShoucangMenu menu = favouritesTab();
		// No logIn() has run, so the first menu row triggers the login question.
		tap(list(menu), 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还没有登录，是否现在登录？", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		nextPage(Login.class);
	}

	@Test
	public void userTypeRowListsThatTypesFavouritesWithAFooter() {
		// Items 101 to 111 give eleven favourites in the kind shown by menu row 1, and 201 one
		// outside it; ten rows means 201 is filtered out and only the first page of ten is shown.
		long user = logIn();
		for (int id = 101; id <= 111; id++)
			ShoucangConnect.addConnect(user, "" + id, "1");
		ShoucangConnect.addConnect(user, "201", "1");
		Shoucang list = openFavourites(1);
		ListView rows = list(list);
		assertEquals(10, rowCount(rows));
		// newest first
		assertEquals("钢铁之心 ", texts(rows.getAdapter().getView(8, null, rows)).get(0));
		// The footer reads shown/total, here 10/11; a rowCount of 10 puts it at adapter position
		// 10, which the next tap hits.
		assertEquals("显示下(10)条\n10/11", footerText(rows));
		tap(rows, 10);
		waitForRows(rows, 11);
		assertEquals(0, rows.getFooterViewsCount());
		// The eleventh row, at position 10, is the oldest favourite, item 101.
		assertEquals("星海少年 ", texts(rows.getAdapter().getView(10, null, rows)).get(0));
	}

	@Test
	public void deleteInEditModeRemovesTheFavouritesAtTheStandInAndFromTheList() {
		long user = logIn();
		ShoucangConnect.addConnect(user, "201", "1");
		ShoucangConnect.addConnect(user, "202", "1");
		ShoucangConnect.addConnect(user, "203", "1");
		// Newest first, rows 0 and 1 are items 203 and 202, so deleting both leaves 201.
		Shoucang page = openFavourites(2);
		ListView rows = list(page);
		editButton(page).performClick();
		View row = rows.getAdapter().getView(0, null, rows);
		// Edit mode swaps the row's right-hand view for a delete button.
		assertEquals(View.VISIBLE, row.findViewById(R.id.delete).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.right).getVisibility());
		// the first two rows, the second tapped before the first reply
		row.findViewById(R.id.delete).performClick();
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.delete).performClick();
		// Both deletes must land even though the second was sent before the first answer arrived.
		waitForRows(rows, 1);
		waitFor(() -> "删除收藏成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertEquals("星空物语 ", texts(rows.getAdapter().getView(0, null, rows)).get(0));
		// Read straight from STUB's list, not through the app, so this checks what the backend
		// kept.
		assertEquals(List.of(201), favouritesAtStandIn(user));
	}

	@Test
	public void cancelLeavesEditMode() throws Exception {
		long user = logIn();
		ShoucangConnect.addConnect(user, "301", "1");
		Shoucang page = openFavourites(3);
		ListView rows = list(page);
		android.widget.Button edit = editButton(page);
		assertEquals("编辑", edit.getText().toString());
		edit.performClick();
		assertEquals("取消", edit.getText().toString());
		// in edit mode a row tap opens nothing
		tap(rows, 0);
		idle();
		// assertSame rather than nextPage, since no page is expected to open.
		assertSame(page, page(main));
		edit.performClick();
		assertEquals("编辑", edit.getText().toString());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals(View.GONE, row.findViewById(R.id.delete).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.right).getVisibility());
		tap(rows, 0);
		// Item 301 is opened as a magazine through a favourites row, hence searched is false.
		assertOpened(nextPage(MagazineView.class), STUB.item(301), false);
	}

	// ---- rules ----

	@Test
	public void keywordCheckRefusesOnlyAnEmptyField() {
		Search search = searchTab();
		// Only an empty field is refused: three blanks pass through unchanged to the intent extra
		// and to the request model.
		setText(search, "   ");
		search.findViewById(R.id.search_btn).performClick();
		KeySearchResult result = nextPage(KeySearchResult.class);
		assertEquals("   ", result.getIntent().getStringExtra("keyword"));
		assertEquals("   ", KeySearchConnect.pageModel.getValue("keyword"));
	}

	@Test
	public void favouriteRowsRouteByKindAndAPictureOpensItsResourcePage() throws Exception {
		long user = logIn();
		List<StubData.Item> items = matches("星");
		for (StubData.Item item : items)
			ShoucangConnect.addConnect(user, "" + item.id, item.type <= 3 ? "1" : "2");
		ShoucangMenu menu = favouritesTab();
		for (StubData.Item item : items) {
			tap(list(menu), MENU_ROW[item.type]);
			Shoucang page = nextPage(Shoucang.class);
			assertEquals(1, rowCount(list(page)));
			tap(list(page), 0);
			// A picture opened from favourites goes to ResourceDetail instead of BigImage.
			Class<? extends Activity> screen = item.type == 4 ? ResourceDetail.class : SCREEN[item.type];
			assertOpened(nextPage(screen), item, false);
			// Brings tab 2 back to its first page so the next pass taps the favourites menu again.
			main.getmTabHost().goHome(2);
		}
	}

	@Test
	public void footerShowsTheRecordCountAddsTheNextPageAndStopsAtTheLast() throws InterruptedException {
		// the stand-in trims the keyword, so a blank one matches every item
		KeySearchResult result = search(" ");
		ListView list = list(result);
		int total = STUB.items.size();
		assertEquals(10, rowCount(list));
		for (int shown = 10; shown < total; shown += 10) {
			// The footer always offers ten more; with 25 items it reads 10/25, then 20/25, and the
			// last tap loads only the final 5.
			assertEquals("显示下(10)条\n" + shown + "/" + total, footerText(list));
			tap(list, shown);
			// the stand-in answers once this is left: the request starts, the list is measured
			synchronized (STUB) {
				idle();
				list.requestLayout();
				list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
			}
			// the next page is parsed off the main thread; the shown list lays out unchanged
			long deadline = System.currentTimeMillis() + 60000;
			// The parsed rows land in KeySearchConnect.datas off the main thread, so this polls
			// them with a sixty-second limit instead of idling the looper.
			while (KeySearchConnect.datas.size() < Math.min(shown + 10, total)) {
				assertTrue("timed out", System.currentTimeMillis() < deadline);
				Thread.sleep(10);
			}
			list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
			waitForRows(list, Math.min(shown + 10, total));
		}
		// Row 19 matching STUB.items.get(19) shows that results keep the data's order across
		// pages; the data must hold at least twenty items.
		assertEquals(STUB.items.get(19).name, texts(list.getAdapter().getView(19, null, list)).get(0));
		assertEquals(0, list.getFooterViewsCount());
		// exactly one full page of favourites: no footer at all
		long user = logIn();
		for (int id = 601; id <= 610; id++)
			ShoucangConnect.addConnect(user, "" + id, "2");
		ListView rows = list(openFavourites(6));
		assertEquals(10, rowCount(rows));
		// A footer appears only when more records exist than are shown, so exactly ten favourites
		// give none.
		assertEquals(0, rows.getFooterViewsCount());
	}

	// ---- helpers ----

	private Search searchTab() {
		start();
		// The click is handled through the main looper, so idle() runs before the root is
		// returned.
		main.findViewById(R.id.tab_search).performClick();
		idle();
		return searchRoot;
	}

	private KeySearchResult search(String keyword) {
		Search search = searchTab();
		setText(search, keyword);
		search.findViewById(R.id.search_btn).performClick();
		return nextPage(KeySearchResult.class);
	}

	private ShoucangMenu favouritesTab() {
		start();
		main.findViewById(R.id.tab_benko).performClick();
		idle();
		return menuRoot;
	}

	/** Opens the app once a test; the tab roots are kept, as their views stay after a page opens. */
	private void start() {
		if (main != null)
			return;
		main = launch(false);
		// Tab roots are fetched by their tab index as a string: "1" for search, "2" for
		// favourites.
		searchRoot = (Search) manager(main).getActivity("1");
		menuRoot = (ShoucangMenu) manager(main).getActivity("2");
	}

	private Shoucang openFavourites(int type) {
		// Maps the item type to its favourites menu row, for example type 6 to row 3.
		tap(list(favouritesTab()), MENU_ROW[type]);
		return nextPage(Shoucang.class);
	}

	/** Item ids of the user's favourites at the stand-in. */
	private static List<Integer> favouritesAtStandIn(long user) {
		List<Integer> out = new ArrayList<Integer>();
		for (StubData.Favourite f : STUB.favourites)
			if (f.userId == user)
				out.add(f.itemId);
		return out;
	}

	private void assertOpened(Activity shown, StubData.Item item, boolean searched) throws Exception {
		// For pages opened from favourites, ResourceDetail is accepted for any type, as well as
		// the kind's own screen.
		assertTrue(SCREEN[item.type].isInstance(shown) || !searched && shown instanceof ResourceDetail);
		if (item.type == 1 || item.type == 2) {
			// Types 1 and 2 are checked through the detail that CartoonConnect loaded, not through
			// the intent.
			assertEquals(item.id, CartoonConnect.cartoonDetail.getId());
		} else if (item.type == 3) {
			assertEquals(item.id, shown.getIntent().getIntExtra("id", 0));
			assertEquals(item.name, shown.getIntent().getStringExtra("name"));
		} else if (item.type == 4 && searched) {
			// the full picture: the cover's path without "sl_"
			File full = new File("stubs/media" + item.slPath.replace("sl_", ""));
			// Types 5 and 6, and pictures opened from favourites, fall through to the else branch
			// and are checked through ResourceConnect's detail.
			assertArrayEquals(Files.readAllBytes(full.toPath()), shown.getIntent().getByteArrayExtra("imageData"));
		} else {
			assertEquals(item.id, ResourceConnect.resourceDetail.getId());
		}
	}

	private List<StubData.Item> matches(String keyword) {
		List<StubData.Item> out = new ArrayList<StubData.Item>();
		for (StubData.Item i : STUB.items)
			if (i.name.contains(keyword.trim()))
				out.add(i);
		return out;
	}

	/** Waits for a new page of class c in the current tab. */
	private <T extends Activity> T nextPage(final Class<T> c) {
		// Captured first so a page of the same class as the current one still counts as new.
		final Activity before = page(main);
		waitFor(() -> page(main) != before && c.isInstance(page(main)));
		return c.cast(page(main));
	}

	private void back() {
		// The key goes straight to HuijuMain.onKeyDown, whose tab stack decides between going back
		// and the exit dialog.
		main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
				new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		idle();
	}

	private static ListView list(Activity page) {
		return (ListView) page.findViewById(R.id.result_list);
	}

	private static int rowCount(ListView list) {
		// The adapter count includes any footer row, so it is taken off here.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static void waitForRows(final ListView list, final int n) {
		waitFor(() -> rowCount(list) == n);
	}

	private static String footerText(ListView list) {
		ListAdapter a = list.getAdapter();
		// Assumes a footer is present: the last adapter position is read as the footer, and its
		// first text is returned.
		return texts(a.getView(a.getCount() - 1, null, list)).get(0);
	}

	private static void tap(ListView list, int position) {
		ListAdapter a = list.getAdapter();
		// A fresh row view is built for the position, and the adapter's own item id is passed to
		// the click listener.
		list.performItemClick(a.getView(position, null, list), position, a.getItemId(position));
	}

	private static android.widget.Button editButton(Activity page) {
		// The edit and cancel button is the first child of the page's expand_btn_bar.
		return (android.widget.Button) ((ViewGroup) page.findViewById(R.id.expand_btn_bar)).getChildAt(0);
	}

	private static void setText(Activity page, String s) {
		((EditText) page.findViewById(R.id.search)).setText(s);
	}

	private static String text(Activity page, int id) {
		return ((EditText) page.findViewById(id)).getText().toString();
	}

	private static void idle() {
		// Runs only main-looper tasks that are due; work on other threads still has to be waited
		// for.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
