/*
 * Shows the detail screen for one comic, animation or magazine entry held in the shared
 * CartoonConnect.cartoonDetail. It fills the labels, cover image, rating, part list and up to five
 * comment previews from that entry and from CartoonConnect.parts and CartoonConnect.comments.
 * onCreate sets the layout before calling the base onCreate, then adds the title share button,
 * binds views and listeners, and fills them, in that order. A click on the read button or a part
 * row either starts video playback or requests the pages of that part, depending on the entry type
 * and whether the part is paid. Bookmarks, favourites, sharing and comment publishing each require
 * a logged-in user with a positive id, and otherwise show a login prompt.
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
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.adapter.ComicPartAdapter;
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
import com.velmeRen.util.Utility;
import com.velmeRen.view.HuijuActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as the item-click listener for the part list, so a tapped row position is used directly as
 * an index into CartoonConnect.parts.
 */
public class CartoonDetail extends HuijuActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * Reference to CartoonConnect.cartoonDetail taken in onCreate. A few calls below read
	 * CartoonConnect.cartoonDetail directly instead, so both are expected to refer to the same
	 * entry while this screen is open.
	 */
	private CartoonDetailEntity comicDetail;
	
	private TextView comic_name;
	private TextView cost;
	private TextView author;
	private TextView click_lv;
	private TextView view_lv;
	private TextView introduction;
	private TextView comment_text;
	private RatingBar hj_integer;
	private ImageView video;
	private Button readBtn;
	private Button commentBtn;
	private Button boolmarkBtn;
	private Button collectionBtn;
	private ListView listView;
	Button sendMail;
	
	private String no_introduction = "暂无";
	
	private View detail_top;
	private View comment_more;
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
	
	private String no_comment = "暂无评论";
	/**
	 * Wall-clock time in milliseconds, recorded just before video playback is launched; onResult
	 * subtracts it from the current time to get the elapsed seconds.
	 */
	private long startMills;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base activity's onCreate runs with the
		// content view already in place.
		setContentView(R.layout.cartoon_detail_wvga);
		super.onCreate(savedInstanceState);
		// Reads the entry from the shared static holder. setTitleBackButton below calls getType on
		// it without a null check, so the holder has to be filled before this activity is started.
		comicDetail = CartoonConnect.cartoonDetail;
		
		// The title is chosen by entry type; for any type other than these three, no title is set
		// here.
		if(comicDetail != null && comicDetail.getType() == CategoryTypeEntity.COMIC){
			setTitle("漫画内容");
		}
		else if(comicDetail != null && comicDetail.getType() == CategoryTypeEntity.VIDEO){
			setTitle("动画内容");
		}
		else if(comicDetail != null && comicDetail.getType() == CategoryTypeEntity.MAGAZINE){
			setTitle("杂志内容");
		}
		this.adaptScreen(R.id.comic_detail_hvga);
		this.setTitleBackButton(comicDetail.getType());
		// initExpand adds the share button to the title bar first; initViews must come after
		// findView because it writes into the fields that findView assigns.
		this.initExpand();
		this.findView();
		this.initViews();
		
	}
	
	/**
	 * Creates the title-bar share button in code and hands it to the base class;
	 * onExpandButtonListCilick later identifies it by reference comparison with sendMail.
	 */
	private void initExpand(){
		sendMail = new Button(this);
		sendMail.setBackgroundResource(R.drawable.send_mail);
		sendMail.setText("分享");
		addTitleExpendButton(sendMail, true);
	}
	
	/**
	 * Binds every layout view to a field and registers the listeners. The part list gets its
	 * adapter before its height is recomputed from its children, because the height can only be
	 * measured once rows exist.
	 */
	private void findView(){
		comic_name = (TextView)findViewById(R.id.commic_name);
		cost = (TextView)findViewById(R.id.cost); 
		author = (TextView)findViewById(R.id.author);
		click_lv = (TextView)findViewById(R.id.click_lv);
		view_lv = (TextView)findViewById(R.id.view_lv);
		comment_text = (TextView)findViewById(R.id.comment_text);
		introduction = (TextView)findViewById(R.id.introduction);
		readBtn = (Button)findViewById(R.id.readBtn);
		boolmarkBtn = (Button)findViewById(R.id.bookmarkBtn);
		collectionBtn = (Button)findViewById(R.id.collectionBtn);
		commentBtn = (Button)findViewById(R.id.commentBtn);
		video = (ImageView)findViewById(R.id.video);
	    hj_integer= (RatingBar)findViewById(R.id.hj_integer);
	    
	    detail_top = findViewById(R.id.detail_top);
	    comment_more = findViewById(R.id.comment_more);
	    comment1 = findViewById(R.id.comment1);
	    comment2 = findViewById(R.id.comment2);
	    comment3 = findViewById(R.id.comment3);
	    comment4 = findViewById(R.id.comment4);
	    comment5 = findViewById(R.id.comment5);
	    comment1_author = (TextView)findViewById(R.id.comment1_author);
	    comment2_author = (TextView)findViewById(R.id.comment2_author);
	    comment3_author = (TextView)findViewById(R.id.comment3_author);
	    comment4_author = (TextView)findViewById(R.id.comment4_author);
	    comment5_author = (TextView)findViewById(R.id.comment5_author);
	    comment1_time = (TextView)findViewById(R.id.comment1_time);
	    comment2_time = (TextView)findViewById(R.id.comment2_time);
	    comment3_time = (TextView)findViewById(R.id.comment3_time);
	    comment4_time = (TextView)findViewById(R.id.comment4_time);
	    comment5_time = (TextView)findViewById(R.id.comment5_time);
	    comment1_content = (TextView)findViewById(R.id.comment1_content);
	    comment2_content = (TextView)findViewById(R.id.comment2_content);
	    comment3_content = (TextView)findViewById(R.id.comment3_content);
	    comment4_content = (TextView)findViewById(R.id.comment4_content);
	    comment5_content = (TextView)findViewById(R.id.comment5_content);
	    
	    listView =(ListView)findViewById(R.id.total_parts);
		// onItemClick indexes CartoonConnect.parts by row position, so this adapter's rows are
		// expected to follow that list's order.
		listView.setAdapter(new ComicPartAdapter(this));
		//重新计算listView高度
		Utility.setListViewHeightBasedOnChildren(listView);
		listView.setOnItemClickListener(this);
		
		// All of these views report clicks to this activity, and OnViewClick tells them apart by
		// reference.
		readBtn.setOnClickListener(this);
		detail_top.setOnClickListener(this);
		boolmarkBtn.setOnClickListener(this);
		collectionBtn.setOnClickListener(this);
		commentBtn.setOnClickListener(this);
		comment_more.setOnClickListener(this);
	}
	
	/**
	 * Copies the entry's fields into the views. A null name, author, introduction or cover URL
	 * leaves the layout's default in place, while the click count, read count and rating are
	 * always written.
	 */
	private void initViews(){
		if(comicDetail != null){
			// 漫画名称
			if(comicDetail.getName() != null){
				comic_name.setText(comicDetail.getName());
			}
			
			// 设置作者
			if(comicDetail.getAuthor() != null){
				author.setText(comicDetail.getAuthor());
			}
			
			// 设置点击率
			click_lv.setText("("+comicDetail.getClickNum()+")");
			// 设置阅读量
			view_lv.setText("(" + comicDetail.getReadNum() + ")");
			
			// 设置简介
			if(comicDetail.getIntroduction() != null){
				// Shortens the introduction by passing a limit of 30 and the suffix "..." to
				// TextFilter.subString.
				introduction.setText(TextFilter.subString(comicDetail.getIntroduction(), 30, "..."));
			}
		    
			//设置图片
			if(comicDetail.getCoverUrl() != null){
				// WebImageAsnyTask receives an Object array holding the target ImageView at index
				// 0 and the cover URL at index 1; the third slot is left null.
				Object[] params = new Object[3];
				params[0] = video;
				params[1] = comicDetail.getCoverUrl();
				new WebImageAsnyTask().execute(params);
			}
			
			//设置评分
			 hj_integer.setRating(comicDetail.getHjInteger());
			 
			 // The "more comments" row is hidden when the count is five or fewer, because
			 // proccessComment can show up to five inline. For example, a count of 5 hides it and
			 // a count of 6 keeps it.
			 if(comicDetail.getCommentCount() <= 5){
				 comment_more.setVisibility(View.GONE);
			 }
			 
			 comment_text.setText("(共"+comicDetail.getCommentCount()+"条评论)查看更多评论...");
			 
			 // Comment rows are filled only when the shared comment list is non-empty; otherwise
			 // they keep the visibility set in the layout.
			 if(CartoonConnect.comments != null && CartoonConnect.comments.size() > 0){
				 proccessComment();
			 }
		}
	}

	/**
	 * Runs the base handler first, then routes the click by comparing v with the stored view
	 * references.
	 */
	@Override
	protected void OnViewClick(View v) {
		super.OnViewClick(v);
		// The read button always opens the first part, index 0 of CartoonConnect.parts. For a
		// video entry it plays that part's video path; for any other type it requests that part's
		// pages.
		if(v == readBtn){
			if(comicDetail != null && comicDetail.getType() == CategoryTypeEntity.VIDEO){
				if(CartoonConnect.parts != null &&  CartoonConnect.parts.size() != 0){
					//获取第一个部分
					PartEntity partEntiry = CartoonConnect.parts.get(0);
					
					// For a paid part, the only handled case is a missing login, which shows a
					// login prompt; when a user is logged in, this branch takes no action.
					if(partEntiry.isPay()){//判断该部分是否收费
						//判断用户是否登录
			            if (UserConnect.user != null && UserConnect.user.getUserId() > 0) {
			        	} else {
				               ServerFunction.notLoginedPublish(this,"您还未登录，不能观看收费动漫，是否现在登录？");
			            }
					}else{
						// An empty video path shows a warning dialog. Otherwise the start time is
						// recorded, playback is launched and a read-count update is sent with the
						// entry id as a string.
						if(partEntiry.getVideoPath().length()>0){
							startMills = System.currentTimeMillis();
							Log.d("video", partEntiry.getVideoPath());
							//转到播放界面
							ServerFunction.playVideo(this, partEntiry.getVideoPath());
							HttpRequest.updateReadNum(this, comicDetail.getId()+"", false);
						}else{
							HuijuSystemWarn.SystemDialogWarn(this, "系统提示", "该动漫未上传视频", null);
						}
					}
				}else{
					HuijuSystemWarn.SystemDialogWarn(this, "观看失败", "该动漫还没有上传", null);
				}
			}else{
				if(CartoonConnect.parts != null &&  CartoonConnect.parts.size() != 0){
					//获取第一个部分
					PartEntity partEntiry = CartoonConnect.parts.get(0);
					
					if(partEntiry.isPay()){//判断该部分是否收费
						//判断用户是否登录
			            if (UserConnect.user != null && UserConnect.user.getUserId() > 0) {
			        	} else {
			            	   ServerFunction.notLoginedPublish(this,"您还未登录，不能观看收费漫画或杂志，是否现在登录？");
			            }
					}else{
						// Requests all pages of the first part, keyed by the entry id and the part
						// id, both converted to strings.
						HttpRequest.getAllPages(this, CartoonConnect.cartoonDetail.getId()+"", partEntiry.getId()+"", false, true, null);
					}
				}else{
					HuijuSystemWarn.SystemDialogWarn(this, "观看失败", "该漫画或杂志还没有上传", null);
				}
			}
		}
		else if(v == comment_more){
			// Builds two models holding the same three values. pageModel carries them as request
			// params for this call, while CommentConnect.model is replaced by a fresh instance
			// that holds them as globals for later readers of that shared field.
			CommentConnect.model = new PageModel();
			PageModel pageModel = new PageModel();
			pageModel.addParam("cartoonId", comicDetail.getId());
			pageModel.addParam("commentype", "1");
			pageModel.addParam("cartoonName", comicDetail.getName());
			CommentConnect.model.addGlobal("cartoonId", comicDetail.getId());
			CommentConnect.model.addGlobal("commentype", "1");
			CommentConnect.model.addGlobal("cartoonName", comicDetail.getName());
			HttpRequest.getCartoonComments(this, pageModel, false, true);
		}
		else if(v == commentBtn){
			//判断是否登录
			 goPublish();
		}
		else if(v == boolmarkBtn){
			//判断是否登录
            if(UserConnect.user != null && UserConnect.user.getUserId() >0){
            	   // Requests the bookmark list for the current user id and the shared entry's id,
            	   // both passed as strings.
            	   HttpRequest.bookmarkList(this, UserConnect.user.getUserId()+"", CartoonConnect.cartoonDetail.getId()+"", true);
        	}else{
        		ServerFunction.notLoginedPublish(this,"您暂时还未登录，不能查看书签，是否现在登录？");
            }
		}
		else if(v == collectionBtn){
            // Adds the entry to favourites only for a logged-in user; otherwise a login prompt is
            // shown.
            if(UserConnect.user != null && UserConnect.user.getUserId() >0){
            	// 添加收藏夹
            	HttpRequest.addShoucang(this, comicDetail.getId()+"", "1");
            }else{
            	ServerFunction.notLoginedPublish(this,"您暂时还未登录，不能添加收藏夹，是否现在登录？");
            }
		}
	}
	
	/**
	 * For a logged-in user, opens PublishComment with the entry id, name and type as strings plus
	 * commentype "1"; otherwise shows a login prompt.
	 */
	private void goPublish(){
		if(UserConnect.user != null && UserConnect.user.getUserId() >0){
	       		//转到发表评论界面
	       		Intent intent = new Intent(this, PublishComment.class);
	   			Bundle bundle= new Bundle();
	   			bundle.putString("cartoonId", comicDetail.getId()+"");
	   			bundle.putString("cartoonName", comicDetail.getName());
	   			bundle.putString("type", comicDetail.getType()+"");
	   			bundle.putString("commentype", "1");
	   			intent.putExtras(bundle);
	   			nextActivity(intent);
	    	}else {
	    		ServerFunction.notLoginedPublish(this,"您还未登录，不能发表评论，是否现在登录？");
	        }
	}
	
	/**
	 * Follows the same branching as the read button, but uses the part at the tapped row position
	 * instead of part 0. That part is taken from CartoonConnect.parts before the list is checked
	 * for null or empty below.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		//获取到相应的部分
		PartEntity partEntity = CartoonConnect.parts.get(position);
		
		if(comicDetail != null && comicDetail.getType() == CategoryTypeEntity.VIDEO){
			if(CartoonConnect.parts != null &&  CartoonConnect.parts.size() != 0){
				//根据部分的ID请求该部分内容(视频)
				if(partEntity.isPay()){//判断该部分是否收费
					//判断用户是否登录
		            if (UserConnect.user != null && UserConnect.user.getUserId() > 0) {
		        	} else {
			               ServerFunction.notLoginedPublish(this,"您还未登录，不能观看收费动漫，是否现在登录？");
		            }
				}else{
					if(partEntity.getVideoPath().length()>0){
						startMills = System.currentTimeMillis();
						//转到播放界面
						ServerFunction.playVideo(this, partEntity.getVideoPath());
						HttpRequest.updateReadNum(this, comicDetail.getId()+"", false);
					}else{
						HuijuSystemWarn.SystemDialogWarn(this, "系统提示", "该动漫未上传视频", null);
					}
				}
			}else{
				HuijuSystemWarn.SystemDialogWarn(this, "观看失败", "该动漫还没有上传", null);
			}
		}else{
			if(CartoonConnect.parts != null &&  CartoonConnect.parts.size() != 0){
				if(partEntity.isPay()){//判断该部分是否收费
					//判断用户是否登录
		            if (UserConnect.user != null && UserConnect.user.getUserId() > 0) {
		        	} else {
		            	   ServerFunction.notLoginedPublish(this,"您还未登录，不能观看收费漫画或杂志，是否现在登录？");
		            }
				}else{
					HttpRequest.getAllPages(this, CartoonConnect.cartoonDetail.getId()+"", partEntity.getId()+"", false, true, null);
				}
			}else{
				HuijuSystemWarn.SystemDialogWarn(this, "观看失败", "该漫画或杂志还没有上传", null);
			}
		}
	}

	/**
	 * Handles only the share button, which shares the entry name for a logged-in user and
	 * otherwise shows a login prompt.
	 */
	@Override
	protected void onExpandButtonListCilick(int position, View v) {
		super.onExpandButtonListCilick(position, v);
		if(v == sendMail){
	    	  //判断是否登录
	          if (UserConnect.user != null && UserConnect.user.getUserId() > 0) {
	        	   // 分享给好友
	   	        	ServerFunction.share(this,comicDetail.getName());
	      	   } else {
	   	           ServerFunction.notLoginedPublish(this,"您暂时还未登录，不能分享给好友，是否现在登录？");
	          }
		}
	}

	/**
	 * Computes the whole seconds elapsed since startMills; for example, 95,400 ms elapsed gives 95
	 * through integer division.
	 */
	@Override
	public void onResult(int requestCode) {
		super.onResult(requestCode);
		long endMills = System.currentTimeMillis();
		long useTime = (endMills - startMills)/1000;
	}

	/**
	 * Fills comment rows 1 to n for a list size n from 1 to 5 and makes each of those rows
	 * visible, with list index i going to row i+1. A list longer than five matches no branch, so
	 * nothing is filled.
	 */
	private void proccessComment(){
		if(CartoonConnect.comments.size() == 1){
			comment1.setVisibility(View.VISIBLE);
			this.comment1_author.setText(CartoonConnect.comments.get(0).getUserName());
			this.comment1_content.setText(CartoonConnect.comments.get(0).getContent());
			this.comment1_time.setText(proccessTime(CartoonConnect.comments.get(0).getDate()));
		}else if(CartoonConnect.comments.size() == 2){
			comment1.setVisibility(View.VISIBLE);
			comment2.setVisibility(View.VISIBLE);
			this.comment1_author.setText(CartoonConnect.comments.get(0).getUserName());
			this.comment1_content.setText(CartoonConnect.comments.get(0).getContent());
			this.comment2_author.setText(CartoonConnect.comments.get(1).getUserName());
			this.comment2_content.setText(CartoonConnect.comments.get(1).getContent());
			this.comment1_time.setText(proccessTime(CartoonConnect.comments.get(0).getDate()));
			this.comment2_time.setText(proccessTime(CartoonConnect.comments.get(1).getDate()));
		}else if(CartoonConnect.comments.size() == 3){
			comment1.setVisibility(View.VISIBLE);
			comment2.setVisibility(View.VISIBLE);
			comment3.setVisibility(View.VISIBLE);
			this.comment1_author.setText(CartoonConnect.comments.get(0).getUserName());
			this.comment1_content.setText(CartoonConnect.comments.get(0).getContent());
			this.comment2_author.setText(CartoonConnect.comments.get(1).getUserName());
			this.comment2_content.setText(CartoonConnect.comments.get(1).getContent());
			this.comment3_author.setText(CartoonConnect.comments.get(2).getUserName());
			this.comment3_content.setText(CartoonConnect.comments.get(2).getContent());
			this.comment1_time.setText(proccessTime(CartoonConnect.comments.get(0).getDate()));
			this.comment2_time.setText(proccessTime(CartoonConnect.comments.get(1).getDate()));
			this.comment3_time.setText(proccessTime(CartoonConnect.comments.get(2).getDate()));
		}else if(CartoonConnect.comments.size() == 4){
			comment1.setVisibility(View.VISIBLE);
			comment2.setVisibility(View.VISIBLE);
			comment3.setVisibility(View.VISIBLE);
			comment4.setVisibility(View.VISIBLE);
			this.comment1_author.setText(CartoonConnect.comments.get(0).getUserName());
			this.comment1_content.setText(CartoonConnect.comments.get(0).getContent());
			this.comment2_author.setText(CartoonConnect.comments.get(1).getUserName());
			this.comment2_content.setText(CartoonConnect.comments.get(1).getContent());
			this.comment3_author.setText(CartoonConnect.comments.get(2).getUserName());
			this.comment3_content.setText(CartoonConnect.comments.get(2).getContent());
			this.comment4_author.setText(CartoonConnect.comments.get(3).getUserName());
			this.comment4_content.setText(CartoonConnect.comments.get(3).getContent());
			this.comment1_time.setText(proccessTime(CartoonConnect.comments.get(0).getDate()));
			this.comment2_time.setText(proccessTime(CartoonConnect.comments.get(1).getDate()));
			this.comment3_time.setText(proccessTime(CartoonConnect.comments.get(2).getDate()));
			this.comment4_time.setText(proccessTime(CartoonConnect.comments.get(3).getDate()));
		}else if(CartoonConnect.comments.size() == 5){
			comment1.setVisibility(View.VISIBLE);
			comment2.setVisibility(View.VISIBLE);
			comment3.setVisibility(View.VISIBLE);
			comment4.setVisibility(View.VISIBLE);
			comment5.setVisibility(View.VISIBLE);
			this.comment1_author.setText(CartoonConnect.comments.get(0).getUserName());
			this.comment1_content.setText(CartoonConnect.comments.get(0).getContent());
			this.comment2_author.setText(CartoonConnect.comments.get(1).getUserName());
			this.comment2_content.setText(CartoonConnect.comments.get(1).getContent());
			this.comment3_author.setText(CartoonConnect.comments.get(2).getUserName());
			this.comment3_content.setText(CartoonConnect.comments.get(2).getContent());
			this.comment4_author.setText(CartoonConnect.comments.get(3).getUserName());
			this.comment4_content.setText(CartoonConnect.comments.get(3).getContent());
			this.comment5_author.setText(CartoonConnect.comments.get(4).getUserName());
			this.comment5_content.setText(CartoonConnect.comments.get(4).getContent());
			this.comment1_time.setText(proccessTime(CartoonConnect.comments.get(0).getDate()));
			this.comment2_time.setText(proccessTime(CartoonConnect.comments.get(1).getDate()));
			this.comment3_time.setText(proccessTime(CartoonConnect.comments.get(2).getDate()));
			this.comment4_time.setText(proccessTime(CartoonConnect.comments.get(3).getDate()));
			this.comment5_time.setText(proccessTime(CartoonConnect.comments.get(4).getDate()));
		}
	}
	
	/**
	 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a label based on its age. Under a minute gives
	 * "just now", then whole minutes, then whole hours under a day, "yesterday" under two days,
	 * "the day before yesterday" under three days, and a month/day/time otherwise. Null or
	 * unparsable input returns an empty string.
	 */
	private String proccessTime(String time){
		String result = "";
		if(time != null){
			Date now = new Date();
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        Date date = null;
			try {
				date = sdf.parse(time);
			} catch (ParseException e) {
				e.printStackTrace();
				return result;
			}
	        // Age in milliseconds. For example, a comment 2 h 30 min old gives 9,000,000, which
	        // fails the one-hour test and passes the one-day test, giving 9,000,000 / 3,600,000 =
	        // 2 hours.
	        long l=now.getTime()-date.getTime();
	        if(l<60*1000)
	        {
	           result = "刚刚";
	        }
	        else if(l<60*60*1000)
	        {
	        	// Integer division truncates, so 119,999 ms becomes 1 minute.
	        	result = (int)(l/(60*1000))+"分钟前";
	        }
	        else if(l<24*60*60*1000)
	        {
	        	result = (int)(l/(60*60*1000))+"小时前";
	        }
	        else if(l<2*24*60*60*1000)
	        {
	           result = "昨天";
	        }
	        else if(l<3*24*60*60*1000)
	        {
	           result = "前天";
	        }
	        else
	        {
	           // Date.getMonth is zero-based, hence the +1. For example, March 7 at 14:30 gives
	           // "3月7日 14:30", and at 9:05 "3月7日 9:05".
	           result = (date.getMonth()+1)+"月"+date.getDate()+"日 "+date.getHours()+":"+(date.getMinutes()<10?"0":"")+date.getMinutes();
	        }
		}
		return result;
	}
	
	private Handler getBookmarkHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				default:
							
					break;
			}
		}
    };
}
