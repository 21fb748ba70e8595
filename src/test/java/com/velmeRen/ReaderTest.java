/*
 * Drives the app under Robolectric from the home screen into the comic reader and the magazine
 * reader, acting as a user would with taps, drags and menu dialogs, then checks the shown text and
 * bitmaps and the bookmark and favourite records held in STUB. Each test first calls openReader or
 * openMagazine: these optionally log in, launch the main activity into `main`, tap a home icon,
 * wait for the channel page and open its first entry. The helpers read `main` and `detailView`, so
 * they are only meaningful after that navigation has run. After each action the main looper is
 * drained with idle(), and waitFor is used where the result appears only later.
 */
package com.velmeRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmeRen.logic.CartoonConfig;
import com.velmeRen.logic.UserConnect;
import com.velmeRen.stub.StubData;
import com.velmeRen.ui.CartoonDetail;
import com.velmeRen.ui.ComicChannel2;
import com.velmeRen.ui.ComicView2;
import com.velmeRen.ui.HuijuMain;
import com.velmeRen.ui.Login;
import com.velmeRen.ui.MagazineChannel;
import com.velmeRen.ui.MagazineView;
import com.velmeRen.view.HuijuActivity;
import com.velmeRen.view.MySpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

/** The comic page reader (ComicView2 and its MySpinner menu) and the magazine reader. */
public class ReaderTest extends AppTestBase {
	/**
	 * Item ids matched against a favourite's itemId in favourite(), one for the promoted comic and
	 * one for the first magazine.
	 */
	private static final int COMIC = 101, MAGAZINE = 301;
	/**
	 * Set by channel() in every test; page(main) and shown(main) read the current page from it.
	 */
	private HuijuMain main;
	/**
	 * Recorded by openReader just before Read is pressed, so the back-button test can check that
	 * the very same detail view returns.
	 */
	private View detailView;

	@Test
	public void readerShowsThePartsPagesAndTurnsThemBySwipe() {
		ComicView2 reader = openReader(false);
		// The counter reads current page/total; the first part opened has three pages.
		assertEquals("1/3", count(reader));
		assertEquals(0xFFDC1E1E, pixel(reader)); // page1.png from the stand-in, not nopic
		// A leftward drag (negative dx) turns to the next page.
		swipe(reader, -200);
		assertEquals("2/3", count(reader));
		assertEquals(0xFF1EAA1E, pixel(reader)); // page2.png
		swipe(reader, 200);
		assertEquals("1/3", count(reader));
		reader.findViewById(R.id.comic_back).performClick();
		assertSame(detailView, shown(main));
	}

	@Test
	public void readerStopsAtTheFirstAndLastPage() {
		ComicView2 reader = openReader(false);
		swipe(reader, 200);
		// A rightward drag on page 1 is refused with a message, and the counter stays the same.
		assertEquals("已经是第一页", said());
		assertEquals("1/3", count(reader));
		// From page 1, two leftward drags reach 3/3 and the third is refused.
		swipe(reader, -200);
		swipe(reader, -200);
		swipe(reader, -200);
		assertEquals("已经是最后一页", said());
		assertEquals("3/3", count(reader));
	}

	@Test
	public void choosingAnEpisodeOpensThatPart() {
		ComicView2 reader = openReader(false);
		menu(reader, MySpinner.MENU);
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("第2集", list.getListView().getAdapter().getItem(1));
		// Choosing an episode opens a fresh ComicView2, so waitForNewReader must tell it apart
		// from the old instance.
		shadowOf(list).clickOnItem(1);
		// part 1012: page3.png, page1.png ("partId " with a space gave the first part)
		ComicView2 second = waitForNewReader(reader);
		assertEquals("1/2", count(second));
		assertEquals(0xFF1E3CDC, pixel(second));
	}

	@Test
	public void addBookmarkKeepsThePageOnceAndSaysSoTheSecondTime() {
		// Logged in, because adding a bookmark requires a user.
		ComicView2 reader = openReader(true);
		swipe(reader, -200);
		menu(reader, MySpinner.ADD_BOOKMARK);
		assertEquals("添加书签成功", said());
		// A second add on the same page only reports that the bookmark exists, and the store still
		// holds one entry for the user.
		menu(reader, MySpinner.ADD_BOOKMARK);
		assertEquals("你已经添加了书签", said());
		// Counts only this user's bookmarks: exactly one, on part 1011, whose name ends with page
		// 2.
		int n = 0;
		for (StubData.BookMark b : STUB.bookmarks)
			if (b.userId == UserConnect.user.getUserId()) {
				n++;
				assertEquals(1011, b.partId);
				assertTrue(b.name, b.name.endsWith("第2页"));
			}
		assertEquals(1, n);
	}

