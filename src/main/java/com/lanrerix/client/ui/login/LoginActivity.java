/*
 * Collects a phone number and password, checks them locally, checks connectivity, then shows a
 * progress dialog and asks the user logic to log in. The result comes back through
 * handleStateMessage. On a reply with code 1, the id, token, phone and password are written to
 * PlatformConfig and MainActivity replaces this screen; LogoActivity reads those stored phone and
 * password values to decide whether to open the main page directly. Error replies map their code
 * to a toast, and the forgot-password link opens FindPswActivity.
 */
package com.lanrerix.client.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.utils.NetworkUtil;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private Dialog progressDialog;
    private IUserLogic mUserLogic;
    private EditText et_phone;
    private EditText et_psw;
    /**
     * Set by checkSubmitLogin on each attempt and read back on success, so the stored credentials
     * are the ones actually submitted rather than whatever the fields hold later.
     */
    String phone, psw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        TextView center = (TextView) findViewById(R.id.center);
        center.setText(R.string.login);
        center.setVisibility(View.VISIBLE);
        findViewById(R.id.user_login_btn).setOnClickListener(this);
        findViewById(R.id.user_forget_passsword).setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.user_login_phone);
        et_psw = (EditText) findViewById(R.id.user_login_pwd);
    }

    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);
        switch (message.what) {
            case LogicMessageType.UserMessage.LOGIN_SUCCESS:
                // Every login outcome branch dismisses the dialog opened in checkSubmitLogin
                // before doing anything else.
                dismissDialog(progressDialog);
                UserAuthResult rt = (UserAuthResult) message.obj;
                // A LOGIN_SUCCESS message can still carry a code other than 1. In that case the
                // server's own message is shown and the user stays on this screen.
                if (rt.code == 1) {
                    // The same id is stored under both "userid" and "tuijianid".
                    PlatformConfig.setValue("userid", rt.id);
                    PlatformConfig.setValue("tuijianid", rt.id);
                    PlatformConfig.setValue("token", rt.token);
                    PlatformConfig.setValue("user_phoneno", phone);
                    PlatformConfig.setValue("user_password", psw);
                    Intent it = new Intent(this, MainActivity.class);
                    startActivity(it);
                    finish();
                } else {
                    showToast(rt.msg);
                }

                break;
            case LogicMessageType.UserMessage.LOGIN_ERROR:
                dismissDialog(progressDialog);
                if (message.obj != null) {
                    rt = (UserAuthResult) message.obj;
                    // -1 shows the wrong-password toast and -3 the not-registered toast. -2, any
                    // other code and a null object all show the generic login error.
                    if (rt.code == -1) {
                        showToast(R.string.login_pswerror);
                    } else if (rt.code == -2) {
                        showToast(R.string.login_error);
                    } else if (rt.code == -3) {
                        showToast(R.string.login_not_reg);
                    } else {
                        showToast(R.string.login_error);
                    }
                } else {
                    showToast(R.string.login_error);
                }
                break;
            case LogicMessageType.UserMessage.LOGIN_SUCCESS_FRIST:
                dismissDialog(progressDialog);
                showToast(R.string.login_not_reg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_forget_passsword:
                startActivity(new Intent(this, FindPswActivity.class));
                break;
            case R.id.user_login_btn:
                checkSubmitLogin();
                break;
            case R.id.left_ll:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Returns false after showing one toast for the first rule that fails. The phone is checked by
     * PhoneUtil first, then the password must be non-empty; for example, a valid phone with an
     * empty password shows only psw_illegal.
     */
    private boolean checkUser4Pwd(String phone, String psw) {
        boolean ret = true;
        if (!PhoneUtil.isMobileNumber(phone)) {
            ret = false;
            showToast(R.string.phone_illegal);
        } else if (StringUtil.isNullOrEmpty(psw)) {
            ret = false;
            showToast(R.string.psw_illegal);
        }
        return ret;
    }

    private void checkSubmitLogin() {
        phone = et_phone.getEditableText().toString();
        psw = et_psw.getEditableText().toString();
        if (checkUser4Pwd(phone, psw)) {
            // The network check runs after input validation, so an offline user with bad input
            // sees the input error first. The progress dialog and the login request start only
            // when both checks pass.
            if (NetworkUtil.checkNetwork(this)) {
                progressDialog = showProgressDialog(R.string.dlg_wating);
                progressDialog.show();
                mUserLogic.login(phone, psw);
            } else {
                showToast(R.string.net_error);
            }
        }
    }

}
