/*
 * Screen for turning commission coins into cash paid to a chosen account. Every onResume calls
 * account(), whose reply sets rate and rebuilds the account list; tapping a row stores its id in
 * account_id. Typing a coin count updates the shown cash amount from rate. The code button sends
 * cashcode for the stored login phone and starts a 60-second countdown on the button. Submit
 * checks the inputs, calls takecash, and finishes on a reply with code 1.
 */
package com.lanrerix.client.ui.membership.member;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.DistributionCashListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.distribution.data.AccountAllResult;
import com.lanrerix.platform.request.distribution.data.AccountDetail;
import com.lanrerix.platform.request.distribution.data.CashinfoResult;
import com.lanrerix.platform.request.market.user.data.CodeItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 佣金转账兑现
 */
public class DistributorCash extends BaseActivity implements View.OnClickListener{
	private IUserLogic mUserLogic;
	private TextView tv_getverificode;
	private TextView tv_cash;
	/**
	 * Together these give a 60-second countdown ticking once a second; the label shows whole
	 * seconds left, truncated, so 59999 ms shows 59.
	 */
	private static final int TIME_ALL=60000;//60s
	private static final int TIME_PER=1000;//1s
	private ClearEditText et_valid_code;
    private ClearEditText et_coin_num;
	private ListView lv_acount_list;
	private ArrayList<AccountDetail> acountlist;
	private DistributionCashListAdapter accountlistadapter;

	private String valid_code;
	private TimeCount timer;
	private String phone;
	private float  cash;
	private String coin_num;
	/**
	 * Stays null until a row is tapped, and isNoNull refuses to submit while it is empty.
	 */
	private String account_id;
	private String rate;

	@Override
	protected void onResume() {
		super.onResume();
		// The account list and rate are requested again each time the screen comes back to the
		// front, so they are refreshed after returning from another screen.
		mUserLogic.account();
	}

	@Override
	protected void onDestroy() {
		// 倒计时不再改已关闭界面的按钮
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_cash);
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		et_valid_code=(ClearEditText)findViewById(R.id.et_valid_code);
		et_coin_num=(ClearEditText)findViewById(R.id.et_coin_num);
		center.setText("兑现");
		center.setVisibility(View.VISIBLE);
		lv_acount_list=(ListView)findViewById(R.id.lv_acount_list);
		tv_getverificode=(TextView)findViewById(R.id.tv_getverificode);
		tv_cash=(TextView)findViewById(R.id.tv_cash);
		tv_getverificode.setOnClickListener(this);
		findViewById(R.id.btn_sumbit).setOnClickListener(this);