	@Test
	public void bookmarkListOpensThePageItsNameGivesAndABookmarkAddedThereNamesIt() {
		ComicView2 reader = openReader(true);
		swipe(reader, -200);
		menu(reader, MySpinner.ADD_BOOKMARK);
		assertEquals("添加书签成功", said());
		// Back on page 1 before opening the list, so reopening at 2/3 proves the page comes from
		// the bookmark name and not from the current reader.
		swipe(reader, 200);
		menu(reader, MySpinner.BOOKMARK);
		AlertDialog list = waitForList();
		// "星海少年 第1话 出航 第2页": the number after the last 第
		assertEquals("星海少年 第1话 出航 第2页", list.getListView().getAdapter().getItem(0));
		shadowOf(list).clickOnItem(0);
		ComicView2 opened = waitForNewReader(reader);
		// A name ending "第2页" gives page 2 of 3.
		assertEquals("2/3", count(opened));
		// the user's bookmark is dropped at the stand-in, then added again from the page shown
		long user = UserConnect.user.getUserId();
		// Removing the user's entries lets the next add succeed instead of reporting a duplicate;
		// the new name must again say page 2, showing that the reopened reader knows which page it
		// shows.
		STUB.bookmarks.removeIf(b -> b.userId == user);
		menu(opened, MySpinner.ADD_BOOKMARK);
		assertEquals("添加书签成功", said());
		for (StubData.BookMark b : STUB.bookmarks)
			if (b.userId == user)
				assertTrue(b.name, b.name.endsWith("第2页"));
	}

	@Test
	public void addToFavouritesFromTheReader() {
		ComicView2 reader = openReader(true);
		menu(reader, MySpinner.COLLECT);
		assertEquals("添加收藏成功", said());
		assertTrue(favourite(COMIC));
	}

	@Test
	public void autoPlayTurnsAtTheDefaultIntervalUntilADoubleTap() {
		ComicView2 reader = openReader(false);
		// Taken before autoplay starts, so the first turn must come at least 2000 ms later, the
		// two-second default checked in the interval test.
		long t = System.currentTimeMillis();
		menu(reader, MySpinner.AUTOPLAY);
		// chosen again while it runs: still one page a turn
		menu(reader, MySpinner.AUTOPLAY);
		waitFor(() -> !"1/3".equals(count(reader)));
		assertEquals("2/3", count(reader));
		assertTrue(System.currentTimeMillis() - t >= 2000);
		// No further turn within 600 ms of the first, so choosing autoplay twice did not add a
		// second timer.
		sleep(600);
		idle();
		assertEquals("2/3", count(reader));
		// The double tap clears the static MySpinner.flag, and 2600 ms later the page has still
		// not turned.
		doubleTap(reader);
		assertTrue(!MySpinner.flag);
		sleep(2600);
		assertEquals("2/3", count(reader));
	}

	@Test
	public void intervalSettingIsSavedAndShownNextTimeWithTwoByDefault() {
		ComicView2 reader = openReader(false);
		// null means no interval has been saved yet, while the dialog still offers 2.
		assertEquals(null, new CartoonConfig(reader).getTime());
		menu(reader, MySpinner.SETPLAY);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText time = (EditText) dialog.findViewById(R.id.time_input);
		assertEquals("2", time.getText().toString());
		time.setText("5");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// A fresh CartoonConfig reads the saved value, so the setting outlasts the dialog.
		assertEquals(Integer.valueOf(5), new CartoonConfig(reader).getTime());
		menu(reader, MySpinner.SETPLAY);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("5", ((EditText) dialog.findViewById(R.id.time_input)).getText().toString());
	}

	@Test
	public void savePictureWritesAJpegUnderBenkoImage() {
		ComicView2 reader = openReader(false);
		File dir = new File("/sdcard/benko/image");
		// Files from earlier runs are listed first and removed from the later listing, so only the
		// file written by this action is counted.
		List<String> before = dir.exists() ? Arrays.asList(dir.list()) : new ArrayList<String>();
		menu(reader, MySpinner.SAVEPHOTO);
		assertEquals("保存图片成功", said());
		List<String> added = new ArrayList<String>(Arrays.asList(dir.list()));
		added.removeAll(before);
		assertEquals(1, added.size());
		assertTrue(added.get(0).endsWith(".jpg"));
		// The new file must decode as an image 64 pixels wide.
		assertEquals(64, BitmapFactory.decodeFile(new File(dir, added.get(0)).getPath()).getWidth());
	}

