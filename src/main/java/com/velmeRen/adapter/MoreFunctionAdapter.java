package com.velmeRen.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.logic.UserConnect;

/**
 * 更多功能菜单适配
 * 
 */
public class MoreFunctionAdapter extends BaseAdapter {

	// Row order must match MoreFunction.onItemClick.
	private static final String[] labels = { "我的账户", "登录", "关于我们", "意见反馈", "退出" };

	private LayoutInflater mInflater;

	public MoreFunctionAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * The list registers again when its page is shown again. A login or logout made meanwhile
	 * (MoreFunction.reflesh while the list was off screen) is then laid out.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
		observer.onChanged();
	}

	public int getCount() {
		return labels.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = mInflater.inflate(R.layout.menu_list_item, null);
		TextView label = (TextView) convertView.findViewById(R.id.label);
		String text = labels[position];
		// Row 1 logs out when logged in, the same test as MoreFunction.onItemClick.
		if (position == 1 && UserConnect.user != null
				&& UserConnect.user.getMark() == UserConnect.LOGIN_SUC) {
			text = "注销";
		}
		label.setText(text);
		return convertView;
	}

}
