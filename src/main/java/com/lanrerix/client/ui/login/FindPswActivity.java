/*
 * Lets the user request password recovery by phone number. A button tap trims the entered number
 * and rejects it on the spot if it is shorter than 11 characters; otherwise it hands the number to
 * the user logic. The outcome arrives later as a state message, and handleStateMessage picks a
 * toast or a dialog from the reply's code. initLogics must have set the user logic before any tap
 * reaches onClick.
 */
package com.lanrerix.client.ui.login;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.component.widget.dialog.InfoDialog;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.user.data.UserPswInfo;
import com.lanrerix8633.client.R;

public class FindPswActivity extends BaseActivity implements View.OnClickListener {
    private IUserLogic mUserLogic;
    public TextView msisdn;
    /**
     * Holds the last trimmed number read on a tap, and stays null until the find button is first
     * pressed.
     */
    public String misidn_text = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpsw);

        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        TextView center = (TextView) findViewById(R.id.center);
        msisdn = (TextView) findViewById(R.id.user_find_phone);
        center.setText(R.string.findpsw);
        center.setVisibility(View.VISIBLE);
        Button sure_btn = (Button) findViewById(R.id.user_find_btn);
        sure_btn.setOnClickListener(this);

    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_find_btn:
                misidn_text = msisdn.getText().toString().trim();
                // Only the length is checked here. For example, "1381234567" (10 characters) gets
                // the illegal-phone toast and no request is sent, while any 11 or more characters
                // are passed on.
                if (misidn_text.length() < 11) {
                    showToast(R.string.phone_illegal);
                } else {
                    mUserLogic.findpassword(misidn_text);
                }
                break;
            case R.id.left_ll:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Fills the placeholder of the phone_psw string resource with the reply text and shows the
     * result in an InfoDialog.
     */
    public void showdlg(String result) {
        InfoDialog dia = new InfoDialog(this);
        String content = String.format(getString(R.string.phone_psw), result);
        dia.setContent(content);
        dia.show();
    }

    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);
        switch (message.what) {
            case LogicMessageType.UserMessage.FINDPSW_ERROR:
                showToast(R.string.phone_erroe);
                break;
            case LogicMessageType.UserMessage.FINDPSW_SUCCESS:
                UserPswInfo re = (UserPswInfo) message.obj;
                if (re != null) {
                    // Code 1 shows a fixed success toast, code 0 shows the server message inside a
                    // dialog, and any other code shows the server message as a toast. A null reply
                    // falls back to the generic phone error toast.
                    if (re.code == 1) {
                        showToast(R.string.send_success);
                    } else if (re.code == 0) {
                        showdlg(re.msg);
                    } else {
                        showToast(re.msg);
                    }
                } else {
                    showToast(R.string.phone_erroe);
                }
                break;

            default:
                break;
        }
    }

}
