/*
 * Offers two ways to earn credit: a sign-in button that calls the user logic's sign request while
 * a progress dialog is up, and a share entry that opens ShareListActivity. The outcome of the sign
 * request arrives later in handleStateMessage. That handler closes the progress dialog and then
 * shows a SigninDialog or a toast, depending on the result code. The left title button closes the
 * screen.
 */
package com.lanrerix.client.ui.membership;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.component.widget.dialog.ConfirmDialog;
import com.lanrerix.client.component.widget.dialog.SigninDialog;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.membership.share.ShareListActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix8633.client.R;

public class EarnMoneyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created lazily on the first sign-in tap and reused for every later tap.
     */
    private Dialog progressDialog;
    /**
     * Set in initLogics and used only by the sign-in tap.
     */
    private IUserLogic mUserLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_money);
        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        TextView center = (TextView) findViewById(R.id.center);
        center.setText(R.string.earn_money);
        center.setVisibility(View.VISIBLE);
        findViewById(R.id.sign_in).setOnClickListener(this);
        findViewById(R.id.share_layout).setOnClickListener(this);
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in:
                if (progressDialog == null) {
                    progressDialog = showProgressDialog(R.string.dlg_wating);
                }
                progressDialog.show();
                // The outcome comes back later as state message UserMessage.SIGN_IN_SUCCESS or UserMessage.SIGN_IN_ERROR, and both
                // dismiss the dialog.
                mUserLogic.sign();
                break;
            case R.id.share_layout:
                Intent intent = new Intent(this, ShareListActivity.class);
                startActivity(intent);
                break;
            case R.id.left_ll:
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);
        switch (message.what) {
            // sign-in result
            case LogicMessageType.UserMessage.SIGN_IN_SUCCESS:
                dismissDialog(progressDialog);
                // The result code picks the feedback. Code 0 with the activity still alive shows
                // the SigninDialog, code 1 shows the sign_ toast, and any other code shows the
                // error toast. For example, code 0 arriving while the activity is finishing falls
                // to the else branch and, not being 1, shows the error toast.
                UserAuthResult rt = (UserAuthResult) message.obj;
                // Built before the code is checked, even when it is never shown; its submit and
                // cancel callbacks do nothing here.
                SigninDialog dialog = new SigninDialog(this, new ConfirmDialog.DialogCallBack() {
                    
                    @Override
                    public void submit() {
                    }
                    
                    @Override
                    public void cancel() {
                    }
                });
                // isFinishing keeps the dialog from being shown on an activity that is already
                // closing.
                if (rt.code == 0 && !isFinishing()) {
                    dialog.show();
                } else {
                    if (rt.code == 1) {
                        showToast(R.string.sign_);
                    } else {
                        showToast(R.string.sign_error);
                    }
                }
                break;
            // sign-in failed
            case LogicMessageType.UserMessage.SIGN_IN_ERROR:
                // A failed request gets the same error toast as an unknown result code from a
                // successful one.
                dismissDialog(progressDialog);
                showToast(R.string.sign_error);
                break;
        }
    }
}