	@Test
	@Config(shadows = Wallpaper.class)
	public void setAsWallpaper() {
		ComicView2 reader = openReader(false);
		menu(reader, MySpinner.SETTABLE);
		assertEquals("设置壁纸成功", said());
		// assertSame requires the exact bitmap object on screen to have been passed to setBitmap.
		assertSame(shownBitmap(reader), Wallpaper.set);
	}

	/** Robolectric's own WallpaperManager shadow needs SDK 36 classes; this one keeps the bitmap. */
	@Implements(WallpaperManager.class)
	public static class Wallpaper {
		/**
		 * Static so the test can read it without the manager instance; it holds the last bitmap
		 * passed in and is not reset between tests.
		 */
		static Bitmap set;

		@Implementation
		protected void setBitmap(Bitmap bitmap) {
			set = bitmap;
		}
	}

	@Test
	public void aGuestIsAskedToLogInForBookmarksAndFavourites() {
		ComicView2 reader = openReader(false);
		menu(reader, MySpinner.ADD_BOOKMARK);
		// The negative answer declines each prompt, leaving the reader open for the next menu
		// choice; the last prompt is answered through said(), after which the Login page must
		// appear.
		assertEquals("您暂时还未登录，不能添加书签，是否现在登录？", said(AlertDialog.BUTTON_NEGATIVE));
		menu(reader, MySpinner.BOOKMARK);
		assertEquals("您暂时还未登录，不能查看书签列表，是否现在登录？", said(AlertDialog.BUTTON_NEGATIVE));
		menu(reader, MySpinner.COLLECT);
		assertEquals("您暂时还未登录，不能添加收藏夹，是否现在登录？", said());
		waitForPage(main, Login.class);
	}

	@Test
	public void magazineTurnsPagesWhilePagesRemain() {
		MagazineView mag = openMagazine(false);
		assertEquals("1/3", text(mag, R.id.page));
		assertEquals("本期封面故事：星海少年。", text(mag, R.id.part_first_para));
		assertEquals(View.VISIBLE, mag.findViewById(R.id.part_first_image).getVisibility());
		// last_page is the previous-page button, and page 1 refuses it.
		mag.findViewById(R.id.last_page).performClick();
		assertEquals("亲,已经是第一页了", said());
		mag.findViewById(R.id.next_page).performClick();
		// Turning a magazine page shows its result only later, so the counter is polled.
		waitFor(() -> "2/3".equals(text(mag, R.id.page)));
		assertEquals("读者来信。", text(mag, R.id.part_first_para));
		// Page 2 has no first image, so that view is hidden with GONE.
		assertEquals(View.GONE, mag.findViewById(R.id.part_first_image).getVisibility());
		mag.findViewById(R.id.next_page).performClick();
		waitFor(() -> "3/3".equals(text(mag, R.id.page)));
		mag.findViewById(R.id.next_page).performClick();
		assertEquals("亲,已经是最后一页了", said());
		mag.findViewById(R.id.last_page).performClick();
		waitFor(() -> "2/3".equals(text(mag, R.id.page)));
	}

	@Test
	public void magazineMenuCollectsAndShares() {
		MagazineView mag = openMagazine(true);
		// Row 0 adds to favourites and row 1 shares.
		magazineMenu(mag, 0);
		waitFor(() -> favourite(MAGAZINE));
		magazineMenu(mag, 1);
		// Sharing starts an SMS activity whose body begins with the magazine's title.
		Intent share = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", share.getType());
		assertTrue(share.getStringExtra("sms_body").startsWith("<<星周刊>>"));
	}

	@Test
	public void magazineMenuAsksAGuestToLogIn() {
		MagazineView mag = openMagazine(false);
		magazineMenu(mag, 0);
		assertEquals("您暂时还未登录，不能添加收藏夹，是否现在登录？", said(AlertDialog.BUTTON_NEGATIVE));
		magazineMenu(mag, 1);
		assertEquals("您暂时还未登录，不能分享给好友，是否现在登录？", said());
	}

	// ---- getting there ----

