/*
 * Walks from the home icons into each detail page as a user does, checking what the page shows,
 * the intents it starts and what it changes in STUB. openApp launches the app and records the
 * current tab page in last; next() waits for a page that differs from last and is of the wanted
 * class, then moves last forward, so a page reached again is accepted only as a new instance. The
 * channel() and open() helpers chain icon taps, row lookup by visible name and next(). Tests that
 * alter STUB records restore them in finally blocks, and helpers that read or add to STUB's lists
 * hold its lock.
 */
package com.velmeRen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velmeRen.logic.BookmarkConnect;
import com.velmeRen.logic.CartoonConnect;
import com.velmeRen.logic.MagazineIndexConnect;
import com.velmeRen.logic.PictrueChannelConnect;
import com.velmeRen.logic.RingChannelConnect;
import com.velmeRen.stub.StubData;
import com.velmeRen.ui.BigImage;
import com.velmeRen.ui.CartoonCommentList;
import com.velmeRen.ui.CartoonDetail;
import com.velmeRen.ui.ComicChannel2;
import com.velmeRen.ui.ComicView2;
import com.velmeRen.ui.GameChannel;
import com.velmeRen.ui.GameDetail;
import com.velmeRen.ui.HuijuMain;
import com.velmeRen.ui.Login;
import com.velmeRen.ui.MagazineChannel;
import com.velmeRen.ui.MagazineView;
import com.velmeRen.ui.PublishComment;
import com.velmeRen.ui.ResourceDetail;
import com.velmeRen.ui.RingChannel;
import com.velmeRen.ui.TransparentBigImage;
import com.velmeRen.ui.VideoChannel;
import com.velmeRen.ui.VideoDetail;
import com.velmeRen.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Detail pages, their comments and publishing, reached from the home page as a user does. */
public class DetailTest extends AppTestBase {
	/**
	 * Icon indices in the order homeIcon lists them.
	 */
	static final int RING = 0, GAME = 1, COMIC = 2, VIDEO = 3, MAGAZINE = 4;
	private static int seq;
	HuijuMain main;
	/**
	 * The tab page seen by the last next(); the next page is told apart from it by identity.
	 */
	Activity last;

	@Before
	public void openApp() {
		main = launch(false);
		last = page(main);
	}

