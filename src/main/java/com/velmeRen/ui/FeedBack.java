/*
 * A feedback form: clicking the button checks that name and opinion are non-empty, showing a
 * single warning dialog for the first empty one, and then hands the name, contact and opinion
 * texts to HttpRequest.feeback. The contact field is optional.
 */
package com.velmeRen.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velmeRen.R;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.view.HuijuActivity;

/**意见反馈
 * 
 * 
 *
 */
public class FeedBack extends HuijuActivity{
	/**姓名*/
	private EditText feedBackUserName;
	/**联系方式*/
	private EditText feedBackContact;
	/**意见*/
	private EditText feedBackIdea;
	/**确定*/
	private Button feedBack_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.feedback);
		super.onCreate(savedInstanceState);
		this.setTitle("意见反馈");
		adaptScreen(R.id.feedback);
		this.setTitleBackButton("返回");
		findView();
	}
	
	private void findView() {
		feedBackUserName=(EditText)findViewById(R.id.feedBackUserName);
		feedBackContact=(EditText)findViewById(R.id.feedBackContact);
		feedBackIdea=(EditText)findViewById(R.id.feedBackIdea);
		feedBack_btn=(Button)findViewById(R.id.feedBack_btn);
		feedBack_btn.setOnClickListener(this);
	}
	
	@Override
	protected void OnViewClick(View v) {
		super.OnViewClick(v);
		if(v==feedBack_btn){
			if (formatInput()) {
				HttpRequest.feeback(this,feedBackUserName.getText().toString(),feedBackContact.getText().toString(),feedBackIdea.getText().toString());
			}
		}
		
	}
	/**
	 * Returns true only when both name and opinion have at least one character; the contact is not
	 * checked. The name is tested first, so one click shows at most one dialog. Whitespace counts
	 * as content, so a name of " " passes.
	 */
	private boolean formatInput() {
		boolean flag = false;
		if (feedBackUserName.getText().length() == 0) {
			HuijuSystemWarn.SystemDialogWarn(FeedBack.this, "系统提示",
					" 姓名不能为空", null);
		} else if (feedBackIdea.getText().length() == 0) {
			HuijuSystemWarn.SystemDialogWarn(FeedBack.this, "系统提示",
					"反馈意见不能为空", null);
		} else {
			flag = true;
		}
		return flag;
	}
}