	/** Home -> comic channel -> first promoted comic -> read. */
	private ComicView2 openReader(boolean loggedIn) {
		// Home icon 2 is the comic channel.
		HuijuActivity channel = channel(loggedIn, ComicChannel2.class, 2);
		AdapterView<?> promoted = (AdapterView<?>) channel.findViewById(R.id.popularizes);
		// Clicks the row at position 0 with a null view and id 0, which is enough for the item
		// listener.
		promoted.performItemClick(null, 0, 0);
		CartoonDetail detail = waitForPage(main, CartoonDetail.class);
		assertEquals("星海少年", text(detail, R.id.commic_name));
		detailView = shown(main);
		detail.findViewById(R.id.readBtn).performClick();
		return waitForPage(main, ComicView2.class);
	}

	/** Home -> magazine channel -> first magazine. */
	private MagazineView openMagazine(boolean loggedIn) {
		HuijuActivity channel = channel(loggedIn, MagazineChannel.class, 4);
		AdapterView<?> list = (AdapterView<?>) channel.findViewById(R.id.magazineList);
		list.performItemClick(null, 0, 0);
		return waitForPage(main, MagazineView.class);
	}

	/** Taps home icon i (2 comics, 4 magazines) as a finger does, on its centre. */
	private <T extends HuijuActivity> T channel(boolean loggedIn, Class<T> c, int i) {
		// Logging in before launch means the main activity starts with the user already set.
		if (loggedIn)
			logIn();
		main = launch(false);
		tapHomeIcon(main, i);
		return waitForPage(main, c);
	}

	private ComicView2 waitForNewReader(final ComicView2 old) {
		// A reader must be shown that is not the old one; checking the type alone would return the
		// old reader at once.
		waitFor(() -> page(main) instanceof ComicView2 && page(main) != old);
		return (ComicView2) page(main);
	}

	// ---- the user's actions ----

	/** Taps the menu button, picks row `item` and confirms. */
	private static void menu(ComicView2 reader, int item) {
		// The menu dialog must have 8 rows and the given title; `item` is a MySpinner constant
		// used as the row index.
		reader.findViewById(R.id.comic_menu).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup rows = (ViewGroup) shadowOf(dialog).getView();
		assertEquals(8, rows.getChildCount());
		assertEquals("功能菜单", shadowOf(dialog).getTitle().toString());
		rows.getChildAt(item).performClick();
		// After the row is chosen, the positive button confirms it, and idle() runs the work that
		// this posts.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static void magazineMenu(MagazineView mag, int item) {
		mag.findViewById(R.id.magazine_menu).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Checks the row label before clicking it, so a reordered menu fails here instead of doing
		// the wrong action.
		assertEquals(item == 0 ? "添加收藏" : "分享", dialog.getListView().getAdapter().getItem(item));
		shadowOf(dialog).clickOnItem(item);
		idle();
	}

	/** A horizontal drag over the page: left (dx < 0) is the next page, right the previous. */
	private static void swipe(ComicView2 reader, float dx) {
		View image = reader.findViewById(R.id.image);
		long t = SystemClock.uptimeMillis();
		// Press at (300,300), lift 100 ms later moved by dx horizontally only, sent straight to
		// the page image.
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300 + dx, 300, 0));
		idle();
	}

	private static void doubleTap(ComicView2 reader) {
		View image = reader.findViewById(R.id.image);
		long t = SystemClock.uptimeMillis();
		// Two 50 ms taps at the same point, 150 ms apart, form the double tap; no idle() follows,
		// so the caller's checks run right after.
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, 200, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 200, 200, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 200, 200, 0));
	}

	// ---- what the screen shows ----

	private static String count(ComicView2 reader) {
		return text(reader, R.id.comic_text);
	}

	private static Bitmap shownBitmap(ComicView2 reader) {
		return ((BitmapDrawable) ((ImageView) reader.findViewById(R.id.image)).getDrawable()).getBitmap();
	}

	private static int pixel(ComicView2 reader) {
		// The colour at (10,10) tells which page image is shown.
		return shownBitmap(reader).getPixel(10, 10);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static AlertDialog waitForList() {
		// The bookmark list is loaded before its dialog appears, so this waits until a dialog with
		// a list view exists.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static boolean favourite(int item) {
		// True only if an entry matches both the current user and the item id.
		for (StubData.Favourite f : STUB.favourites)
			if (f.userId == UserConnect.user.getUserId() && f.itemId == item)
				return true;
		return false;
	}

	private static void idle() {
		// Runs every task currently queued on the main looper.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static void sleep(long ms) {
		try {
			// Real time passes so delayed messages become due; the idle() that follows then runs
			// them. An interrupt is rethrown unchecked.
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		idle();
	}
}