	@Test
	public void comicDetailShowsTheComicAndOpensReaderBookmarksFavouritesCommentAndShare() {
		StubData.Item item = STUB.item(101);
		String intro = item.introduction;
		String longIntro = "少年驾船横渡星海的冒险故事，一路上他结识了许多伙伴，也遇到了强大的敌人。";
		// The longer introduction is set only while the page loads, and restored in finally
		// whether or not opening succeeded.
		synchronized (STUB) { item.introduction = longIntro; }
		CartoonDetail opened;
		try {
			opened = open(COMIC, ComicChannel2.class, R.id.Hot_Result_list, "星海少年", CartoonDetail.class);
		} finally {
			synchronized (STUB) { item.introduction = intro; }
		}
		final CartoonDetail d = opened;
		assertEquals("漫画内容", text(d, R.id.title_middle_message));
		assertEquals("星海少年", text(d, R.id.commic_name));
		assertEquals("画师甲", text(d, R.id.author));
		assertEquals("(" + item.clickNum + ")", text(d, R.id.click_lv));
		// The page shows the first 29 characters and appends "...", so the expected text is built
		// the same way from longIntro.
		assertEquals(longIntro.substring(0, 29) + "...", text(d, R.id.introduction));
		assertEquals(5f, ((RatingBar) d.findViewById(R.id.hj_integer)).getRating(), 0);
		// The cover is fetched asynchronously; the wait holds until a bitmap replaces the
		// placeholder.
		waitFor(() -> ((ImageView) d.findViewById(R.id.video)).getDrawable() instanceof BitmapDrawable);
		AdapterView<?> parts = (AdapterView<?>) d.findViewById(R.id.total_parts);
		assertEquals(Arrays.asList("第1话 出航", "第2话 风暴"), rows(parts, R.id.part_name));

		click(d, R.id.readBtn);
		// The read button and a tap on the first part both open the reader at part 1011; back()
		// returns to the detail page between them.
		assertEquals("1011", next(ComicView2.class).getIntent().getStringExtra("partId"));
		back();
		tapRow(parts, 0);
		assertEquals("1011", next(ComicView2.class).getIntent().getStringExtra("partId"));
		back();

		long user = logIn();
		// Once logged in, the second part raises no dialog and the detail page stays shown.
		tapRow(parts, 1);
		assertFalse(dialogShowing());
		assertSame(d.getWindow().getDecorView(), shown(main));

		// The bookmark is stored directly through the logic, so the dialog has one entry, labelled
		// with name, part and page.
		assertTrue(BookmarkConnect.addConnect("101", "1011", "101102", user));
		click(d, R.id.bookmarkBtn);
		waitFor(() -> dialogShowing());
		AlertDialog marks = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("星海少年 第1话 出航 第2页", shadowOf(marks).getItems()[0].toString());
		shadowOf(marks).clickOnItem(0);
		// Choosing the bookmark opens the reader at its page 2.
		assertEquals(2, next(ComicView2.class).getIntent().getIntExtra("pageNum", 0));
		back();

		click(d, R.id.collectionBtn);
		assertEquals("添加收藏成功", said());
		click(d, R.id.collectionBtn);
		assertEquals("已经收藏过该项", said());
		// The second add is refused, so STUB holds exactly one favourite for the pair.
		assertEquals(1, favourites(user, 101));

		click(d, R.id.commentBtn);
		assertEquals("星海少年", text(next(PublishComment.class), R.id.name));
		back();

		titleButton(d).performClick();
		// The share intent is started from the host activity, so it is read from main's shadow.
		Intent sms = host().getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertTrue(sms.getStringExtra("sms_body").startsWith("<<星海少年>>"));
	}

	@Test
	public void videoDetailHandsThePartsVideoToThePlayerAndCountsTheRead() {
		StubData.Item item = STUB.item(201);
		long reads = item.readNum;
		VideoChannel channel = channel(VIDEO, VideoChannel.class);
		VideoDetail d = open(channel, R.id.Hot_Result_list, "星空物语", VideoDetail.class);
		assertEquals("动画内容", text(d, R.id.title_middle_message));
		assertEquals("动画社", text(d, R.id.author));
		assertEquals("(" + reads + ")", text(d, R.id.view_lv));
		click(d, R.id.readBtn);
		// The player is started for a result; the intent carries the 3gp type and the full address
		// of the part's video.
		Intent play = host().getNextStartedActivityForResult().intent;
		assertEquals("video/3gp", play.getType());
		assertEquals(STUB.service() + "/video.3gp", play.getDataString());
		// The read count goes up asynchronously after playback starts, so the test waits for it.
		waitFor(() -> item.readNum == reads + 1);

		StubData.Part part = STUB.partsOf(202).get(0);
		// With the path emptied, the second video has no video to play; the path is restored in
		// finally.
		synchronized (STUB) { part.videoPath = ""; }
		try {
			back();
			VideoDetail none = open(channel, R.id.Hot_Result_list, "小猫钓鱼", VideoDetail.class);
			click(none, R.id.readBtn);
			assertEquals("该动漫未上传视频", said());
		} finally {
			synchronized (STUB) { part.videoPath = "/video.3gp"; }
		}
	}

