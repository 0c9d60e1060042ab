/*
 * Edits one line of text and hands it back to the caller as the content extra. When the text_type
 * extra is 1 it is a nickname, prefilled from the name extra; when it is 2 it is a signature,
 * prefilled from the signature extra. Both the confirm button and the back button end in finish,
 * which sets the result on the way out.
 */
package com.lanrerix.client.ui.membership;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix8633.client.R;

public class MemberTextActivity extends BaseActivity implements View.OnClickListener {
    private EditText nickname_or_sigin;
    private Button nickname_modify_btn;
    String content = "";

    private TextView center;
    /**
     * Stays -1 until read from the text_type extra. Values other than 1 and 2 get the signature
     * title and return no result.
     */
    int type = -1;

    private void init() {
        setContentView(R.layout.member_text_ui);
        nickname_modify_btn = (Button) findViewById(R.id.nickname_modify_btn);
        nickname_modify_btn.setOnClickListener(this);
        nickname_or_sigin = (EditText) findViewById(R.id.nickname_or_sigin);
        center = (TextView) findViewById(R.id.center);
        center.setVisibility(View.VISIBLE);
        type = getIntent().getIntExtra("text_type", -1);
        if (type == 1) {
            content = getIntent().getStringExtra("name");
        } else if (type == 2) {
            content = getIntent().getStringExtra("signature");
        }
        center.setText(getString(type == 1 ? R.string.personal_nick : R.string.user_signature));
        nickname_or_sigin.setText(content);
        // Puts the cursor after the last character of the prefilled text.
        nickname_or_sigin.setSelection(content.length());
        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nickname_modify_btn:
                // Only the confirm button copies the edited, trimmed text into content; pressing
                // back returns the text that was passed in, unchanged.
                content = nickname_or_sigin.getText().toString().trim();
                finish();
                break;
            case R.id.left_ll:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // result code 4 for nickname, 5 for signature
        if (type == 1) {
            intent.putExtra("content", content);
            setResult(4, intent);
        } else if (type == 2) {
            intent.putExtra("content", content);

            setResult(5, intent);
        }
        super.finish();
    }
}
