/*
 * Registers a phone number and password, with an SMS verification code whose input row is shown or
 * hidden according to a server flag requested in onCreate. Tapping "get code" checks the phone,
 * asks the user logic to send an SMS, and starts a 60-second countdown that keeps the button
 * unclickable. Tapping register checks the fields and submits phone, password and code. Results
 * arrive as state messages: a code-1 registration stores the token and credentials and opens
 * MainActivity, -93 sends the user to LoginActivity, and error codes map to toasts. A
 * phone-verification success also registers the field values with the market logic before moving
 * to the main screen.
 */
package com.lanrerix.client.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.market.user.data.CodeItem;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

/**
 * @description 注册页
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private Dialog progressDialog;
    private EditText et_phone;
    private EditText et_psw;
    private IUserLogic mUserLogic;
    private IMarketLogic mMarketLogic;
    private EditText tv_code;
    /**
     * Phone and password from the last register attempt. They are stored on success, so the saved
     * credentials match what was submitted.
     */
    private String phone;
    private String psw;
    private LinearLayout ll_code;
    private TextView tv_verification;
    private TimeCount timer;// 倒计时
    /**
     * The countdown lasts 60 000 ms and ticks every TIME_PER = 1000 ms.
     */
    private final static int TIME_ALL = 60 * 1000;// 总时间
    private final static int TIME_PER = 1000;
    private INewPlatFormLogic mNewPlatFormLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Asks whether a verification code is required; the reply toggles ll_code in
        // handleStateMessage.
        mNewPlatFormLogic.requestCode();
        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        TextView center = (TextView) findViewById(R.id.center);
        center.setText(R.string.register);
        center.setVisibility(View.VISIBLE);
        findViewById(R.id.user_register_btn).setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.user_register_phone);
        et_psw = (EditText) findViewById(R.id.user_register_pwd);
        tv_code = (EditText) findViewById(R.id.user_code);
        tv_verification = (TextView) findViewById(R.id.tv_getcode);
        tv_verification.setOnClickListener(this);
        ll_code = (LinearLayout) findViewById(R.id.ll_code);
    }

    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);
        switch (message.what) {
            case LogicMessageType.HomeMessage.REQUEST_CODE_SUCCESS:
                UserAuthResult result = (UserAuthResult) message.obj;
                // The flag is saved to config as "code". "0" hides the code row, "1" shows it, and
                // any other value leaves the layout's default visibility.
                PlatformConfig.setValue("code", result.is_verify);
                if (result.is_verify.equals("0")) {
                    ll_code.setVisibility(View.GONE);
                } else if (result.is_verify.equals("1")) {
                    ll_code.setVisibility(View.VISIBLE);
                }
                break;
            case LogicMessageType.HomeMessage.REQUEST_PHONECODE_SUCCESS:
                dismissDialog(progressDialog);
                CodeItem codeItem = (CodeItem) message.obj;
                showToast(codeItem.msg);
                break;
            case LogicMessageType.UserMessage.REGISTER_USER_EXIST:
                dismissDialog(progressDialog);
                showToast(R.string.register_login_error);
                break;
            case LogicMessageType.UserMessage.REGISTER_SUCCESS:
                dismissDialog(progressDialog);
                UserAuthResult rt = (UserAuthResult) message.obj;
                // Code 1 stores the token, phone and password and opens MainActivity. -93 shows
                // the server message and opens LoginActivity. Any other code only dismisses the
                // dialog and stays on this screen.
                if (rt.code == 1) {
                    PlatformConfig.setValue("token", rt.token);
                    PlatformConfig.setValue("user_phoneno", phone);
                    PlatformConfig.setValue("user_password", psw);
                    Intent it = new Intent(this, MainActivity.class);
                    startActivity(it);
                    finish();
                } else if (rt.code == -93) {
                    showToast(rt.msg);
                    Intent it = new Intent(this, LoginActivity.class);
                    startActivity(it);
                    finish();
                }

                break;

            case LogicMessageType.UserMessage.REGISTER_ERROR:
                rt = (UserAuthResult) message.obj;
                // -3 shows the SMS-error toast, while -1 and every other code show the generic
                // register error. Each branch dismisses the progress dialog.
                if (rt.code == -1) {
                    dismissDialog(progressDialog);
                    showToast(R.string.register_error);
                } else if (rt.code == -3) {
                    dismissDialog(progressDialog);
                    showToast(R.string.register_smserror);
                } else {
                    dismissDialog(progressDialog);
                    showToast(R.string.register_error);
                }
                break;
            case LogicMessageType.UserMessage.VERIFICATION_PHONE_SUCCESS:
                // Registers with the market logic using the current field contents, then moves on
                // to MainActivity.
                RegMarket();
                dismissDialog(progressDialog);
                Intent it = new Intent(this, MainActivity.class);
                startActivity(it);
                finish();
                break;
            case LogicMessageType.UserMessage.VERIFICATION_PHONE_ERROE:
                showToast(R.string.register_error);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
        mMarketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
        mNewPlatFormLogic = LogicFactory.getLogicByClass(INewPlatFormLogic.class);
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so its ticks stop updating the views once the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_register_btn:
                checkSubmitRegister();
                break;
            case R.id.left_ll:
                finish();
                break;
            case R.id.tv_getcode:
                checkSubmitCode();
                break;

            default:
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void checkSubmitCode() {
        // This local variable shadows the phone field, so requesting a code doesn't change what a
        // later successful registration stores.
        String phone = et_phone.getText().toString();
        if (!PhoneUtil.isMobileNumber(phone)) {
            showToast(R.string.phone_illegal);
        } else {
            progressDialog = showProgressDialog(R.string.dlg_wating);
            progressDialog.show();
            mUserLogic.code(phone, "");
            // The countdown starts together with the SMS request, without waiting for the reply.
            // Each tick makes the label unclickable, so no new timer can be started until this one
            // finishes.
            timer = new TimeCount(TIME_ALL, TIME_PER);
            timer.start();
        }

    }

    /**
     * 注册
     */
    private void checkSubmitRegister() {
        phone = et_phone.getEditableText().toString();
        psw = et_psw.getEditableText().toString();
        String code = tv_code.getEditableText().toString();
        // Only the phone and password decide whether to submit; the code is sent as typed, even if
        // it is empty.
        if (checkUser4Pwd(phone, psw, code)) {
            progressDialog = showProgressDialog(R.string.dlg_wating);
            progressDialog.show();
            mUserLogic.register(phone, psw, code);
        }
    }

    /**
     * 手机号验证系统
     */
    private void verificationPhone(String account, String password,
                                   String user_aid, String verify_code) {
        mUserLogic.validate(account, password, user_aid, verify_code);
    }

    /**
     * Uses the same rules as LoginActivity.checkUser4Pwd: the phone must pass PhoneUtil, then the
     * password must be non-empty. The first failure shows its toast and returns false, and the
     * code parameter is not examined.
     */
    private boolean checkUser4Pwd(String phone, String psw, String code) {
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

    /**
     * Drives the get-code label. Each tick makes it unclickable and shows the whole seconds left;
     * for example, 45 300 ms left shows "45秒后重发". On finish the label becomes clickable again and
     * reads "重新验证".
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tv_verification.setText("重新验证");
            tv_verification.setClickable(true);
            timer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tv_verification.setClickable(false);
            tv_verification.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }

    /**
     * Reads the fields again rather than using the phone and psw fields, and passes an empty third
     * argument to the market registration.
     */
    private void RegMarket() {
        String phone = et_phone.getEditableText().toString();
        String psw = et_psw.getEditableText().toString();
        mMarketLogic.requestRegShop(phone, psw, "");
    }

}