	@Test
	public void ringDetailPlaysTheRingUntilTappedAgainLeftOrTabSwitchedAndDownloadsItOnce() throws Exception {
		StubData.Item item = STUB.item(501);
		long before = item.downLoadNum;
		RingChannel channel = channel(RING, RingChannel.class);
		click(channel, R.id.category2_i);
		// Switching to the ring category reloads the list, so the test waits until
		// RingChannelConnect.datas is set again.
		waitFor(() -> RingChannelConnect.datas != null); // the ring list is loaded anew
		ResourceDetail d = open(channel, R.id.Hot_Ring_list, "星星点灯", ResourceDetail.class);
		assertEquals("铃声内容", text(d, R.id.title_middle_message));
		assertEquals("星星点灯", text(d, R.id.resource_name));
		assertEquals(View.VISIBLE, d.findViewById(R.id.lavita).getVisibility());
		assertEquals(R.drawable.logo_music, resId(((ImageView) d.findViewById(R.id.video)).getDrawable()));

		// Registers the ring's address with ShadowMediaPlayer (60000 ms long, no preparation
		// delay) so the player can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STUB.service() + "/ring.wav"),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		Button play = titleButton(d);
		// music1 marks stopped and music2 marks playing; each tap toggles between them.
		assertEquals(R.drawable.music1, resId(play.getBackground()));
		play.performClick();
		assertTrue(ResourceDetail.myMediaPlayer.isPlaying());
		assertEquals(R.drawable.music2, resId(play.getBackground()));
		play.performClick();
		assertFalse(ResourceDetail.myMediaPlayer.isPlaying());
		assertEquals(R.drawable.music1, resId(play.getBackground()));
		play.performClick();
		// Switching tab stops the ring; after coming back it plays again, and leaving the page by
		// the title's left button stops it too.
		main.findViewById(R.id.tab_search).performClick();
		assertFalse(ResourceDetail.myMediaPlayer.isPlaying());
		main.findViewById(R.id.tab_home).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		play.performClick();
		assertTrue(ResourceDetail.myMediaPlayer.isPlaying());
		click(d, R.id.title_left_btn);
		assertFalse(ResourceDetail.myMediaPlayer.isPlaying());

		// myMediaPlayer is static and replaced when the page opens again, so the first player is
		// kept here to check its state.
		MediaPlayer first = ResourceDetail.myMediaPlayer;
		d = open(channel, R.id.Hot_Ring_list, "星星点灯", ResourceDetail.class);
		// the first screen's player is released, not left behind
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		click(d, R.id.downloadBtn);
		assertEquals("已经成功下载到SD卡", said());
		File ring = new File(Environment.getExternalStorageDirectory(), "benko/ring/ring.wav");
		// The saved file must match the bytes STUB serves for the ring.
		assertArrayEquals(Files.readAllBytes(new File("stubs/media/ring.wav").toPath()), Files.readAllBytes(ring.toPath()));
		assertEquals(before + 1, item.downLoadNum);
		// A second download finds the file on the card, says so and leaves the count unchanged.
		click(d, R.id.downloadBtn);
		assertEquals("SD卡已经存在该资源", said());
		assertEquals(before + 1, item.downLoadNum);

		long user = logIn();
		click(d, R.id.collectBtn);
		assertEquals("添加收藏成功", said());
		assertEquals(1, favourites(user, 501));
	}

