/*
 * Shows the detail screen of a ring, image or game resource whose entity is read from the static
 * ResourceConnect.resourceDetail when the screen is created. onCreate titles the screen by type,
 * sends a comment request through CommentConnect, adds a title button by type, binds the views and
 * then fills them from the entity and from CommentConnect.comments, in that order. Click handlers
 * pass downloads, comment paging, favourites and sharing to HttpRequest and ServerFunction.
 * Favourites, commenting and sharing first require a logged-in UserConnect.user. A single
 * MediaPlayer kept in a static field plays the ring preview, and most other clicks stop it.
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
import com.velmeRen.util.FileUtils;
import com.velmeRen.view.HuijuActivity;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/***
 * 铃声、游戏、图铃详情
 * 
 */
public class ResourceDetail extends HuijuActivity implements AdapterView.OnItemClickListener {

	/***
	 * 只要调起了多媒体，这里就指向该对象
	 */
	public static MediaPlayer myMediaPlayer;;

	// 当前资源详情
	private ResourceDetailEntity resourceDetail;
	// 详情列表
	private ListView listView;

	private long startMills;

	private Button lavitaBtn;
	private Button sendMail;
	private Button downloadBtn;
	
	private TextView comment_text;

	private View publish;
	
	// details
	private TextView resource_name;
	private TextView click_lv;
	private TextView download_lv;
	private TextView view_lv;
	private TextView introduction;
	private Button commentBtn;
	private Button collectBtn;
	private ImageView video;
	private RatingBar hj_integer;
	private RatingBar publish_integer;

	private View introduction_bar;
	private View comment_more;
	
	// comment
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
	
	private View comment1;
	private View comment2;
	private View comment3;
	private View comment4;
	private View comment5;
	
	private View detail_top;
	
	/**
	 * Placeholder text; an introduction containing it anywhere is treated as absent and its bar
	 * stays hidden.
	 */
	private String no_introduction = "暂无";
	
	private String no_comment = "暂无评论";
	
	/**
	 * Used once, to reveal the lavita view for rings.
	 */
	private int visibility = View.VISIBLE;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate runs, so the base-class setup already finds this
		// content view in place.
		setContentView(R.layout.resource_detail_wvga);
		super.onCreate(savedInstanceState);

		// The entity comes from a static field, so it must be set before this screen starts;
		// setTitleBackButton and comment_more below read it directly.
		resourceDetail = ResourceConnect.resourceDetail;
		
		// A new player is created for every screen and replaces the static reference, after the
		// earlier one is released. The static field therefore always points to the player of the
		// most recently created detail screen.
		if (myMediaPlayer != null) {
			myMediaPlayer.release();
		}
		myMediaPlayer = new MediaPlayer();

		if (resourceDetail != null && resourceDetail.getType() == CategoryTypeEntity.IMAGE) {
			setTitle("图铃内容");
		} else if (resourceDetail != null && resourceDetail.getType() == CategoryTypeEntity.RING) {
			setTitle("铃声内容");
			// Only rings reveal the lavita view; images and games leave it as the layout defines
			// it.
			findViewById(R.id.lavita).setVisibility(visibility);
		} else if (resourceDetail != null && resourceDetail.getType() == CategoryTypeEntity.GAME) {
			setTitle("游戏内容");
		}

		adaptScreen(R.id.comic_detail_hvga);

		setTitleBackButton(resourceDetail.getType());
		
		// The comment request goes out before initViews, which reads CommentConnect.comments and
		// shows whatever that list holds at that moment.
		comment_more();
		
		initExpand();
		
		findView();

