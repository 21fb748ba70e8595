/*
 * Menu of extra functions whose rows are handled by position: 0 opens the account, 1 logs in or
 * out, 2 opens "about", 3 opens feedback, and 4 exits the app. Editing the account and logging out
 * depend on the static UserConnect.user. reflesh lets other code redraw the list through the
 * static adapter.
 */
package com.velmeRen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velmeRen.R;
import com.velmeRen.adapter.MoreFunctionAdapter;
import com.velmeRen.logic.ServerFunction;
import com.velmeRen.logic.UserConnect;
import com.velmeRen.view.HuijuActivity;

@SuppressWarnings("deprecation")
public class MoreFunction extends HuijuActivity implements AdapterView.OnItemClickListener{

	/**
	 * Static so that reflesh can reach it. It holds the adapter from the most recent init, and
	 * reflesh needs init to have run at least once.
	 */
	private static MoreFunctionAdapter adapter;
	private ListView list;
	
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.more_function);
		super.onCreate(savedInstanceState);
		setTitle("更多");
		adaptScreen(R.id.more_function);
		init();
	}
	
	private void init(){
		list = (ListView) this.findViewById(R.id.result_list);
		adapter = new MoreFunctionAdapter(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);			
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch(position){
		case 0 :
			// The account page needs a user with a positive id. Otherwise a prompt offers to log
			// in.
			if(UserConnect.user != null && UserConnect.user.getUserId() > 0){
				goAccount();
			}else{
				ServerFunction.notLoginedPublish(this, "您还未登录，不能编辑我的资料，是否现在登录？");
			}
			break;
		case 1 :
			// Logged in means the user's mark equals LOGIN_SUC, which turns this row into logout.
			// Any other state opens Login.
			if(UserConnect.user != null && UserConnect.user.getMark() == UserConnect.LOGIN_SUC){
				ServerFunction.logout(this);
			}else{
				Intent intent = new Intent(this,Login.class);
				this.nextActivity(intent);
			}
			break;
		case 2 :			
			Intent intent_3 = new Intent(this,AboutUs.class);
			this.nextActivity(intent_3);
			break;
		case 3 :
			Intent intent_4 = new Intent(this,FeedBack.class);
			this.nextActivity(intent_4);
			
			break;
		case 4 :
			HuijuSystemWarn.ExitApp(this);
			break;
		}
	}
	
	private void goAccount() {
		Intent intent = new Intent(this,MyAccount.class);
		this.nextActivity(intent);		
	}

	public static void reflesh(){
		adapter.notifyDataSetChanged();
	}

}