	@Test
	public void gameDetailShowsTheGameDownloadsTheApkAndAsksToInstallIt() {
		StubData.Item item = STUB.item(601);
		long before = item.downLoadNum;
		GameChannel channel = channel(GAME, GameChannel.class);
		GameDetail d = open(channel, R.id.Hot_Result_list, "星际战机", GameDetail.class);
		// The player of this first screen, kept to check that opening the page again releases it.
		MediaPlayer player = GameDetail.myMediaPlayer;
		assertEquals("游戏内容", text(d, R.id.title_middle_message));
		assertEquals("星际战机", text(d, R.id.resource_name));
		// Version, price, developer, size, system requirement and download count, in that order,
		// with the count as it was before the download.
		assertEquals(Arrays.asList("1.0", "免费", "小游戏工作室", "1.2M", "Android 2.1+", "" + before),
				Arrays.asList(text(d, R.id.version), text(d, R.id.price), text(d, R.id.developer),
						text(d, R.id.size), text(d, R.id.systemConfig), text(d, R.id.downloadNum)));
		waitFor(() -> ((ImageView) d.findViewById(R.id.video)).getDrawable() instanceof BitmapDrawable);

		click(d, R.id.downloadBtn);
		// The download runs in the background; the install intent appears only once the file is
		// written.
		waitFor(() -> host().peekNextStartedActivity() != null);
		Intent install = host().getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file:///sdcard/benko/game/game.apk", install.getDataString());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "benko/game/game.apk").length() > 0);
		assertEquals(before + 1, item.downLoadNum);

		long user = logIn();
		click(d, R.id.collectBtn);
		assertEquals("添加收藏成功", said());
		assertEquals(1, favourites(user, 601));
		titleButton(d).performClick();
		assertEquals("<<星际战机>>非常好玩！大家来关注一下吧！http://www.cartoon-app.example",
				host().getNextStartedActivity().getStringExtra("sms_body"));
		click(d, R.id.commentBtn);
		Intent publish = next(PublishComment.class).getIntent();
		// The comment page receives the game's id and comment type "2".
		assertEquals(Arrays.asList("601", "2"), Arrays.asList(publish.getStringExtra("cartoonId"), publish.getStringExtra("commentype")));
		// opened again, the game's first screen leaves no player behind
		open(channel, R.id.Hot_Result_list, "星际战机", GameDetail.class);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void commentListPagesWithItsFooterAndItsTitleButtonOpensPublishing() {
		// Twelve comments: the list shows ten and a footer, newest first, so "评论12" leads.
		addComments(104, 12, "2024-01-01 10:00:00");
		CartoonDetail d = open(COMIC, ComicChannel2.class, R.id.Hot_Result_list, "龙之谷", CartoonDetail.class);
		assertEquals("(共12条评论)查看更多评论...", text(d, R.id.comment_text));
		click(d, R.id.comment_more);
		CartoonCommentList list = next(CartoonCommentList.class);
		AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.result_list);
		assertEquals(11, rows.getAdapter().getCount());
		assertEquals("评论12", rows(rows, R.id.content).get(0));
		// The footer is adapter item 10; tapping it loads the last two comments and removes the
		// footer, leaving 12 rows ending with the oldest.
		tapRow(rows, 10);
		waitFor(() -> rows.getAdapter().getCount() == 12);
		assertEquals("评论1", rows(rows, R.id.content).get(11));

		logIn();
		titleButton(list).performClick();
		assertEquals("龙之谷", text(next(PublishComment.class), R.id.name));
	}