		initViews();

	}
	
	/**
	 * Builds two PageModels with the same three values: a fresh one stored as CommentConnect.model
	 * with the values as globals, and a local one with them as request params that is passed to
	 * getComments. The value "2" for commentype matches the one used for collecting and publishing
	 * on this screen, and the click on comment_more rebuilds both models the same way.
	 */
	private void comment_more(){
		CommentConnect.model = new PageModel();

		PageModel model = new PageModel();
		model.addParam("cartoonId", resourceDetail.getId());
		model.addParam("commentype", "2");
		model.addParam("cartoonName", resourceDetail.getName());

		CommentConnect.model.addGlobal("cartoonId", resourceDetail.getId());
		CommentConnect.model.addGlobal("commentype", "2");
		CommentConnect.model.addGlobal("cartoonName", resourceDetail.getName());
		
		CommentConnect.getComments(model);
	}

	/**
	 * Rings get a preview button and games get a share button; images get neither, so lavitaBtn
	 * and sendMail stay null and never equal a clicked view.
	 */
	private void initExpand() {

		if (resourceDetail != null && resourceDetail.getType() == CategoryTypeEntity.RING) {
			lavitaBtn = new Button(this);
			lavitaBtn.setBackgroundResource(R.drawable.music1);
			addTitleExpendButton(lavitaBtn, true);
		} else if (resourceDetail != null && resourceDetail.getType() == CategoryTypeEntity.GAME) {
			sendMail = new Button(this);
			sendMail.setBackgroundResource(R.drawable.send_mail);
			sendMail.setText("分享");
			addTitleExpendButton(sendMail, true);
		}
	}
	
	private void findView() {
		
		resource_name = (TextView) findViewById(R.id.resource_name);
		click_lv = (TextView) findViewById(R.id.click_lv);
		view_lv = (TextView) findViewById(R.id.view_lv);
		download_lv = (TextView) findViewById(R.id.download_lv);
		introduction = (TextView) findViewById(R.id.introduction);
		downloadBtn = (Button) findViewById(R.id.downloadBtn);
		collectBtn = (Button) findViewById(R.id.collectBtn);
		commentBtn = (Button) findViewById(R.id.commentBtn);
		video = (ImageView) findViewById(R.id.video);
		hj_integer = (RatingBar) findViewById(R.id.hj_integer);
		publish_integer = (RatingBar) findViewById(R.id.publish_integer);
		introduction_bar = findViewById(R.id.introduction_bar);
		// Hidden from the start; initViews shows it again only for a real introduction.
		introduction_bar.setVisibility(View.GONE);
		comment_more = findViewById(R.id.comment_more);
		comment_text = (TextView) findViewById(R.id.comment_text);
		detail_top = findViewById(R.id.detail_top);
		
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
		
		// 埋单击事件
		downloadBtn.setOnClickListener(this);
		comment_more.setOnClickListener(this);
		detail_top.setOnClickListener(this);
		commentBtn.setOnClickListener(this);
		collectBtn.setOnClickListener(this);
	}

	/***
	 * 填充资源详情和前几条评论
	 */
	private void initViews() {
		if (resourceDetail != null) {
			click_lv.setText("(" + resourceDetail.getClickNum() + ")");
			view_lv.setText("(" + resourceDetail.getDownloadNum() + ")");
			hj_integer.setRating(resourceDetail.getHjInteger());
			if (resourceDetail.getName() != null) {
				resource_name.setText(resourceDetail.getName());
			}
			if(resourceDetail.getIntroduction() != null){
				introduction.setText(resourceDetail.getIntroduction());
			}
			
			
			video.setImageDrawable(getResources().getDrawable(R.drawable.logo_music));
			// Hides the bar when the introduction is null, empty or contains the placeholder; for
			// example "暂无简介" hides it, while any other non-empty text shows it.
			if(resourceDetail.getIntroduction() == null || resourceDetail.getIntroduction().length() == 0 || resourceDetail.getIntroduction().indexOf(no_introduction) != -1){
				introduction_bar.setVisibility(View.GONE);
			}else{
				introduction_bar.setVisibility(View.VISIBLE);
			}
			// Only five comment slots exist, so the link appears only when there are more than
			// five comments: a count of 5 hides it, 6 shows it.
			if(resourceDetail.getCommentCount() <= 5){
				comment_more.setVisibility(View.GONE);
			}else{
				comment_more.setVisibility(View.VISIBLE);
			}
			// The text is set even when the link is hidden, so it is already correct if the link
			// becomes visible.
			comment_text.setText("(共" + resourceDetail.getCommentCount() +"条评论)"+"查看更多评论...");
			
			Log.v("CommentConnect.comments.size()", ""+(CommentConnect.comments == null ? 0 : CommentConnect.comments.size()));
			// The slots are filled only when the list holds at least one comment, which
			// proccessComment relies on.
			if(CommentConnect.comments != null && CommentConnect.comments.size() > 0){
				proccessComment();
			}
			
		}
	}

	@Override
	protected void OnViewClick(View v) {

		super.OnViewClick(v);

		// Any click other than the preview button stops playback, so leaving the preview running
		// while downloading or commenting is not possible.
		if (v != lavitaBtn && ResourceDetail.myMediaPlayer != null) {
			if (ResourceDetail.myMediaPlayer.isPlaying()) {
				ResourceDetail.myMediaPlayer.stop();// 设置停止状态
			}
		}

		// 下载
		if (v == downloadBtn) {
			// A null or blank path shows a warning instead of starting a download.
			if (resourceDetail.getPath() == null || "".equals(resourceDetail.getPath().trim())) {
				HuijuSystemWarn.SystemDialogWarn(ResourceDetail.this, "", "你要下载的资源不存在！", null);
			} else {
				String filePath = "";
				String fileName = "";
				if (resourceDetail.getType() == CategoryTypeEntity.GAME) {
					filePath = FileUtils.GAME_PATH;
					// The file name is the text after the last slash, e.g. ".../ring/a.mp3" gives
					// "a.mp3"; with no slash lastIndexOf returns -1 and the whole path is kept. A
					// type outside the three leaves both folder and name empty.
					fileName = resourceDetail.getPath()
							   .substring(resourceDetail.getPath().lastIndexOf("/") + 1);
				} else if (resourceDetail.getType() == CategoryTypeEntity.IMAGE) {
					filePath = FileUtils.IMAGE_PATH;
					fileName = resourceDetail.getPath()
							   .substring(resourceDetail.getPath().lastIndexOf("/") + 1);
				} else if (resourceDetail.getType() == CategoryTypeEntity.RING) {
					filePath = FileUtils.RING_PATH;
					fileName = resourceDetail.getPath()
							   .substring(resourceDetail.getPath().lastIndexOf("/") + 1);
				}
				
				// The id is passed as a string built from the entity's id.
				HttpRequest.downloadResource(ResourceDetail.this, 
											 resourceDetail.getPath(),
											 filePath, 
											 fileName, 
											 resourceDetail.getType(),
											 "" + resourceDetail.getId());
			}

		} else if (v == comment_more) {
			// Resets the shared paging model before requesting the first page of comments, so
			// paging starts from this resource and not from an earlier one.
			CommentConnect.model = new PageModel();

			PageModel model = new PageModel();
			model.addParam("cartoonId", resourceDetail.getId());
			model.addParam("commentype", "2");
			model.addParam("cartoonName", resourceDetail.getName());

			CommentConnect.model.addGlobal("cartoonId", resourceDetail.getId());
			CommentConnect.model.addGlobal("commentype", "2");
			CommentConnect.model.addGlobal("cartoonName", resourceDetail.getName());

			HttpRequest.getCartoonComments(ResourceDetail.this, model, false, true);
			
		} else if (v == publish) {
            goPublish();
		} else if (v == collectBtn) {
			// Logged in means a user object with an id above zero; otherwise a login prompt is
			// shown instead.
			if (UserConnect.user != null && UserConnect.user.getUserId() > 0) {
				HttpRequest.addShoucang(this, resourceDetail.getId() + "", "2");
			} else {
				ServerFunction.notLoginedPublish(this,
						"您暂时还未登录，不能添加收藏夹，是否现在登录？");
			}
		}else if(v == commentBtn){
			goPublish();
		}
	}
	
	/**
	 * Publishing requires the same login check, then sends the id as a string, the name and
	 * commentype "2" to PublishComment in a Bundle.
	 */
	private void goPublish(){
		if (UserConnect.user != null && UserConnect.user.getUserId() > 0) {
			Intent comicIntent = new Intent(ResourceDetail.this, PublishComment.class);
			Bundle bundle = new Bundle();
			bundle.putString("cartoonId", resourceDetail.getId() + "");
			// 装入资源名字
			bundle.putString("cartoonName", resourceDetail.getName());
			bundle.putString("commentype", "2");
			comicIntent.putExtras(bundle);
			nextActivity(comicIntent);
		}else{
			ServerFunction.notLoginedPublish(ResourceDetail.this,"您还未登录，不能发表评论，是否现在登录？");
		}
	}

	/**
	 * Required by AdapterView.OnItemClickListener; item clicks have no effect here.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	protected void onExpandButtonListCilick(int position, View v) {
		super.onExpandButtonListCilick(position, v);
		// The preview button toggles: a playing player is stopped and the icon set back to music1,
		// otherwise the path is played from the start.
		if (v == lavitaBtn) {
			String path = resourceDetail.getPath();
			if (myMediaPlayer.isPlaying()) {
				myMediaPlayer.stop();// 设置停止状态
				lavitaBtn.setBackgroundResource(R.drawable.music1);
			} else {
				// reset returns the player to its idle state, which MediaPlayer requires before
				// setDataSource accepts a new source, including after an earlier stop or failure.
				myMediaPlayer.reset();

				// The playing icon is shown before the attempt and is set back only if an
				// exception follows.
				lavitaBtn.setBackgroundResource(R.drawable.music2);
				try {
					myMediaPlayer.setDataSource(path);// 设置音频源
					// prepare is synchronous and blocks the UI thread until the source at path is
					// ready. If it or setDataSource fails, nothing starts and the button shows
					// the stopped state again.
					myMediaPlayer.prepare();
					myMediaPlayer.start();
				} catch (IllegalArgumentException | IllegalStateException | IOException e) {
					e.printStackTrace();
					lavitaBtn.setBackgroundResource(R.drawable.music1);
					HuijuSystemWarn.SystemDialogWarn(this, "", "播放失败", null);
				}
			}
		} else if (v == sendMail) {
			// Sharing stops the preview first, like the other clicks in OnViewClick.
			if (ResourceDetail.myMediaPlayer != null) {
				if (ResourceDetail.myMediaPlayer.isPlaying()) {
					ResourceDetail.myMediaPlayer.stop();// 设置停止状态
				}
			}
			if (UserConnect.user != null && UserConnect.user.getUserId() > 0) {
				// The praise text depends on the type; because sendMail is created only for games,
				// the game branch is the one this button reaches.
				if (resourceDetail.getType() == CategoryTypeEntity.IMAGE) {
					ServerFunction.shareResource(this, resourceDetail.getName(),
							"非常漂亮");
				} else if (resourceDetail.getType() == CategoryTypeEntity.RING) {
					ServerFunction.shareResource(this, resourceDetail.getName(),
							"非常好听");
				} else if (resourceDetail.getType() == CategoryTypeEntity.GAME) {
					ServerFunction.shareResource(this, resourceDetail.getName(),
							"非常好玩");
				}
			} else {
				ServerFunction.notLoginedPublish(this,
						"您暂时还未登录，不能分享给好友，是否现在登录？");
			}
		}
	}
	
	/**
	 * Fills the first min(size, 5) comment slots in list order and makes each filled slot visible,
	 * e.g. 3 comments fill slots 1 to 3 and 7 comments fill all five, ignoring the rest. Slots
	 * beyond the list size are not touched, so they keep the visibility set by the layout. Callers
	 * must ensure the list is non-null and non-empty.
	 */
	private void proccessComment(){
		if(CommentConnect.comments.size() == 1){
			comment1.setVisibility(View.VISIBLE);
			
			comment1_author.setText(CommentConnect.comments.get(0).getUserName());
			comment1_content.setText(CommentConnect.comments.get(0).getContent());
			comment1_time.setText(proccessTime(CommentConnect.comments.get(0).getDate()));
		}else if(CommentConnect.comments.size() == 2){
			comment1.setVisibility(View.VISIBLE);
			comment2.setVisibility(View.VISIBLE);
			
			comment1_author.setText(CommentConnect.comments.get(0).getUserName());
			comment1_content.setText(CommentConnect.comments.get(0).getContent());
			comment2_author.setText(CommentConnect.comments.get(1).getUserName());
			comment2_content.setText(CommentConnect.comments.get(1).getContent());
			comment1_time.setText(proccessTime(CommentConnect.comments.get(0).getDate()));
			comment2_time.setText(proccessTime(CommentConnect.comments.get(1).getDate()));
		}else if(CommentConnect.comments.size() == 3){
			comment1.setVisibility(View.VISIBLE);
			comment2.setVisibility(View.VISIBLE);
			comment3.setVisibility(View.VISIBLE);
			
			comment1_author.setText(CommentConnect.comments.get(0).getUserName());
			comment1_content.setText(CommentConnect.comments.get(0).getContent());
			comment2_author.setText(CommentConnect.comments.get(1).getUserName());
			comment2_content.setText(CommentConnect.comments.get(1).getContent());
			comment3_author.setText(CommentConnect.comments.get(2).getUserName());
			comment3_content.setText(CommentConnect.comments.get(2).getContent());
			comment1_time.setText(proccessTime(CommentConnect.comments.get(0).getDate()));
			comment2_time.setText(proccessTime(CommentConnect.comments.get(1).getDate()));
			comment3_time.setText(proccessTime(CommentConnect.comments.get(2).getDate()));
		}else if(CommentConnect.comments.size() == 4){
			comment1.setVisibility(View.VISIBLE);
			comment2.setVisibility(View.VISIBLE);
			comment3.setVisibility(View.VISIBLE);
			comment4.setVisibility(View.VISIBLE);
			
			comment1_author.setText(CommentConnect.comments.get(0).getUserName());
			comment1_content.setText(CommentConnect.comments.get(0).getContent());
			comment2_author.setText(CommentConnect.comments.get(1).getUserName());
			comment2_content.setText(CommentConnect.comments.get(1).getContent());
			comment3_author.setText(CommentConnect.comments.get(2).getUserName());
			comment3_content.setText(CommentConnect.comments.get(2).getContent());
			comment4_author.setText(CommentConnect.comments.get(3).getUserName());
			comment4_content.setText(CommentConnect.comments.get(3).getContent());
			comment1_time.setText(proccessTime(CommentConnect.comments.get(0).getDate()));
			comment2_time.setText(proccessTime(CommentConnect.comments.get(1).getDate()));
			comment3_time.setText(proccessTime(CommentConnect.comments.get(2).getDate()));
			comment4_time.setText(proccessTime(CommentConnect.comments.get(3).getDate()));
			
		}else if(CommentConnect.comments.size() >= 5){
			comment1.setVisibility(View.VISIBLE);
			comment2.setVisibility(View.VISIBLE);
			comment3.setVisibility(View.VISIBLE);
			comment4.setVisibility(View.VISIBLE);
			comment5.setVisibility(View.VISIBLE);
			
			comment1_author.setText(CommentConnect.comments.get(0).getUserName());
			comment1_content.setText(CommentConnect.comments.get(0).getContent());
			comment2_author.setText(CommentConnect.comments.get(1).getUserName());
			comment2_content.setText(CommentConnect.comments.get(1).getContent());
			comment3_author.setText(CommentConnect.comments.get(2).getUserName());
			comment3_content.setText(CommentConnect.comments.get(2).getContent());
			comment4_author.setText(CommentConnect.comments.get(3).getUserName());
			comment4_content.setText(CommentConnect.comments.get(3).getContent());
			comment5_author.setText(CommentConnect.comments.get(4).getUserName());
			comment5_content.setText(CommentConnect.comments.get(4).getContent());
			comment1_time.setText(proccessTime(CommentConnect.comments.get(0).getDate()));
			comment2_time.setText(proccessTime(CommentConnect.comments.get(1).getDate()));
			comment3_time.setText(proccessTime(CommentConnect.comments.get(2).getDate()));
			comment4_time.setText(proccessTime(CommentConnect.comments.get(3).getDate()));
			comment5_time.setText(proccessTime(CommentConnect.comments.get(4).getDate()));
			
		}
	}
	
	private String proccessTime(String date){
		// A new formatter per call keeps the non-thread-safe SimpleDateFormat from being shared;
		// it parses in the device's default time zone.
		SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String result = "";
		// A null date gives an empty string, and so does a date that fails to parse.
		if(date != null){
			Date now = new Date();
			Date setDate = null;
			try {
				setDate = sf.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
				return "";
			}
			
			// The labels go by elapsed milliseconds, not calendar days, so 30 hours ago is "昨天"
			// even if the calendar date is two days back; a date in the future gives a negative
			// value and so "刚刚".
			long realTime = now.getTime() - setDate.getTime();
			if(realTime < 60 * 1000){
				result = "刚刚";
			}else if(realTime < 60 * 60 * 1000){
				// Whole minutes, rounded down: 150000 ms gives 2分钟前.
				result = (int)(realTime / (60 * 1000)) + "分钟前";
			}else if(realTime < 60 * 60 * 24 * 1000){
				// Whole hours, rounded down: 5 h 30 min gives 5小时前; the value is under a day, so
				// the int cast cannot overflow.
				result = (int)(realTime / (60 * 60 * 1000)) + "小时前";
			}else if(realTime < 60 * 60 * 24 * 2 * 1000){
				// From 24 up to 48 hours is "昨天", and from 48 up to 72 hours is "前天".
				result = "昨天";
			}else if(realTime < 60 * 60 * 24 * 3 * 1000){
				result = "前天";
			}else {
				// Older than 72 hours shows local month, day and time with two-digit minutes, e.g.
				// March 7 09:05 becomes "3月7日 9:05".
				result = (setDate.getMonth() + 1) + "月"
					   + setDate.getDate() + "日 "
					   + setDate.getHours() + ":"
					   + (setDate.getMinutes() < 10 ? "0" : "") + setDate.getMinutes();
			}
		}
		return result;
	}

}
