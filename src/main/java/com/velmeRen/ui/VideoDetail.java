/*
 * Shows the detail screen for one comic, video or magazine item, filled from the static
 * CartoonConnect.cartoonDetail, CartoonConnect.comments and CartoonConnect.parts, which must be
 * loaded before this activity starts. onCreate sets the layout, picks the title by item type and
 * adds a share button, then findView binds the widgets and initViews fills them, in that order
 * because initViews writes to the bound views. Clicks on the read, comment, favourite and
 * more-comments controls reach OnViewClick, and the share button reaches onExpandButtonListCilick.
 * Paid reading, commenting, favourites and sharing each first require UserConnect.user with a
 * positive user id and otherwise call ServerFunction.notLoginedPublish.
 */
package com.velmeRen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.entity.CartoonDetailEntity;
import com.velmeRen.entity.CategoryTypeEntity;
import com.velmeRen.entity.PageModel;
import com.velmeRen.entity.PartEntity;
import com.velmeRen.logic.CartoonConnect;
import com.velmeRen.logic.CommentConnect;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.logic.ServerFunction;
import com.velmeRen.logic.UserConnect;
import com.velmeRen.logic.WebImageAsnyTask;
import com.velmeRen.util.TextFilter;
import com.velmeRen.view.HuijuActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Views in findView register this activity with setOnClickListener(this), so the base
 * HuijuActivity must be a View.OnClickListener, since this class itself declares only
 * AdapterView.OnItemClickListener.
 */
