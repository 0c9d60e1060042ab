/*
 * Runs a recharge form that collects a card series number and password, plus a phone number when
 * the static type is "other", and checks them before sending any request. When the user taps the
 * submit button, subChongzhi reads and trims the inputs and validates them through checkAccount.
 * It then calls either the new-platform logic or the user logic and opens a progress dialog.
 * handleStateMessage closes that dialog and shows the reply. The layout depends on two values read
 * in onCreate: the shared static type and the int charge type from the Intent.
 */
package com.lanrerix.client.ui.membership.money;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.balance.data.ChongzhiResult;
import com.lanrerix.platform.request.newplatform.chongzhi.data.ChongZhiItem;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

public class ChongzhiActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Static and shared by every instance, and set from outside before this screen is used. The
     * value "other" shows the phone row, requires a valid mobile number and sends
     * requestChongZhiOther. Any other value hides the phone row and uses recharge. It must not be
     * null, because equals is called on it.
     */
    public static String type = "";

    /**
     * Intent extra key for an int charge type. onCreate converts that int to a String so it can be
     * compared with "3".
     */
    public static String CHARGE_TYPE = "charge_type";

	private LinearLayout ll_phone;

	private IUserLogic mUserLogic;
	private Dialog progressDialog;

	private TextView tv_tixing;

	private ChongzhiResult chongzhi_result;

    private EditText phonenum;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongzhi);
		// When the extra is missing, the charge type defaults to 1, so only an explicit 3 changes
		// the layout below.
		int intType = getIntent().getIntExtra(CHARGE_TYPE,1);

        charge_type = String.valueOf(intType);
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.chongzhi);
		center.setVisibility(View.VISIBLE);

		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		if (ChongzhiActivity.type.equals("other")){
			ll_phone.setVisibility(View.VISIBLE);
		}else{
			ll_phone.setVisibility(View.GONE);
		}
		tv_tixing = (TextView) findViewById(R.id.tv_tixing);
		tv_tixing.setText(PlatformConfig.getString("discount_pay_notice"));
		
		et_series = (EditText) findViewById(R.id.chongzhi_series);
		et_psw = (EditText) findViewById(R.id.chongzhi_psw);
        phonenum = (EditText) findViewById(R.id.et_phonenum);

		tv_sj = (TextView) findViewById(R.id.chongzhi_sj);
		tv_tip = (TextView) findViewById(R.id.chongzhi_tip);
		
		// Charge type "3" hides the phone input and the recharge text, and swaps in the other two
		// reminder strings. subChongzhi matches this by ignoring that input.
		if(charge_type.equals("3")){
			findViewById(R.id.chongzhi_text).setVisibility(View.GONE);
            findViewById(R.id.et_phonenum).setVisibility(View.GONE);
			TextView tv_1 = (TextView) findViewById(R.id.tixing1);
			TextView tv_2 = (TextView) findViewById(R.id.tixing2);
			
			tv_1.setText(R.string.chongzhi_t1);
			tv_2.setText(R.string.chongzhi_t2);
		}
		
		findViewById(R.id.chongzhi_btn).setOnClickListener(this);
		
	}
	
	/**
	 * Each of the three result codes dismisses the progress dialog. UserMessage.CHONGZHI_ERROR stores the result
	 * without showing any message.
	 */
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case LogicMessageType.UserMessage.CHONGZHI_SUCCESS:
			dismissDialog(progressDialog);
			chongzhi_result = ((ChongzhiResult) msg.obj);
			// A code of 1 shows the info text, and any other code shows msg. For example, code 0
			// with msg set shows msg.
			if (chongzhi_result.code == 1) {
				showToast(chongzhi_result.info);
			}else {
				showToast(chongzhi_result.msg);
			}
			break;
		case LogicMessageType.UserMessage.CHONGZHI_ERROR:
			dismissDialog(progressDialog);
			chongzhi_result = ((ChongzhiResult) msg.obj);
			break;
		// Reply to requestChongZhiOther, which is only sent when type is "other". The toast rule
		// is the same: info for code 1, msg otherwise.
		case LogicMessageType.HomeMessage.REQUEST_CHONGZHIOTHER_SUCCESS:
			dismissDialog(progressDialog);
			ChongZhiItem chongzhi_other = ((ChongZhiItem) msg.obj);
			if (chongzhi_other.code == 1) {
				showToast(chongzhi_other.info);
			}else {
				showToast(chongzhi_other.msg);
			}
			break;
		}
	}

	protected void initLogics() {
		super.initLogics();
		mNewPlatFormLogic = LogicFactory.getLogicByClass(INewPlatFormLogic.class);

		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

    private String charge_type;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.chongzhi_btn:

			subChongzhi();
			break;
		default:
			break;
		}
	}
	
	private INewPlatFormLogic mNewPlatFormLogic;
	private EditText et_series, et_psw;
	private String seriesNum;
	
	private TextView tv_sj, tv_tip;
	/**
	 * Tests run in order and stop at the first failure, so only one toast appears. For example, an
	 * empty series and an empty password report only the series. The phone is tested only when
	 * type is "other".
	 */
	private boolean checkAccount(String phone, String seriesNum, String psw){
		boolean isValid = true;
		if(type.equals("other") && !PhoneUtil.isMobileNumber(phone)) {
			isValid = false;
			showToast(R.string.phone_illegal);
        }else if (StringUtil.isNullOrEmpty(seriesNum)) {
			isValid = false;
			showToast(R.string.chongzhi_series_hint);
		} else if (StringUtil.isNullOrEmpty(psw)) {
			isValid = false;
			showToast(R.string.chongzhi_psw_hint);
		}
		return isValid;
	}
	
	private void subChongzhi() {
		seriesNum = et_series.getText().toString().trim();
		String psw = et_psw.getText().toString().trim();
        String phone = phonenum.getText().toString().trim();
        // For charge type "3" the phone input is hidden, so its text is replaced with "1" before
        // validation and sending.
        if (charge_type.equals("3")){
            phone = "1";
        }
		if (checkAccount(phone, seriesNum, psw)) {
			if (type.equals("other")) {
                mNewPlatFormLogic.requestChongZhiOther(phone,seriesNum, psw);
			} else {
                mUserLogic.recharge(seriesNum, psw);
            }
			// The dialog opens only after a request has been sent. It stays up until one of the
			// three messages in handleStateMessage dismisses it.
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
		}
	}

}
