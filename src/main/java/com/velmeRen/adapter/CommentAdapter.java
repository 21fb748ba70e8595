/*
 * Binds comments to comment_item rows: user name, a relative time label built by proccessTime, the
 * text, and a star rating parsed from the comment's score string. Rows read
 * CommentConnect.comments by position each time they are drawn.
 */
package com.velmeRen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.entity.Comment;
import com.velmeRen.logic.CommentConnect;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 评论列表适配
 * 
 */
public class CommentAdapter extends BaseAdapter {

	/**
	 * Holds the four row views; it is stored as the row's tag, but getView inflates a fresh row
	 * each time and never reads the tag back.
	 */
	class ViewHolder {
		TextView author;// 用户名
		TextView time;// 时间
		TextView content;// 内容
		RatingBar hj_integer;// 评分
	}

	/**
	 * The same list object as CommentConnect.comments: later pages are appended to it and the
	 * screen only calls notifyDataSetChanged.
	 */
	private List<Comment> datas;
	private LayoutInflater mInflater;

	public CommentAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		this.datas = CommentConnect.comments;
	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = mInflater.inflate(R.layout.comment_item, null);
		ViewHolder holder = new ViewHolder();
		holder.author = (TextView) convertView.findViewById(R.id.author);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.content = (TextView) convertView.findViewById(R.id.content);
		holder.hj_integer = (RatingBar) convertView
				.findViewById(R.id.hj_integer);
		convertView.setTag(holder);

		Comment comment = datas.get(position);
		holder.author.setText(comment.getUserName());
		holder.time.setText(proccessTime(comment.getDate()));
		holder.content.setText(comment.getContent());
		// score is text; a missing or bad value shows no stars
		float score = 0;
		try {
			score = Float.parseFloat(comment.getScore());
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.hj_integer.setRating(score);

		return convertView;
	}

	/**
	 * Same rules as CartoonDetail.proccessTime: "yyyy-MM-dd HH:mm:ss" to a relative label, "" for
	 * null or unparseable input.
	 */
	private String proccessTime(String time) {
		String result = "";
		if (time != null) {
			Date date = null;
			try {
				date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
			} catch (ParseException e) {
				return result;
			}
			// Elapsed milliseconds since the comment; a time in the future gives a negative value
			// and falls into the first branch. Example: 90 minutes ago is 5,400,000 ms, past the
			// one-hour bound, so 5,400,000 / 3,600,000 = 1 hour is shown.
			long l = new Date().getTime() - date.getTime();
			if (l < 60 * 1000) {
				result = "刚刚";
			} else if (l < 60 * 60 * 1000) {
				result = (int) (l / (60 * 1000)) + "分钟前";
			} else if (l < 24 * 60 * 60 * 1000) {
				result = (int) (l / (60 * 60 * 1000)) + "小时前";
			} else if (l < 2 * 24 * 60 * 60 * 1000) {
				// Days are elapsed 24-hour spans, not calendar days: at 00:00 on the 3rd, a
				// comment from 23:00 on the 1st is 25 hours old and gets this label.
				result = "昨天";
			} else if (l < 3 * 24 * 60 * 60 * 1000) {
				result = "前天";
			} else {
				// Older times show month, day and time; getMonth is zero-based, hence the + 1, and
				// only minutes are zero-padded, so 5 March 09:07 becomes 3月5日 9:07.
				result = (date.getMonth() + 1) + "月" + date.getDate() + "日 "
						+ date.getHours() + ":" + (date.getMinutes() < 10 ? "0" : "") + date.getMinutes();
			}
		}
		return result;
	}

}