		et_coin_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {

			}
			@Override
			public void afterTextChanged(Editable arg0) {
				if (StringUtil.isEmpty(et_coin_num.getText().toString().trim())) {
					// afterTextChanged runs on every edit, so this toast appears each time the
					// field is emptied, and the count is then treated as 0.
					showToast("申请金币数量不能为空");
					coin_num = "0";
				} else {
					coin_num = et_coin_num.getText().toString().trim();
				}
				// rate comes from phone_fee_scale in the account() reply. Both values are parsed
				// as ints and divided as ints, so 250 coins at rate 100 gives 2 and is shown as
				// "2.0". With no rate yet, a rate of 0, or a count that is not a number or too large
				// for an int, no amount can be worked out and 0 is shown.
				try {
					cash = Integer.parseInt(coin_num) / Integer.parseInt(rate);
				} catch (NumberFormatException | ArithmeticException e) {
					cash = 0;
				}
				tv_cash.setText(String.valueOf(cash));
			}
		});
		
		lv_acount_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes acountlist, the same list handed to the adapter in initdata, so
				// the stored id matches the tapped row.
				AccountDetail cmodel=acountlist.get(position);
				account_id=cmodel.id;
					accountlistadapter.isCheck(position);
					accountlistadapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case LogicMessageType.HomeMessage.REQUEST_CASHCODE_SUCCESS:
			CodeItem code=(CodeItem) message.obj;
			showToast(code.msg);
			break;
		case LogicMessageType.UserMessage.REQUEST_TAKECASH_SUCCESS:
			CashinfoResult cashresult=(CashinfoResult) message.obj;
			if(cashresult.code==1){//1提交成功
				showToast("申请兑现成功！");
				finish();
			}else{
				showToast(cashresult.msg);
			}
			break;
		case LogicMessageType.UserMessage.REQUEST_ACCOUNT_SUCCESS:
			AccountAllResult result=(AccountAllResult) message.obj;
			if(result!=null){
				// rate is replaced on every account reply, so the amount shown for later edits
				// uses the newest scale.
				rate=result.phone_fee_scale;
			}
			if (result.accountdetailList != null) {
				initdata(result.accountdetailList);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each reply makes a fresh copy of the list and a new adapter, so a reload replaces the rows
	 * rather than adding to them.
	 */
	private void initdata(ArrayList<AccountDetail> accountdetailList) {
		acountlist = new ArrayList<AccountDetail>();
		acountlist.addAll(accountdetailList);
		accountlistadapter = new DistributionCashListAdapter(this,
				acountlist);
		lv_acount_list.setAdapter(accountlistadapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_getverificode:
			checkCode();
			break;
		case R.id.btn_sumbit:
			if(isNoNull()){
				getText();
				// account_id comes from the row tap; valid_code and coin_num were just read by
				// getText.
				mUserLogic.takecash(account_id, valid_code, coin_num);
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
	 * The countdown starts without waiting for the server reply; the reply to cashcode only shows
	 * its msg as a toast.
	 */
	private void checkCode() {
		//获取登录手机号
		phone=PlatformConfig.getString("user_phoneno");
		// 2 佣金兑现
		mUserLogic.cashcode(phone, "2");
		timer=new TimeCount(TIME_ALL, TIME_PER);
		timer.start();
	}

	/**
	 * The pattern must match the whole string: "250" passes, while "2.5" and "-3" fail. An empty
	 * string also matches, but isNoNull rejects an empty count before calling this.
	 */
	public boolean isNumeric(String str){
		   Pattern pattern = Pattern.compile("[0-9]*");
		   Matcher isNum = pattern.matcher(str);
		   return isNum.matches();
	}
    /**
     * Checks run in order and stop at the first failure: an account must be chosen, then the code
     * and the count must be non-empty, then the count must contain digits only.
     */
    private boolean isNoNull() {
    	boolean flag = false;
		if (StringUtil
				.isEmpty(account_id)) {
			showToast("请选择一个帐户");
		} else if(StringUtil.isEmpty(et_valid_code.getText().toString().trim())){
			showToast("验证码不能为空");
		}else if(StringUtil.isEmpty(et_coin_num.getText().toString().trim())){
			showToast("申请金币数量不能为空");
		}else if(!isNumeric(et_coin_num.getText().toString().trim())){
			showToast("金币数量必须为数字，请查证");
		}
		else {
			flag = true;
		}
		return flag;
	}
    

    
	/**
	 * Inner class, so it can change tv_getverificode directly. onTick keeps the button unclickable
	 * and shows the seconds left; onFinish restores the label and makes the button clickable
	 * again.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {//计时完毕时触发
			tv_getverificode.setText("重新验证");
			tv_getverificode.setClickable(true);
			timer.cancel();
		}
		@Override
		public void onTick(long millisUntilFinished){//计时过程显示
			tv_getverificode.setClickable(false);
			tv_getverificode.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}
    /**
     * The values are read again at submit time, so the request uses exactly what isNoNull just
     * validated.
     */
    private void getText() {
    	valid_code=et_valid_code.getText().toString().trim();
    	coin_num=et_coin_num.getText().toString().trim();
	}
}
