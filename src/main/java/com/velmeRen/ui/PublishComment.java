/*
 * Screen for posting a rated comment on an item whose name and ids arrive in the launching
 * intent's extras. onCreate keeps those extras in data, and cartoonName serves as both the title
 * and the name label. findView binds the rating bar, text box and publish button. On publish the
 * text length is checked locally, then the rating, text, current user id, cartoonId and commentype
 * go to HttpRequest.publishComment.
 */
package com.velmeRen.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.logic.UserConnect;
import com.velmeRen.view.HuijuActivity;

/**
 * 发表评论
 */
public class PublishComment extends HuijuActivity {
    private TextView name;
    private RatingBar score;
    private EditText content;
    private Bundle data;
    private Button publishBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.publish_comment);
        super.onCreate(savedInstanceState);
        // The intent must carry extras; otherwise data is null and the getString calls below fail.
        data = this.getIntent().getExtras();
        setTitle(data.getString("cartoonName"));
        adaptScreen(R.id.publish_comment);
        setTitleBackButton();
        findView();
    }

    private void findView() {
        name = (TextView) findViewById(R.id.name);
        score = (RatingBar) findViewById(R.id.score);
        content = (EditText) findViewById(R.id.content);
        publishBtn = (Button) findViewById(R.id.publish_btn);
        publishBtn.setOnClickListener(this);
        name.setText(data.getString("cartoonName"));
    }

    @Override
    protected void OnViewClick(View v) {
        super.OnViewClick(v);
        if (v == publishBtn) {
            // The allowed length is 5 to 500 characters inclusive: with 4 or 501 characters the
            // warning is shown and nothing is sent.
            if (content.getText().length() < 5 || content.getText().length() > 500) {
                HuijuSystemWarn.SystemDialogWarn(this, "系统提示", "评论内容的字数在5到500之间", null);
            } else {
                HttpRequest.publishComment(this,
                                           score.getRating(),
                                           content.getText().toString(),
                                           UserConnect.user.getUserId(),
                                           data.getString("cartoonId"),
                                           data.getString("commentype"));
            }
        }
    }
}