public class VideoDetail extends HuijuActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Taken from CartoonConnect.cartoonDetail in onCreate; every click handler reads its id, name
	 * or type.
	 */
	private CartoonDetailEntity comicDetail;

	private Button readBtn;//阅读漫画按钮
	private Button commentBtn;//发表评论按钮
	private Button collectionBtn;//收藏夹按钮
	private Button sendMail;// 分享

	private TextView comic_name;//漫画名称
	private TextView cost;//漫画价格
	private TextView author;//作者
	private TextView click_lv;//点击量
	private TextView view_lv;//人气
	private TextView comment_text;//评论数
	private TextView introduction;//简介
	private RatingBar hj_integer;//汇聚积分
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
	private ImageView video;


	private String no_introduction="暂无";//无简介
	private String no_comment="暂无评论";//无评论

	/**
	 * Wall-clock milliseconds when a free video was last started from the read button; onResult
	 * subtracts it from the current time, and it stays zero until such a start.
	 */
	private long startMills;

	private View detail_top;
	private View comment_more;
	private View comment1;
	private View comment2;
	private View comment3;
	private View comment4;
	private View comment5;

	private Handler getBookmarkHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				default:
					return;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is set before super.onCreate, so the base class setup runs with this screen's
		// views already present.
		setContentView(R.layout.video_detail_wvga);
		super.onCreate(savedInstanceState);
		comicDetail = CartoonConnect.cartoonDetail;
		// Only these three types set a title; any other type keeps whatever title the base class
		// chose.
		if (comicDetail != null && comicDetail.getType() ==CategoryTypeEntity.COMIC)
		{
			setTitle("漫画内容");
		}else if (comicDetail != null && comicDetail.getType() ==CategoryTypeEntity.VIDEO)
		{
			setTitle("动画内容");
		}else if (comicDetail != null && comicDetail.getType() ==CategoryTypeEntity.MAGAZINE)
		{
			setTitle("杂志内容");
		}
		adaptScreen(R.id.comic_detail_hvga);
		super.setTitleBackButton(comicDetail.getType());
		// initViews must come after findView, because it writes into the widgets that findView
		// looks up.
		initExpand();
		findView();
		initViews();
	}

	private void initExpand()
	{
		// The share button is built in code and handed to the base title bar; its clicks come back
		// through onExpandButtonListCilick, which matches on this exact instance.
		sendMail = new Button(this);
		sendMail.setBackgroundResource(R.drawable.send_mail);
		sendMail.setText("分享");
		super.addTitleExpendButton(sendMail, true);
	}

	private void findView()
	{
		comic_name = (TextView) findViewById(R.id.commic_name);
		cost = (TextView) findViewById(R.id.cost);
		author = (TextView) findViewById(R.id.author);
		click_lv = (TextView) findViewById(R.id.click_lv);
		view_lv = (TextView) findViewById(R.id.view_lv);
		comment_text = (TextView) findViewById(R.id.comment_text);
		introduction = (TextView) findViewById(R.id.introduction);
		readBtn = (Button) findViewById(R.id.readBtn);
		collectionBtn = (Button) findViewById(R.id.collectionBtn);
		commentBtn = (Button) findViewById(R.id.commentBtn);
		video = (ImageView) findViewById(R.id.video);
		hj_integer = (RatingBar) findViewById(R.id.hj_integer);

		detail_top=findViewById(R.id.detail_top);
		comment_more=findViewById(R.id.comment_more);
		comment1=findViewById(R.id.comment1);
		comment2=findViewById(R.id.comment2);
		comment3=findViewById(R.id.comment3);
		comment4=findViewById(R.id.comment4);
		comment5=findViewById(R.id.comment5);

		comment1_author =(TextView) findViewById(R.id.comment1_author);
		comment2_author =(TextView) findViewById(R.id.comment2_author);
		comment3_author =(TextView) findViewById(R.id.comment3_author);
		comment4_author =(TextView) findViewById(R.id.comment4_author);
		comment5_author =(TextView) findViewById(R.id.comment5_author);

		comment1_time =(TextView) findViewById(R.id.comment1_time);
		comment2_time =(TextView) findViewById(R.id.comment2_time);
		comment3_time =(TextView) findViewById(R.id.comment3_time);
		comment4_time =(TextView) findViewById(R.id.comment4_time);
		comment5_time =(TextView) findViewById(R.id.comment5_time);

		comment1_content =(TextView) findViewById(R.id.comment1_content);
		comment2_content =(TextView) findViewById(R.id.comment2_content);
		comment3_content =(TextView) findViewById(R.id.comment3_content);
		comment4_content =(TextView) findViewById(R.id.comment4_content);
		comment5_content =(TextView) findViewById(R.id.comment5_content);

		// Every listener here is this activity; OnViewClick tells the sources apart by comparing
		// the clicked view with these fields.
		readBtn.setOnClickListener(this);

		detail_top.setOnClickListener(this);

		collectionBtn.setOnClickListener(this);
		commentBtn.setOnClickListener(this);
		comment_more.setOnClickListener(this);
	}

	private void initViews()
	{
		if (comicDetail != null)
		{
			if (null != comicDetail.getName())
			{
				comic_name.setText(comicDetail.getName());
			}
			if (null != comicDetail.getAuthor())
			{
				author.setText(comicDetail.getAuthor());
			}
			// The counts are wrapped in parentheses, so a click count of 120 shows as "(120)".
			click_lv.setText("(" + comicDetail.getClickNum() + ")");
			view_lv.setText("(" + comicDetail.getReadNum() + ")");
			if (null != comicDetail.getIntroduction())
			{
				// Long introductions are shortened through TextFilter.subString with a limit of 30
				// and a "..." suffix before display.
				introduction.setText(TextFilter.subString(comicDetail.getIntroduction(),30,"..."));
			}
			if (null!= comicDetail.getCoverUrl())
			{
				// WebImageAsnyTask receives the target ImageView and the cover URL packed into an
				// Object array and loads the cover into the video view.
				Object[] params = new Object[3];
				params[0] = video;
				params[1] = comicDetail.getCoverUrl();
				new WebImageAsnyTask().execute(params);
			}

			hj_integer.setRating(comicDetail.getHjInteger());
			// Five comment slots exist, so with 5 comments the more-comments row is hidden, while
			// with 6 it stays.
			if (comicDetail.getCommentCount() <=5)
			{
				comment_more.setVisibility(View.GONE);
			}
			// With 12 comments this reads "(共12条评论)查看更多评论...".
			comment_text.setText("(共"+comicDetail.getCommentCount()+"条评论)" + "查看更多评论...");


			// The inline comment slots are filled only when a non-empty comment list was loaded
			// beforehand.
			if (CartoonConnect.comments != null && CartoonConnect.comments.size() > 0)
			{
				proccessComment();
			}
		}
	}


	@Override
	protected void OnViewClick(View v)
	{
		super.OnViewClick(v);
		if (v == readBtn)
		{
			// Videos are played directly; every other type, comics and magazines, loads pages for
			// reading.
			if (null != comicDetail && comicDetail.getType()==CategoryTypeEntity.VIDEO)
			{

				if(CartoonConnect.parts != null && CartoonConnect.parts.size() != 0)
				{
					// Only the first part of the list is ever opened from this button.
					PartEntity partEntity = CartoonConnect.parts.get(0);

					if (partEntity.isPay())
					{
						if (UserConnect.user != null && UserConnect.user.getUserId() >0)
						{
						}else
						{
							ServerFunction.notLoginedPublish(this, "您还未登录，不能观看收费动漫，是否现在登录？");
						}
					}else
					{
						if (partEntity.getVideoPath().length() > 0)
						{
							// Recorded so onResult can measure how long the playback took.
							startMills = System.currentTimeMillis();
							Log.d("video", partEntity.getVideoPath());
							ServerFunction.playVideo(this,partEntity.getVideoPath());
							// The read count is reported after playback has been started, with the
							// id turned into a string by concatenation.
							HttpRequest.updateReadNum(this, comicDetail.getId() + "", false);
						}else
						{
							HuijuSystemWarn.SystemDialogWarn(this, "系统提示", "该动漫未上传视频", null);
						}

					}

				}else
				{
					HuijuSystemWarn.SystemDialogWarn(this, "观看失败", "该动漫还没有上传", null);
				}
			}else
			{
				if(CartoonConnect.parts != null && CartoonConnect.parts.size() != 0)
				{
					PartEntity partEntity = CartoonConnect.parts.get(0);
					if (partEntity.isPay())
					{
						if (UserConnect.user != null && UserConnect.user.getUserId() >0)
						{

						}else
						{
							ServerFunction.notLoginedPublish(this, "您还未登录，不能观看收费漫画或杂志，是否现在登录？");
						}
					}
					else
					{
						// Page loading uses the item id and the first part's id, both turned into
						// strings by concatenation.
						HttpRequest.getAllPages(this, CartoonConnect.cartoonDetail.getId()
								+ "", partEntity.getId() + "", false, true, null);
					}

				}else
				{
					HuijuSystemWarn.SystemDialogWarn(this, "观看失败", "该漫画或杂志还没有上传", null);
				}
			}

		} // 阅读
		else if (v == comment_more)
		{
			// Two models are built: CommentConnect.model holds the values as globals for the
			// comment screen, and the local model carries them as request parameters for this
			// fetch.
			CommentConnect.model = new PageModel();
			PageModel model = new PageModel();
			model.addParam("cartoonId", comicDetail.getId());
			// The comment type "1" matches the value used when publishing a comment and adding a
			// favourite.
			model.addParam("commentype", "1");
			model.addParam("cartoonName", comicDetail.getName());

			CommentConnect.model.addGlobal("cartoonId", comicDetail.getId());
			CommentConnect.model.addGlobal("commentype", "1");
			CommentConnect.model.addGlobal("cartoonName",
					comicDetail.getName());

			HttpRequest.getCartoonComments(this, model, false, true);

		} // 评论
		else if(v == commentBtn)
		{
			goPublish();
		}  //发表评论
		else if(v == collectionBtn)
		{
			// Adding a favourite needs a logged-in user; the id goes as a string and the type as
			// "1".
			if (UserConnect.user != null && UserConnect.user.getUserId() >0)
			{
				HttpRequest.addShoucang(this, comicDetail.getId() + "", "1");
			}else
			{
				ServerFunction.notLoginedPublish(this, "您暂时还未登录，不能添加收藏夹，是否现在登录？");
			}

		}
	}

	private void goPublish()
	{
		// Only a logged-in user reaches PublishComment, which gets the item id, name and comment
		// type as string extras.
		if (UserConnect.user != null && UserConnect.user.getUserId() >0)
		{
			Intent intent = new Intent(this, PublishComment.class);
			Bundle bundle = new Bundle();
			bundle.putString("cartoonId", comicDetail.getId() + "");
			bundle.putString("cartoonName", comicDetail.getName());
			bundle.putString("commentype","1");
			intent.putExtras(bundle);
			this.nextActivity(intent);
		}else
		{
			ServerFunction.notLoginedPublish(this, "您还未登录，不能发表评论，是否现在登录？");
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		PartEntity entity = CartoonConnect.parts.get(position);
	}

	@Override
	protected void onExpandButtonListCilick(int position, View v)
	{
		super.onExpandButtonListCilick(position, v);
		// Sharing is handled only for the share button created in initExpand, and only for a
		// logged-in user.
		if (v == sendMail)
		{
			if (UserConnect.user != null && UserConnect.user.getUserId() > 0)
			{
				ServerFunction.share(VideoDetail.this,
						comicDetail.getName());
			} else
			{
				ServerFunction.notLoginedPublish(this,
						"您暂时还未登录，不能分享给好友，是否现在登录？");
			}
		}
	}

	@Override
	public void onResult(int requestCode)
	{
		super.onResult(requestCode);
		long endMills = System.currentTimeMillis();
		// Elapsed whole seconds since the video start: with startMills 1000 and endMills 61500,
		// useTime is 60.
		long useTime = (endMills - startMills)/1000;
	}


	private void proccessComment()
	{
		// The branch that matches the list size makes that many slots visible, from the first one,
		// and fills author, content and relative time for each; a list with more than five entries
		// matches no branch.
		if (CartoonConnect.comments.size() == 1)
		{
			comment1.setVisibility(View.VISIBLE);
			comment1_author.setText(CartoonConnect.comments.get(0).getUserName());
			comment1_content.setText(CartoonConnect.comments.get(0).getContent());
			comment1_time.setText(proccessTime(CartoonConnect.comments.get(0).getDate()));
		}else if (CartoonConnect.comments.size() == 2)
		{
			comment1.setVisibility(View.VISIBLE);
			comment2.setVisibility(View.VISIBLE);

			comment1_author.setText(CartoonConnect.comments.get(0).getUserName());
			comment1_content.setText(CartoonConnect.comments.get(0).getContent());

			comment2_author.setText(CartoonConnect.comments.get(1).getUserName());
			comment2_content.setText(CartoonConnect.comments.get(1).getContent());

			comment1_time.setText(proccessTime(CartoonConnect.comments.get(0).getDate()));
			comment2_time.setText(proccessTime(CartoonConnect.comments.get(1).getDate()));
		}else if (CartoonConnect.comments.size() == 3)
		{
			comment1.setVisibility(View.VISIBLE);
			comment2.setVisibility(View.VISIBLE);
			comment3.setVisibility(View.VISIBLE);

			comment1_author.setText(CartoonConnect.comments.get(0).getUserName());
			comment1_content.setText(CartoonConnect.comments.get(0).getContent());

			comment2_author.setText(CartoonConnect.comments.get(1).getUserName());
			comment2_content.setText(CartoonConnect.comments.get(1).getContent());

			comment3_author.setText(CartoonConnect.comments.get(2).getUserName());
			comment3_content.setText(CartoonConnect.comments.get(2).getContent());

			comment1_time.setText(proccessTime(CartoonConnect.comments.get(0).getDate()));
			comment2_time.setText(proccessTime(CartoonConnect.comments.get(1).getDate()));
			comment3_time.setText(proccessTime(CartoonConnect.comments.get(2).getDate()));
		}else if (CartoonConnect.comments.size() == 4)
		{
			comment1.setVisibility(View.VISIBLE);
			comment2.setVisibility(View.VISIBLE);
			comment3.setVisibility(View.VISIBLE);
			comment4.setVisibility(View.VISIBLE);


			comment1_author.setText(CartoonConnect.comments.get(0).getUserName());
			comment1_content.setText(CartoonConnect.comments.get(0).getContent());

			comment2_author.setText(CartoonConnect.comments.get(1).getUserName());
			comment2_content.setText(CartoonConnect.comments.get(1).getContent());

			comment3_author.setText(CartoonConnect.comments.get(2).getUserName());
			comment3_content.setText(CartoonConnect.comments.get(2).getContent());

			comment4_author.setText(CartoonConnect.comments.get(3).getUserName());
			comment4_content.setText(CartoonConnect.comments.get(3).getContent());

			comment1_time.setText(proccessTime(CartoonConnect.comments.get(0).getDate()));
			comment2_time.setText(proccessTime(CartoonConnect.comments.get(1).getDate()));
			comment3_time.setText(proccessTime(CartoonConnect.comments.get(2).getDate()));
			comment4_time.setText(proccessTime(CartoonConnect.comments.get(3).getDate()));

		}else if (CartoonConnect.comments.size() == 5)
		{
			comment1.setVisibility(View.VISIBLE);
			comment2.setVisibility(View.VISIBLE);
			comment3.setVisibility(View.VISIBLE);
			comment4.setVisibility(View.VISIBLE);
			comment5.setVisibility(View.VISIBLE);


			comment1_author.setText(CartoonConnect.comments.get(0).getUserName());
			comment1_content.setText(CartoonConnect.comments.get(0).getContent());

			comment2_author.setText(CartoonConnect.comments.get(1).getUserName());
			comment2_content.setText(CartoonConnect.comments.get(1).getContent());

			comment3_author.setText(CartoonConnect.comments.get(2).getUserName());
			comment3_content.setText(CartoonConnect.comments.get(2).getContent());

			comment4_author.setText(CartoonConnect.comments.get(3).getUserName());
			comment4_content.setText(CartoonConnect.comments.get(3).getContent());

			comment5_author.setText(CartoonConnect.comments.get(4).getUserName());
			comment5_content.setText(CartoonConnect.comments.get(4).getContent());

			comment1_time.setText(proccessTime(CartoonConnect.comments.get(0).getDate()));
			comment2_time.setText(proccessTime(CartoonConnect.comments.get(1).getDate()));
			comment3_time.setText(proccessTime(CartoonConnect.comments.get(2).getDate()));
			comment4_time.setText(proccessTime(CartoonConnect.comments.get(3).getDate()));
			comment5_time.setText(proccessTime(CartoonConnect.comments.get(4).getDate()));

		}
	}

	/**
	 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a label relative to now; null input or a string
	 * that fails to parse gives "".
	 */
	private String proccessTime(String date)
	{
		if (date != null)
		{
			Date d1 = new Date();//当前系统时间
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d2 ;//评论时间
			try
			{
				// Parsing uses the device's default time zone, so the stored time is read as local
				// time.
				d2 = df.parse(date);
			} catch (ParseException e)
			{
				e.printStackTrace();
				return "";
			}

			// A timestamp in the future gives a negative difference and therefore falls into the
			// first branch.
			long diff = d1.getTime() - d2.getTime();//差的毫秒数

			// Every bound is a product of int constants; the largest, three days, is 259,200,000
			// ms and fits in an int before the comparison with the long difference.
			if (diff < 1000*60)
			{
				return "刚刚";
			}else if (diff < 1000*60*60)
			{
				// Minutes are rounded down, so a difference of 150,000 ms gives "2分钟前".
				return (int)(diff/(1000*60))+"分钟前";
			}else if (diff < 1000*60*60*24)
			{
				return (int)(diff/(1000*60*60))+"小时前";
			}else if (diff < 1000*60*60*24*2)
			{
				// The label is based on elapsed hours, not calendar days: anything from 24 up to
				// 48 hours old is "昨天", and 48 up to 72 hours is "前天".
				return "昨天";
			}else if (diff <1000*60*60*24*3)
			{
				return "前天";
			}else
			{
				// Date.getMonth() is zero-based, hence +1. The two ints add before the string
				// join. Minutes have two digits, so 9:05 shows as "9:05".
				return d2.getMonth()+1+"月"+d2.getDate()+"日 " +d2.getHours()+":"+(d2.getMinutes()<10?"0":"")+d2.getMinutes();
			}
		}
		return "";
	}

}
