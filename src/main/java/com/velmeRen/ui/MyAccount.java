/*
 * Lets a signed-in user change their password: onCreate sets up the layout and title bar, then
 * findView binds the three password fields and the button, with the activity itself as the click
 * listener. A button click runs formatInput, and only when every check passes does it send the
 * user id from UserConnect.user with the old and new passwords to HttpRequest.changePass. The
 * confirm field is checked locally and never sent.
 */
package com.velmeRen.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velmeRen.R;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.logic.UserConnect;
import com.velmeRen.view.HuijuActivity;

public class MyAccount extends HuijuActivity {
    private EditText              old_password;
    private EditText              new_password;
    private EditText              confirm_password;
    private Button                change_pass_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class setup runs with this content
        // view already in place.
        setContentView(R.layout.my_account);
        super.onCreate(savedInstanceState);
        setTitle("我的资料");
        adaptScreen(R.id.my_account);
        setTitleBackButton();
        findView();
    }

    private void findView() {
        old_password = (EditText) findViewById(R.id.old_password);
        new_password = (EditText) findViewById(R.id.new_password);
        confirm_password = (EditText) findViewById(R.id.confirm_password);
        change_pass_btn = (Button) findViewById(R.id.change_pass_btn);
        change_pass_btn.setOnClickListener(this);
    }

    @Override
    protected void OnViewClick(View v) {
        super.OnViewClick(v);
        // Compared by identity with the bound button; any other view does nothing here beyond the
        // super call.
        if (v == change_pass_btn) {
            if (formatInput()) {
                HttpRequest.changePass(this,
                                       String.valueOf(UserConnect.user.getUserId()),
                                       old_password.getText().toString(),
                                       new_password.getText().toString());
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing one warning dialog
     * and returning false. Emptiness is judged after trim, so six spaces count as empty, but the
     * length rule uses the untrimmed text: " abc12" has length 6 and passes, while "abc12" (5) is
     * rejected before the confirm field is looked at.
     */
    private boolean formatInput() { // 检查输入
        String repeat_newPass;
        String old_pass = old_password.getText().toString();
        String new_pass = new_password.getText().toString();
        repeat_newPass = confirm_password.getText().toString();
        if (old_pass == null || "".equals(old_pass.trim())) {
            HuijuSystemWarn.SystemDialogWarn(this, "系统提示", "请输入旧密码！", null);
            return false;
        }
        if (new_pass == null || "".equals(new_pass.trim())) {
            HuijuSystemWarn.SystemDialogWarn(this, "系统提示", "请输入新密码！", null);
            return false;
        }
        // 检查新密码是否合法
        if (new_pass.length() < 6) {
            HuijuSystemWarn.SystemDialogWarn(this, "系统提示", "新密码长度不能少于6位！", null);
            return false;
        }
        if (repeat_newPass == null || "".equals(repeat_newPass.trim())) {
            HuijuSystemWarn.SystemDialogWarn(this, "系统提示", "请输入确认密码！", null);
            return false;
        }
        // 检查确认密码是否与新密码一致
        if (!repeat_newPass.equals(new_pass)) {
            HuijuSystemWarn.SystemDialogWarn(this, "系统提示", "确认密码必须跟新密码一样！", null);
            return false;
        }
        return true;
    }
}
