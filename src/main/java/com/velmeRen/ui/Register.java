/*
 * Account registration screen: findView binds the account, password, confirm, phone and email
 * fields plus the register button. A click on the button runs formatInput. Only when it returns
 * true are account, phone, email and password sent to HttpRequest.register, in that order, which
 * differs from the order of the fields.
 */
package com.velmeRen.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velmeRen.R;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.view.HuijuActivity;

public class Register extends HuijuActivity {
    private EditText              account;
    private EditText              password;
    private EditText              confirm;
    private EditText              phone;
    private EditText              email;
    private Button                register_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.register);
        // As in the other screens, the layout is set before super.onCreate runs.
        super.onCreate(savedInstanceState);
        setTitle("注册");
        adaptScreen(R.id.register);
        setTitleBackButton("系统登录");
        findView();
    }

    private void findView() {
        account = (EditText) findViewById(R.id.register_account);
        password = (EditText) findViewById(R.id.register_password);
        confirm = (EditText) findViewById(R.id.register_confirm);
        phone = (EditText) findViewById(R.id.register_phone);
        email = (EditText) findViewById(R.id.register_email);
        register_btn = (Button) findViewById(R.id.register_btn);
        register_btn.setOnClickListener(this);
    }

    @Override
    protected void OnViewClick(View v) {
        super.OnViewClick(v);
        if (v == register_btn) {
            if (formatInput()) {
                HttpRequest.register(this,
                                     account.getText().toString(),
                                     phone.getText().toString(),
                                     email.getText().toString(),
                                     password.getText().toString());
            }
        }
    }

    /**
     * Checks stop at the first failure with one warning dialog. The account is only tested for
     * zero length, so a single space passes. The password needs at least 6 characters and must
     * then equal confirm exactly. Phone and email are not checked here and are sent as typed, even
     * when empty.
     */
    private boolean formatInput() { // 检查输入
        if (account.getText().length() == 0) {
            HuijuSystemWarn.SystemDialogWarn(this, "系统提示", " 账号不能为空", null);
            return false;
        }
        if (password.getText().length() < 6) {
            HuijuSystemWarn.SystemDialogWarn(this, "系统提示", "密码长度不能少于6位", null);
            return false;
        }
        if (!password.getText().toString().equals(confirm.getText().toString())) {
            HuijuSystemWarn.SystemDialogWarn(this, "系统提示", "确认密码必须跟密码一样", null);
            return false;
        }
        return true;
    }
}
