/*
 * Sign-in screen that pre-fills a remembered account and password, checks that both fields are
 * filled, and sends the login. The account comes from SystemConfig, and a password is restored
 * from SystemLoginSetting only when one is stored for that account. The register button opens
 * Register instead.
 */
package com.velmeRen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.velmeRen.R;
import com.velmeRen.entity.SystemSql;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.logic.SystemConfig;
import com.velmeRen.logic.SystemLoginSetting;
import com.velmeRen.view.HuijuActivity;

public class Login extends HuijuActivity{
	private EditText account,password;
	private Button login,register_btn;	
	private CheckBox remember;
	/**
	 * Holds the stored password for the account, if SystemLoginSetting returned one.
	 */
	private String passwordCache;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.login);
		super.onCreate(savedInstanceState);
		setTitle("系统登陆");
		adaptScreen(R.id.login);
		setTitleBackButton("返回");
		findView();
		
	}

	private void findView() {
		account = (EditText)this.findViewById(R.id.account);
		password = (EditText)this.findViewById(R.id.password);
		login = (Button)this.findViewById(R.id.login_btn);
		remember = (CheckBox)this.findViewById(R.id.remember);
		register_btn = (Button)this.findViewById(R.id.register_btn);
		login.setOnClickListener(this);
		password.setOnClickListener(this);
		register_btn.setOnClickListener(this);
		//查找记住的用户名密码
		SystemConfig config = new SystemConfig(this);
		SystemSql ss = config.getSystem();
		String accountCache = ss.getAccount();
		if(accountCache != null){
			account.setText(accountCache);
		}
		SystemLoginSetting loginSet = new SystemLoginSetting(this);
		// A stored password is only looked up when an account is remembered. Finding one also
		// ticks "remember", so that a login without changes keeps it stored.
		if(accountCache != null && loginSet.getExistsPassword(accountCache) != null){
			passwordCache = loginSet.getExistsPassword(accountCache);
			password.setText(passwordCache);
			remember.setChecked(true);
		}
		
	}

	@Override
	protected void OnViewClick(View v) {
		super.OnViewClick(v);
		if(v == login){
			if(formatInput()){
				// The remember box's state is passed along with the credentials, so
				// HttpRequest.Login decides whether the password is kept.
				HttpRequest.Login(this, account.getText().toString(), password.getText().toString(),false,remember.isChecked());
			}
		}else if(v == register_btn){
			Intent intent = new Intent(this,Register.class);
			nextActivity(intent);
		}
	}
	
	/**
	 * Checks the account first and then the password, and shows only the first problem it finds.
	 * Returns true only when both fields are non-empty.
	 */
	private boolean formatInput() {
		boolean flag = false;
		if(account.getText().length() == 0){
			HuijuSystemWarn.SystemDialogWarn(this, "系统提示", "账号输入不能为空", null);
		}else if(password.getText().length() ==0){
			HuijuSystemWarn.SystemDialogWarn(this, "系统提示","密码输入不能为空", null);
		}else{
			flag =true;
		}
		return flag;
	}
	

}
