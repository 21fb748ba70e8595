/*
 * Builds a list footer that shows either a progress indicator or a "next" text, and attaches it to
 * a ListView. setFoot must run first: it inflates the footer layout, keeps its two child views in
 * the holder, wraps it in a LinearLayout and adds that wrapper as the list footer. startLoading,
 * setText and setPage then work on the holder's views, and removeFoot or finishLoading detach the
 * same wrapper.
 */
package com.velmeRen.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.view.entity.ScreenParams;

public class SetListViewFootView {
	private Context context;
	private ListView list ;
	private LayoutInflater mInflater;
	private LinearLayout loadingLayout;
	private ViewHolder holder;
	public SetListViewFootView(Context context ,ListView list) {
		this.list = list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}
	
	class ViewHolder {
		View progress;
		TextView next;
	}

	public void setFoot(){
		final View loadingView = mInflater.inflate(R.layout.page_view, null);
		holder = new ViewHolder();
		holder.progress = loadingView.findViewById(R.id.progress);
		holder.next = (TextView) loadingView.findViewById(R.id.next);
		loadingView.setTag(holder);
		
		// The wrapper is kept in loadingLayout because removeFoot must pass this exact instance to
		// removeFooterView.
		loadingLayout = new LinearLayout(context);
		loadingLayout.addView(loadingView, ScreenParams.getTabBarParams());
		
		list.addFooterView(loadingLayout);  //增加底部loading
	}
	
	public void startLoading(){
		holder.progress.setVisibility(View.VISIBLE);
		holder.next.setVisibility(View.GONE);
	}
	
	public void finishLoading(){
		removeFoot();
	}
	
	public void setText(String text){
		holder.next.setText(Html.fromHtml(text));
	}
	
	/**
	 * With total 20, startPage 2 and pageMax 5 the footer shows the count line, then a grey "2/5"
	 * on a second line; when pageMax is 0 or less only the count line is shown.
	 */
	public void setPage(int total,int startPage ,int pageMax){
		String str = "显示下("+total+")条";
		if(pageMax>0){
			str+= ("<br/><font color='#444444'>"+startPage+"/"+pageMax+"</font>");
		}
		setText(str);
	}
	
	public void removeFoot(){
		list.removeFooterView(loadingLayout);
	}
	
	public LinearLayout getLoadingLayout() {
		return loadingLayout;
	}

}
