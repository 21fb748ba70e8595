/*
 * Shows the detail screen for one resource (game, image or ring) held in the static
 * ResourceConnect.resourceDetail, and routes its buttons to download, comment, collect, share and
 * audio actions. onCreate runs in a fixed order: it replaces the shared static player, starts the
 * comment query through CommentConnect, adds a title button chosen by resource type, binds the
 * views in findView, then fills them in initViews. Clicks on layout views go to OnViewClick and
 * clicks on title buttons go to onExpandButtonListCilick; both compare the clicked view by
 * identity against the fields. Login checks read UserConnect.user, and the first five entries of
 * CommentConnect.comments fill the five comment slots.
 */
package com.velmeRen.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.entity.CategoryTypeEntity;
import com.velmeRen.entity.PageModel;
import com.velmeRen.entity.ResourceDetailEntity;
import com.velmeRen.logic.CommentConnect;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.logic.ResourceConnect;
import com.velmeRen.logic.ServerFunction;
import com.velmeRen.logic.UserConnect;
import com.velmeRen.logic.WebImageAsnyTask;
import com.velmeRen.util.FileUtils;
import com.velmeRen.view.HuijuActivity;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GameDetail extends HuijuActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * initViews hides the introduction bar when the introduction contains this text anywhere, not
	 * only when it equals it.
	 */
	private String no_introduction = "\u6682\u65e0";
	private String no_comment = "\u6682\u65e0\u8bc4\u8bba";

	/**
	 * Static, so it outlives each screen; onCreate releases whatever player the previous detail
	 * screen left here before storing its own, and only the latest one is kept.
	 */
	public static MediaPlayer myMediaPlayer;

	private ListView listView;

	private View image_bar;
	private View image_sl;

	private TextView resource_name;
	private TextView click_lv;
	private TextView download_lv;
	private ImageView video;

	private View introduction_bar;
	private TextView introduction;

	private TextView version;
	private TextView price;
	private TextView developer;
	private TextView size;
	private TextView systemConfig;
	private TextView downloadNum;
	private RatingBar hj_integer;

	// 下载
	private Button downloadBtn;

	// 分享
	private Button sendMail;

	// 评论部分
	private TextView publish_name;
	private TextView publish_time;
	private TextView publish_content;
	private RatingBar publish_integer;

	private View publish;

	private Button collectBtn;
	private Button commentBtn;

	/**
	 * Copied from ResourceConnect.resourceDetail in onCreate; setTitleBackButton, comment_more and
	 * the click handlers use it without a null check, so it must be set before this screen opens.
	 */
	private ResourceDetailEntity resourceDetail;

	private View comment_more;
	private TextView comment_text;
	private View detail_top;

	private View comment1;
	private View comment2;
	private View comment3;
	private View comment4;
	private View comment5;
	private TextView comment1_author;
	private TextView comment2_author;
	private TextView comment3_author;
	private TextView comment4_author;
	private TextView comment5_author;
	private TextView comment1_time;
	private TextView comment2_time;
	private TextView comment3_time;
	private TextView comment4_time;
	private TextView comment5_time;
	private TextView comment1_content;
	private TextView comment2_content;
	private TextView comment3_content;
	private TextView comment4_content;
	private TextView comment5_content;

	// 声音播放
	private Button lavitaBtn;

	private long startMills;

	private int visibility = View.VISIBLE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.game_detail_wvga);
		super.onCreate(savedInstanceState);
		// The resource shown here is chosen before this screen starts and only read from the
		// static field.
		resourceDetail = ResourceConnect.resourceDetail;
		// The player of an earlier detail screen is released before this one replaces it.
		if (myMediaPlayer != null) {
			myMediaPlayer.release();
		}
		myMediaPlayer = new MediaPlayer();
		setTitle("\u6e38\u620f\u5185\u5bb9");

		adaptScreen(R.id.comic_detail_hvga);
		setTitleBackButton(resourceDetail.getType());
		// findView must run before initViews, because initViews writes into the fields that
		// findView assigns.
		comment_more();
		initExpand();
		findView();
		initViews();

	}

	/**
	 * 查询评论
	 */
	private void comment_more() {
		// Builds two models with the same three values: the local one carries them as request
		// params for this query, and CommentConnect.model is replaced by a fresh model that keeps
		// them as globals; the "2" comment type matches the value used in OnViewClick and
		// goPublish.
		CommentConnect.model = new PageModel();

		PageModel model = new PageModel();
		model.addParam("cartoonId", resourceDetail.getId());
		model.addParam("commentype", "2");
		model.addParam("cartoonName", resourceDetail.getName());

		CommentConnect.model.addGlobal("cartoonId", resourceDetail.getId());
		CommentConnect.model.addGlobal("commentype", "2");
		CommentConnect.model.addGlobal("cartoonName",
				resourceDetail.getName());

		CommentConnect.getComments(model);
	}

	/**
	 * 其他操作按钮初始化
	 */
	private void initExpand() {
		// RING gets the play button and GAME the share button; any other type gets neither, so
		// lavitaBtn and sendMail stay null and never match a clicked view in
		// onExpandButtonListCilick.
		if (resourceDetail != null && resourceDetail.getType() == CategoryTypeEntity.RING) {
			lavitaBtn = new Button(this);
			lavitaBtn.setBackgroundResource(R.drawable.music1);
			addTitleExpendButton(lavitaBtn, true);
		} else if (resourceDetail != null && resourceDetail.getType() == CategoryTypeEntity.GAME) {
			sendMail = new Button(this);
			sendMail.setBackgroundResource(R.drawable.send_mail);
			sendMail.setText("\u5206\u4eab");
			addTitleExpendButton(sendMail, true);
		}
	}

	/**
	 * 寻找页面组件
	 */
	private void findView() {
		image_sl = findViewById(R.id.image_sl);
		image_bar = findViewById(R.id.image_bar);

		resource_name = (TextView) findViewById(R.id.resource_name);
		click_lv = (TextView) findViewById(R.id.click_lv);
		download_lv = (TextView) findViewById(R.id.download_lv);

		introduction = (TextView) findViewById(R.id.introduction);
		version = (TextView) findViewById(R.id.version);
		price = (TextView) findViewById(R.id.price);
		developer = (TextView) findViewById(R.id.developer);
		size = (TextView) findViewById(R.id.size);
		systemConfig = (TextView) findViewById(R.id.systemConfig);
		downloadNum = (TextView) findViewById(R.id.downloadNum);

		downloadBtn = (Button) findViewById(R.id.downloadBtn);

		collectBtn = (Button) findViewById(R.id.collectBtn);
		commentBtn = (Button) findViewById(R.id.commentBtn);
		video = (ImageView) findViewById(R.id.video);

		hj_integer = (RatingBar) findViewById(R.id.hj_integer);
		publish_integer = (RatingBar) findViewById(R.id.publish_integer);

		introduction_bar = findViewById(R.id.introduction_bar);

		// Hidden by default; initViews shows it again only for a real introduction, and if
		// resourceDetail is null it stays hidden.
		introduction_bar.setVisibility(View.GONE);

		// 评论部分，如果评论过多则显示更多信息
		comment_more = findViewById(R.id.comment_more);
		comment_text = (TextView) findViewById(R.id.comment_text);
		detail_top = findViewById(R.id.detail_top);

		// The five comment slots that proccessComment fills from CommentConnect.comments.
		comment1 = findViewById(R.id.comment1);
		comment2 = findViewById(R.id.comment2);
		comment3 = findViewById(R.id.comment3);
		comment4 = findViewById(R.id.comment4);
		comment5 = findViewById(R.id.comment5);

		comment1_author = (TextView) findViewById(R.id.comment1_author);
		comment2_author = (TextView) findViewById(R.id.comment2_author);
		comment3_author = (TextView) findViewById(R.id.comment3_author);
		comment4_author = (TextView) findViewById(R.id.comment4_author);
		comment5_author = (TextView) findViewById(R.id.comment5_author);

		comment1_time = (TextView) findViewById(R.id.comment1_time);
		comment2_time = (TextView) findViewById(R.id.comment2_time);
		comment3_time = (TextView) findViewById(R.id.comment3_time);
		comment4_time = (TextView) findViewById(R.id.comment4_time);
		comment5_time = (TextView) findViewById(R.id.comment5_time);

		comment1_content = (TextView) findViewById(R.id.comment1_content);
		comment2_content = (TextView) findViewById(R.id.comment2_content);
		comment3_content = (TextView) findViewById(R.id.comment3_content);
		comment4_content = (TextView) findViewById(R.id.comment4_content);
		comment5_content = (TextView) findViewById(R.id.comment5_content);
		// 按钮监听
		downloadBtn.setOnClickListener(this);
		comment_more.setOnClickListener(this);
		detail_top.setOnClickListener(this);
		commentBtn.setOnClickListener(this);
		collectBtn.setOnClickListener(this);
		image_bar.setOnClickListener(this);
	}

	/**
	 * 初始化其他组件
	 */
	private void initViews() {
		// With no resource, every view keeps its layout defaults.
		if (resourceDetail != null) {
			if (resourceDetail.getName() != null) {
				resource_name.setText(resourceDetail.getName());
			}
			// Appending "" turns the count into text, so setText does not treat a number as a
			// resource id.
			click_lv.setText(resourceDetail.getClickNum() + "");
			download_lv.setText(resourceDetail.getDownloadNum() + "");

			if (resourceDetail.getIntroduction() != null) {
				introduction.setText(resourceDetail.getIntroduction());
			}

			// Every type hides image_bar; GAME loads its gameslPath picture into video, IMAGE
			// loads its slPath, and RING shows a fixed music logo instead of a download.
			if (resourceDetail.getType() == CategoryTypeEntity.GAME) {
				image_bar.setVisibility(View.GONE);

				if (resourceDetail.getGameslPath() != null) {
					new WebImageAsnyTask().execute(new Object[] { video,
							resourceDetail.getGameslPath(), null });
				}

			} else if (resourceDetail.getType() == CategoryTypeEntity.IMAGE) {
				image_bar.setVisibility(View.GONE);

				if (resourceDetail.getSlPath() != null) {
					new WebImageAsnyTask().execute(new Object[] { video,
							resourceDetail.getSlPath(), null });
				}
			} else if (resourceDetail.getType() == CategoryTypeEntity.RING) {
				image_bar.setVisibility(View.GONE);
				video.setImageDrawable(getResources().getDrawable(
						R.drawable.logo_music));
			}

			version.setText(resourceDetail.getVersion());
			price.setText(resourceDetail.getPrice());
			developer.setText(resourceDetail.getDeveloper());
			size.setText(resourceDetail.getSize());
			systemConfig.setText(resourceDetail.getSystemConfig());
			downloadNum.setText(resourceDetail.getDownloadNum() + "");
			hj_integer.setRating(resourceDetail.getHjInteger());

			// Worked cases: null → hidden, "" → hidden, any text containing no_introduction →
			// hidden, any other text → visible.
			if (resourceDetail.getIntroduction() == null
					|| resourceDetail.getIntroduction().length() == 0
					|| resourceDetail.getIntroduction().indexOf(
							no_introduction) != -1) {
				introduction_bar.setVisibility(View.GONE);
			} else {
				introduction_bar.setVisibility(View.VISIBLE);
			}
			// Five slots are shown on the page, so a count of 5 hides the "more" row and a count
			// of 6 shows it.
			if (resourceDetail.getCommentCount() <= 5) {
				comment_more.setVisibility(View.GONE);
			} else {
				comment_more.setVisibility(View.VISIBLE);
			}

			// The total count from the resource is placed between fixed text pieces, e.g. 12 gives
			// the prefix, "12", then the suffix.
			comment_text.setText("(\u5171" + resourceDetail.getCommentCount()
					+ "\u6761\u8bc4\u8bba)" + "\u67e5\u770b\u66f4\u591a\u8bc4\u8bba...");

			Log.v("CommentConnect.comments.size()", ""
					+ (CommentConnect.comments != null ? CommentConnect.comments
							.size() : 0));
			// 处理评论
			if (CommentConnect.comments != null
					&& CommentConnect.comments.size() > 0) {
				proccessComment();
			}
		}
	}

	/**
	 * 监听按钮
	 */
	protected void OnViewClick(View v) {
		// A click on any view other than lavitaBtn stops audio that is still playing.
		super.OnViewClick(v);
		if (v != lavitaBtn && myMediaPlayer != null
				&& myMediaPlayer.isPlaying()) {
			myMediaPlayer.stop();
		}
		if (v == downloadBtn) {
			// A null or blank path shows a dialog and starts no download.
			if (resourceDetail.getPath() == null
					|| "".equals(resourceDetail.getPath().trim())) {
				HuijuSystemWarn.SystemDialogWarn(GameDetail.this, "",
						"\u4f60\u8981\u4e0b\u8f7d\u7684\u8d44\u6e90\u4e0d\u5b58\u5728\uff01", null);
			} else {
				String filePath = "";
				String fileName = "";
				// The file name is the text after the last '/', e.g. ".../files/a.apk" gives
				// "a.apk"; a path without '/' gives lastIndexOf -1 + 1 = 0, i.e. the whole path.
				// For any other type both filePath and fileName stay "".
				if (resourceDetail.getType() == CategoryTypeEntity.GAME) {
					filePath = FileUtils.GAME_PATH;
					fileName = resourceDetail.getPath().substring(
							resourceDetail.getPath().lastIndexOf("/") + 1);
				} else if (resourceDetail.getType() == CategoryTypeEntity.IMAGE) {
					filePath = FileUtils.IMAGE_PATH;
					fileName = resourceDetail.getPath().substring(
							resourceDetail.getPath().lastIndexOf("/") + 1);
				} else if (resourceDetail.getType() == CategoryTypeEntity.RING) {
					filePath = FileUtils.RING_PATH;
					fileName = resourceDetail.getPath().substring(
							resourceDetail.getPath().lastIndexOf("/") + 1);
				}
				HttpRequest.downloadResource(GameDetail.this, resourceDetail
						.getPath(), filePath, fileName, resourceDetail
						.getType(), resourceDetail.getId() + "");
			}

		} else if (v == comment_more) {
			// Rebuilds the same query as comment_more, but sends it through
			// HttpRequest.getCartoonComments with this screen as the context.
			CommentConnect.model = new PageModel();
			PageModel model = new PageModel();
			model.addParam("cartoonId", resourceDetail.getId());
			model.addParam("commentype", "2");
			model.addParam("cartoonName", resourceDetail.getName());

			CommentConnect.model.addGlobal("cartoonId", resourceDetail.getId());
			CommentConnect.model.addGlobal("commentype", "2");
			CommentConnect.model.addGlobal("cartoonName",
					resourceDetail.getName());

			HttpRequest.getCartoonComments(GameDetail.this, model, false, true);
		} else if (v == publish) {
			goPublish();
		} else if (v == collectBtn) {
			// A user counts as logged in only when the user object exists and its id is above 0;
			// the same test is used in goPublish and for sharing.
			if (UserConnect.user != null && UserConnect.user.getUserId() > 0) {
				HttpRequest.addShoucang(GameDetail.this, resourceDetail.getId()
						+ "", "2");
			} else {
				ServerFunction.notLoginedPublish(GameDetail.this,
						"\u60a8\u6682\u65f6\u8fd8\u672a\u767b\u5f55\uff0c\u4e0d\u80fd\u6dfb\u52a0\u6536\u85cf\u5939\uff0c\u662f\u5426\u73b0\u5728\u767b\u5f55\uff1f");
			}
		} else if (v == image_bar) {
			// IMAGE opens its full path and GAME its gameslPath picture; RING does nothing.
			if (resourceDetail.getType() == CategoryTypeEntity.IMAGE) {
				HttpRequest.getBigImage(GameDetail.this, resourceDetail
						.getPath());
			} else if (resourceDetail.getType() == CategoryTypeEntity.GAME) {
				HttpRequest.getBigImage(GameDetail.this, resourceDetail
						.getGameslPath());
			}

		} else if (v == commentBtn) {
			goPublish();
		}
	}

	/**
	 * 发表评论
	 */
	private void goPublish() {
		// Without a logged-in user only the login prompt appears; otherwise the id (as a string),
		// name and comment type "2" go to PublishComment in a bundle.
		if (UserConnect.user == null || UserConnect.user.getUserId() <= 0) {
			ServerFunction.notLoginedPublish(GameDetail.this,
					"\u60a8\u8fd8\u672a\u767b\u5f55\uff0c\u4e0d\u80fd\u53d1\u8868\u8bc4\u8bba\uff0c\u662f\u5426\u73b0\u5728\u767b\u5f55\uff1f");
		} else {
			Intent intent = new Intent(GameDetail.this, PublishComment.class);

			Bundle bundle = new Bundle();
			bundle.putString("cartoonId", resourceDetail.getId() + "");
			bundle.putString("cartoonName", resourceDetail.getName());
			bundle.putString("commentype", "2");
			intent.putExtras(bundle);
			nextActivity(intent);
		}
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

	}

	protected void onExpandButtonListCilick(int pos, View v) {
		super.onExpandButtonListCilick(pos, v);

		// The play button toggles: while playing it stops and restores the music1 background,
		// otherwise it starts the resource path from the beginning.
		if (v == lavitaBtn) {
			String path = resourceDetail.getPath();

			if (myMediaPlayer.isPlaying()) {
				myMediaPlayer.stop();
				lavitaBtn.setBackgroundResource(R.drawable.music1);
			} else {
				// reset returns the player to its idle state, which MediaPlayer requires before
				// setDataSource, even after an earlier stop or error.
				myMediaPlayer.reset();
				lavitaBtn.setBackgroundResource(R.drawable.music2);
				// If setDataSource or prepare fails, nothing starts and the button shows the
				// stopped state again.
				try {
					// prepare blocks until the source is ready, so start can follow directly.
					myMediaPlayer.setDataSource(path);
					// 准备播放
					myMediaPlayer.prepare();
					// 开始播放
					myMediaPlayer.start();
				} catch (IllegalArgumentException | IllegalStateException | IOException e) {
					e.printStackTrace();
					lavitaBtn.setBackgroundResource(R.drawable.music1);
					HuijuSystemWarn.SystemDialogWarn(this, "", "\u64ad\u653e\u5931\u8d25", null);
				}
			}
		} else if (v == sendMail) {
			// Sharing stops any playing audio first, then requires the same login test; the text
			// sent with the name depends on the type.
			if (myMediaPlayer != null && myMediaPlayer.isPlaying()) {
				myMediaPlayer.stop();
			}
			if (UserConnect.user != null && UserConnect.user.getUserId() > 0) {
				if (resourceDetail.getType() == CategoryTypeEntity.IMAGE) {
					ServerFunction.shareResource(GameDetail.this,
							resourceDetail.getName(), "\u975e\u5e38\u6f02\u4eae");
				} else if (resourceDetail.getType() == CategoryTypeEntity.RING) {
					ServerFunction.shareResource(GameDetail.this,
							resourceDetail.getName(), "\u975e\u5e38\u597d\u542c");
				} else if (resourceDetail.getType() == CategoryTypeEntity.GAME) {
					ServerFunction.shareResource(GameDetail.this,
							resourceDetail.getName(), "\u975e\u5e38\u597d\u73a9");
				}
			} else {
				ServerFunction.notLoginedPublish(GameDetail.this,
						"\u60a8\u6682\u65f6\u8fd8\u672a\u767b\u5f55\uff0c\u4e0d\u80fd\u5206\u4eab\u7ed9\u597d\u53cb\uff0c\u662f\u5426\u73b0\u5728\u767b\u5f55\uff1f");
			}

		}
	}

	/**
	 * 处理评论的展示;
	 */
	private void proccessComment() {
		// Fills as many slots as there are comments, up to five: e.g. 3 comments make slots 1–3
		// visible with entries 0–2, and 8 comments show only entries 0–4. Slots beyond the count
		// keep their layout visibility.
		if (CommentConnect.comments.size() == 1) {
			comment1.setVisibility(View.VISIBLE);
			comment1_author.setText(CommentConnect.comments.get(0)
					.getUserName());
			comment1_content.setText(CommentConnect.comments.get(0)
					.getContent());
			comment1_time
					.setText(proccessTime(CommentConnect.comments.get(0)
							.getDate()));
		} else if (CommentConnect.comments.size() == 2) {
			comment1.setVisibility(View.VISIBLE);
			comment2.setVisibility(View.VISIBLE);
			comment1_author.setText(CommentConnect.comments.get(0)
					.getUserName());
			comment1_content.setText(CommentConnect.comments.get(0)
					.getContent());
			comment2_author.setText(CommentConnect.comments.get(1)
					.getUserName());
			comment2_content.setText(CommentConnect.comments.get(1)
					.getContent());

			comment1_time
					.setText(proccessTime(CommentConnect.comments.get(0)
							.getDate()));
			comment2_time
					.setText(proccessTime(CommentConnect.comments.get(1)
							.getDate()));
		} else if (CommentConnect.comments.size() == 3) {
			comment1.setVisibility(View.VISIBLE);
			comment2.setVisibility(View.VISIBLE);
			comment3.setVisibility(View.VISIBLE);
			comment1_author.setText(CommentConnect.comments.get(0)
					.getUserName());
			comment1_content.setText(CommentConnect.comments.get(0)
					.getContent());
			comment2_author.setText(CommentConnect.comments.get(1)
					.getUserName());
			comment2_content.setText(CommentConnect.comments.get(1)
					.getContent());
			comment3_author.setText(CommentConnect.comments.get(2)
					.getUserName());
			comment3_content.setText(CommentConnect.comments.get(2)
					.getContent());

			comment1_time
					.setText(proccessTime(CommentConnect.comments.get(0)
							.getDate()));
			comment2_time
					.setText(proccessTime(CommentConnect.comments.get(1)
							.getDate()));
			comment3_time
					.setText(proccessTime(CommentConnect.comments.get(2)
							.getDate()));
		} else if (CommentConnect.comments.size() == 4) {
			comment1.setVisibility(View.VISIBLE);
			comment2.setVisibility(View.VISIBLE);
			comment3.setVisibility(View.VISIBLE);
			comment4.setVisibility(View.VISIBLE);
			comment1_author.setText(CommentConnect.comments.get(0)
					.getUserName());
			comment1_content.setText(CommentConnect.comments.get(0)
					.getContent());
			comment2_author.setText(CommentConnect.comments.get(1)
					.getUserName());
			comment2_content.setText(CommentConnect.comments.get(1)
					.getContent());
			comment3_author.setText(CommentConnect.comments.get(2)
					.getUserName());
			comment3_content.setText(CommentConnect.comments.get(2)
					.getContent());
			comment4_author.setText(CommentConnect.comments.get(3)
					.getUserName());
			comment4_content.setText(CommentConnect.comments.get(3)
					.getContent());

			comment1_time
					.setText(proccessTime(CommentConnect.comments.get(0)
							.getDate()));
			comment2_time
					.setText(proccessTime(CommentConnect.comments.get(1)
							.getDate()));
			comment3_time
					.setText(proccessTime(CommentConnect.comments.get(2)
							.getDate()));
			comment4_time
					.setText(proccessTime(CommentConnect.comments.get(3)
							.getDate()));
		} else if (CommentConnect.comments.size() >= 5) {
			comment1.setVisibility(View.VISIBLE);
			comment2.setVisibility(View.VISIBLE);
			comment3.setVisibility(View.VISIBLE);
			comment4.setVisibility(View.VISIBLE);
			comment5.setVisibility(View.VISIBLE);
			comment1_author.setText(CommentConnect.comments.get(0)
					.getUserName());
			comment1_content.setText(CommentConnect.comments.get(0)
					.getContent());
			comment2_author.setText(CommentConnect.comments.get(1)
					.getUserName());
			comment2_content.setText(CommentConnect.comments.get(1)
					.getContent());
			comment3_author.setText(CommentConnect.comments.get(2)
					.getUserName());
			comment3_content.setText(CommentConnect.comments.get(2)
					.getContent());
			comment4_author.setText(CommentConnect.comments.get(3)
					.getUserName());
			comment4_content.setText(CommentConnect.comments.get(3)
					.getContent());
			comment5_author.setText(CommentConnect.comments.get(4)
					.getUserName());
			comment5_content.setText(CommentConnect.comments.get(4)
					.getContent());

			comment1_time
					.setText(proccessTime(CommentConnect.comments.get(0)
							.getDate()));
			comment2_time
					.setText(proccessTime(CommentConnect.comments.get(1)
							.getDate()));
			comment3_time
					.setText(proccessTime(CommentConnect.comments.get(2)
							.getDate()));
			comment4_time
					.setText(proccessTime(CommentConnect.comments.get(3)
							.getDate()));
			comment5_time
					.setText(proccessTime(CommentConnect.comments.get(4)
							.getDate()));
		}

	}

	/**
	 * Turns a "yyyy-MM-dd HH:mm:ss" date into a relative label; null input or a parse failure
	 * gives "".
	 */
	private String proccessTime(String dateStr) {
		String str = "";
		if (dateStr != null) {
			Date today = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = null;
			try {
				date = format.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
				return "";
			}
			// Milliseconds from the comment date to now; a date in the future gives a negative
			// value and falls into the first branch.
			long diffLong = today.getTime() - date.getTime();
			if (diffLong < 60 * 1000) { // 一分钟内
				return "\u521a\u521a";
			} else if (diffLong < 60 * 60 * 1000) { // 几分钟前
				// Whole minutes, rounded down: 150,000 ms / 60,000 = 2.
				return (int) (diffLong / (60 * 1000)) + "\u5206\u949f\u524d";
			} else if (diffLong < 24 * 60 * 60 * 1000) { // 几小时前
				// Whole hours, rounded down: 7,200,000 ms / 3,600,000 = 2.
				return (int) (diffLong / (60 * 60 * 1000)) + "\u5c0f\u65f6\u524d";
			} else if (diffLong < 2 * 24 * 60 * 60 * 1000) {
				return "\u6628\u5929";
			} else if (diffLong < 3 * 24 * 60 * 60 * 1000) {
				return "\u524d\u5929";
			}

			// getMonth() is zero-based, hence the +1. Minutes have two digits, so 9:05 shows as
			// "9:05".
			str = (date.getMonth() + 1) + "\u6708" + date.getDate() + "\u65e5 "
					+ date.getHours() + ":" + (date.getMinutes() < 10 ? "0" : "") + date.getMinutes();
		}
		return str;
	}

}