	@Test
	public void publishedCommentIsKeptAndListedAndCounted() {
		addComments(105, 6, "2024-01-01 10:00:00");
		long user = logIn();
		CartoonDetail d = open(COMIC, ComicChannel2.class, R.id.Hot_Result_list, "风云再起", CartoonDetail.class);
		click(d, R.id.commentBtn);
		PublishComment p = next(PublishComment.class);
		EditText content = (EditText) p.findViewById(R.id.content);
		content.setText("好看好看");
		click(p, R.id.publish_btn);
		// The length must be 5 to 500 characters: 4 characters are rejected and so are 501.
		assertEquals("评论内容的字数在5到500之间", said());
		// A char array starts filled with '\0', so replacing it yields 501 copies of one
		// character.
		content.setText(new String(new char[501]).replace('\0', '好'));
		click(p, R.id.publish_btn);
		assertEquals("评论内容的字数在5到500之间", said());
		content.setText("画风很棒，剧情紧凑！");
		((RatingBar) p.findViewById(R.id.score)).setRating(4);
		click(p, R.id.publish_btn);
		assertEquals("发表评论成功", said());
		assertSame(d.getWindow().getDecorView(), shown(main));

		StubData.Comment c = STUB.comments.get(STUB.comments.size() - 1);
		assertEquals(Arrays.asList("105", "1", "" + user, "4.0", "画风很棒，剧情紧凑！"),
				Arrays.asList("" + c.cartoonId, c.commentype, "" + c.userId, c.score, c.content));
		// Publishing raises the count both in STUB and in the detail held by CartoonConnect, from
		// 6 to 7.
		assertEquals(7, STUB.item(105).commentCount);
		assertEquals(7, CartoonConnect.cartoonDetail.getCommentCount());
		click(d, R.id.comment_more);
		CartoonCommentList list = next(CartoonCommentList.class);
		AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.result_list);
		assertEquals(7, rows.getAdapter().getCount());
		// The new comment leads the list, with the user's name and the label for a just-published
		// time.
		assertEquals(Arrays.asList(c.userName, "刚刚", "画风很棒，剧情紧凑！"), texts(row(rows, 0)).subList(0, 3));
	}

	@Test
	public void commentTimesAreRelativeUpToTheDayBeforeYesterdayThenADate() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = new Date().getTime();
		long min = 60 * 1000L, hour = 60 * min;
		addComments(103, 1, "2020-03-07 09:05:00");
		// Added oldest first after the fixed 2020 comment; the page lists newest first, so ages 10
		// s, 150 s, 2 h 1 min, 30 h and 50 h come out in that order.
		for (long age : new long[] { 50 * hour, 30 * hour, 2 * hour + min, 150 * 1000L, 10 * 1000L })
			addComments(103, 1, f.format(new Date(now - age)));
		CartoonDetail d = open(COMIC, ComicChannel2.class, R.id.Hot_Result_list, "钢铁之心", CartoonDetail.class);
		int[] times = { R.id.comment1_time, R.id.comment2_time, R.id.comment3_time, R.id.comment4_time, R.id.comment5_time };
		List<String> shown = new ArrayList<String>();
		for (int id : times)
			shown.add(text(d, id));
		// 150 s shows as 2 minutes and 2 h 1 min as 2 hours, so the counts are rounded down; the
		// detail page shows only the five newest.
		assertEquals(Arrays.asList("刚刚", "2分钟前", "2小时前", "昨天", "前天"), shown);
		click(d, R.id.comment_more);
		AdapterView<?> rows = (AdapterView<?>) next(CartoonCommentList.class).findViewById(R.id.result_list);
		// The full list adds the 2020 comment, shown as month, day and time without a year.
		assertEquals(Arrays.asList("刚刚", "2分钟前", "2小时前", "昨天", "前天", "3月7日 9:05"), rows(rows, R.id.time));
	}

	@Test
	public void aGuestIsAskedToLogInBeforeEachUsersAction() {
		CartoonDetail d = open(COMIC, ComicChannel2.class, R.id.Hot_Result_list, "星海少年", CartoonDetail.class);
		tapRow((AdapterView<?>) d.findViewById(R.id.total_parts), 1);
		// The negative button declines each prompt, so the guest stays on the detail page and the
		// share starts nothing.
		assertEquals("您还未登录，不能观看收费漫画或杂志，是否现在登录？", said(AlertDialog.BUTTON_NEGATIVE));
		click(d, R.id.bookmarkBtn);
		assertEquals("您暂时还未登录，不能查看书签，是否现在登录？", said(AlertDialog.BUTTON_NEGATIVE));
		click(d, R.id.collectionBtn);
		assertEquals("您暂时还未登录，不能添加收藏夹，是否现在登录？", said(AlertDialog.BUTTON_NEGATIVE));
		titleButton(d).performClick();
		assertEquals("您暂时还未登录，不能分享给好友，是否现在登录？", said(AlertDialog.BUTTON_NEGATIVE));
		assertTrue(host().peekNextStartedActivity() == null);
		click(d, R.id.commentBtn);
		// Accepting the comment prompt opens the Login page in the tab.
		assertEquals("您还未登录，不能发表评论，是否现在登录？", said());
		next(Login.class);
	}

	@Test
	public void aDownloadOrPlayThatFailsSaysSoAndSavesNothing() {
		StubData.Item item = STUB.item(502);
		long before = item.downLoadNum;
		// The item's path points at a file STUB does not have, so both download and playback fail;
		// it is restored in finally.
		synchronized (STUB) { item.path = "/missing.wav"; }
		try {
			RingChannel channel = channel(RING, RingChannel.class);
			click(channel, R.id.category2_i);
			waitFor(() -> RingChannelConnect.datas != null);
			ResourceDetail d = open(channel, R.id.Hot_Ring_list, "晨光", ResourceDetail.class);
			click(d, R.id.downloadBtn);
			assertEquals("下载资源失败！", said());
			// nor can it be played: the play button says so and stays stopped
			Button play = titleButton(d);
			play.performClick();
			assertEquals("播放失败", said());
			assertFalse(ResourceDetail.myMediaPlayer.isPlaying());
			assertEquals(R.drawable.music1, resId(play.getBackground()));
		} finally {
			synchronized (STUB) { item.path = "/ring.wav"; }
		}
		// The failed download leaves no file and no counted download.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "benko/ring/missing.wav").exists());
		assertEquals(before, item.downLoadNum);
		// a copy whose connection breaks after the first bytes keeps no file, so it is not taken as saved
		InputStream broken = new InputStream() {
			int reads;
			public int read() {
				return 0;
			}
			public int read(byte[] b, int off, int len) throws IOException {
				if (reads++ > 0)
					throw new IOException("connection reset");
				return len;
			}
		};
		// A null result with no file left means the partly written copy was removed.
		assertNull(new FileUtils().write2SDFromInput("benko/ring", "broken.wav", broken));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "benko/ring/broken.wav").exists());
	}

	@Test
	public void bigImageShowsThePictureAndSavesItUnderBenkoImage() {
		RingChannel channel = channel(RING, RingChannel.class);
		AdapterView<?> grid = (AdapterView<?>) channel.findViewById(R.id.Hot_Image_list);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		int i = 0;
		// The grid row is found through the static list the channel loaded, so its order must
		// match the adapter's.
		while (!"星光壁纸".equals(PictrueChannelConnect.hotResource.get(i).getName()))
			i++;
		tapRow(grid, i);
		BigImage big = next(BigImage.class);
		assertEquals("查看大图", text(big, R.id.title_middle_message));
		assertEquals(64, ((BitmapDrawable) ((ImageView) big.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());
		File dir = new File("/sdcard/benko/image");
		// Names already in the directory, so the one file the save adds can be told apart.
		List<String> before = dir.exists() ? Arrays.asList(dir.list()) : new ArrayList<String>();
		Button save = titleButton(big);
		assertEquals("下载", save.getText().toString());
		save.performClick();
		assertEquals("保存图片成功", said());
		for (File f : dir.listFiles()) {
			if (!before.contains(f.getName())) {
				assertTrue(f.getName().endsWith(".jpg") && f.length() > 0);
				// The new file is deleted so the directory goes back to how it was.
				assertTrue(f.delete());
				return;
			}
		}
		throw new AssertionError("nothing saved in " + dir);
	}

	@Test
	public void magazinePictureOpensOverThePageWithItsShare() {
		MagazineChannel channel = channel(MAGAZINE, MagazineChannel.class);
		AdapterView<?> list = (AdapterView<?>) channel.findViewById(R.id.magazineList);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		int i = 0;
		while (!"星周刊".equals(MagazineIndexConnect.magazineList.get(i).getName()))
			i++;
		tapRow(list, i);
		MagazineView page = next(MagazineView.class);
		View small = page.findViewById(R.id.part_first_image);
		// The small picture is in one of two views, whichever is visible.
		if (small.getVisibility() != View.VISIBLE)
			small = page.findViewById(R.id.part_first_image_center);
		small.performClick();
		waitFor(() -> host().peekNextStartedActivity() != null);
		Intent open = host().getNextStartedActivity();
		assertEquals(TransparentBigImage.class.getName(), open.getComponent().getClassName());
		// The intent is started from the host, not opened in the tab, so the test builds the
		// activity from it.
		TransparentBigImage big = Robolectric.buildActivity(TransparentBigImage.class, open).setup().get();
		assertEquals(64, ((BitmapDrawable) ((ImageView) big.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());
		big.findViewById(R.id.sharebutton).performClick();
		assertTrue(shadowOf(big).getNextStartedActivity().getStringExtra("sms_body").startsWith("<<星周刊>>"));
		big.findViewById(R.id.image).performClick();
		// Tapping the picture closes the page.
		assertTrue(big.isFinishing());
	}

	// ---- how a user gets there ----

	/** Taps home icon i, then the row named name. */
	private <T extends Activity> T open(int icon, Class<? extends Activity> c, int listId, String name, Class<T> page) {
		return open(channel(icon, c), listId, name, page);
	}

	/** Taps the row named name of the channel page shown. */
	private <T extends Activity> T open(Activity channel, int listId, String name, Class<T> page) {
		// Rows load asynchronously; the matching row is found by its first visible text, trimmed,
		// and every row's texts are collected for the failure message.
		final AdapterView<?> list = (AdapterView<?>) channel.findViewById(listId);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (texts(row(list, i)).get(0).trim().equals(name)) {
				tapRow(list, i);
				return next(page);
			}
			names.addAll(texts(row(list, i)));
		}
		throw new AssertionError(name + " not in " + names);
	}

	/** Taps home icon i as a finger does (down and up on its centre). */
	private <T extends Activity> T channel(int i, Class<T> c) {
		tapHomeIcon(main, i);
		return next(c);
	}

	/** Waits for a page of class c opened after the one last seen (the old one stays current until then). */
	private <T extends Activity> T next(Class<T> c) {
		// The wait also holds while the old page is still current.
		waitFor(() -> page(main) != last && c.isInstance(page(main)));
		last = page(main);
		return c.cast(last);
	}

	private static View row(AdapterView<?> list, int i) {
		// Builds a new row view from the adapter on each call rather than using the one on screen.
		return list.getAdapter().getView(i, null, list);
	}

	private static void tapRow(AdapterView<?> list, int i) {
		// The row's position serves as both position and id, and the idle runs the navigation the
		// tap posts.
		list.performItemClick(row(list, i), i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> rows(AdapterView<?> list, int id) {
		List<String> out = new ArrayList<String>();
		android.widget.Adapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			// Rows without the view, such as a paging footer, are skipped.
			View v = row(list, i).findViewById(id);
			if (v != null)
				out.add(((TextView) v).getText().toString());
		}
		return out;
	}

	private void back() {
		// Back goes straight to main's onKeyDown, the activity that handles back for its tab
		// pages.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private org.robolectric.shadows.ShadowActivity host() {
		return shadowOf((Activity) main);
	}

	private static Button titleButton(Activity a) {
		// The title bar's extra button is the first child of expand_btn_bar; pages use it for
		// share, play, save or publish.
		return (Button) ((ViewGroup) a.findViewById(R.id.expand_btn_bar)).getChildAt(0);
	}

	// ---- what the screen says, what the stand-in holds ----

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int resId(android.graphics.drawable.Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	private static int favourites(long user, int itemId) {
		int n = 0;
		synchronized (STUB) {
			// Counts entries for the pair, so a duplicate add shows as 2.
			for (StubData.Favourite f : STUB.favourites)
				if (f.userId == user && f.itemId == itemId) n++;
		}
		return n;
	}

	/** n comments by the seeded user, "评论1" the oldest, all dated createStr. */
	private static void addComments(int itemId, int n, String createStr) {
		synchronized (STUB) {
			for (int k = 1; k <= n; k++) {
				StubData.Comment c = new StubData.Comment();
				// Ids start at 900000 and rise with the shared seq, so calls in different tests do
				// not reuse an id.
				c.id = 900000 + seq++;
				c.cartoonId = itemId;
				c.commentype = "1";
				c.userId = 1;
				c.userName = "test";
				c.score = "3.0";
				c.content = "评论" + k;
				c.createStr = createStr;
				STUB.comments.add(c);
				// The item's comment count rises with each comment, keeping it equal to what the
				// item lists.
				STUB.item(itemId).commentCount++;
			}
		}
	}
}
