/*
 * Shows the account screen and routes its seven rows to other screens, a web page or a phone call.
 * onStart sends the mine request each time the fragment starts. handleStateMessage then fills the
 * phone, minutes and balance fields from the reply and stores the site address and phone number
 * that onClick reads later. initLogics must assign platFormLogic before onStart runs. Until a
 * reply carries a non-null item, official_site and official_no stay null.
 */
package com.lanrerix.client.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.ui.membership.money.ChongzhiListActivity;
import com.lanrerix.client.ui.membership.money.YueActivity;
import com.lanrerix.client.ui.membership.share.ShareListActivity;
import com.lanrerix.client.ui.setting.GoldDetailsActivity;
import com.lanrerix.client.ui.setting.SettingActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.newplatform.mine.data.MineItem;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix8633.client.R;

public class MineFragment extends BaseFragment implements
		android.view.View.OnClickListener {
	private INewPlatFormLogic platFormLogic;
	/**
	 * Set only by a successful mine reply and read when the site row is tapped, so a tap before
	 * that reply passes null.
	 */
	public String official_site;
	public String official_no;
	private LinearLayout ll_jinbimingxi;
	private RelativeLayout rl_chongzhi;
	private RelativeLayout rl_yue;
	private RelativeLayout rl_fenxiang;
	private RelativeLayout rl_guangwang;
	private RelativeLayout rl_guangdianhua;
	private RelativeLayout rl_setting;
	private TextView tv_phone;
	private TextView minutes;
	private TextView jinbi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent the framework attaches the returned view itself, and the root's
		// layout parameters are not taken from container.
		View view = inflater.inflate(R.layout.fragment_mine, null);
		initViews(view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// This runs on every start, not only the first, so coming back from any screen opened
		// below fetches the values again.
		platFormLogic.requestMine();
	}

	private void initViews(View view) {
		TextView center = (TextView) view.findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText("我的");
		tv_phone = (TextView) view.findViewById(R.id.tv_phone);
		minutes = (TextView) view.findViewById(R.id.minutes);
		jinbi = (TextView) view.findViewById(R.id.jinbi);
		ll_jinbimingxi = (LinearLayout) view.findViewById(R.id.ll_jinbimingxi);
		rl_chongzhi = (RelativeLayout) view.findViewById(R.id.rl_chongzhi);
		rl_yue = (RelativeLayout) view.findViewById(R.id.rl_yue);
		rl_fenxiang = (RelativeLayout) view.findViewById(R.id.rl_fenxiang);
		rl_guangwang = (RelativeLayout) view.findViewById(R.id.rl_guangwang);
		rl_guangdianhua = (RelativeLayout) view
				.findViewById(R.id.rl_guangdianhua);
		rl_setting = (RelativeLayout) view.findViewById(R.id.rl_setting);
		// The seven rows share this fragment as their listener, and onClick tells them apart by
		// view id.
		ll_jinbimingxi.setOnClickListener(this);
		rl_chongzhi.setOnClickListener(this);
		rl_yue.setOnClickListener(this);
		rl_fenxiang.setOnClickListener(this);
		rl_guangwang.setOnClickListener(this);
		rl_guangdianhua.setOnClickListener(this);
		rl_setting.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here fall through and nothing happens.
		switch (v.getId()) {
		case R.id.rl_chongzhi:
			startActivity(new Intent(getActivity(), ChongzhiListActivity.class));
			break;
		case R.id.ll_jinbimingxi:
			startActivity(new Intent(getActivity(), GoldDetailsActivity.class));
			break;
		case R.id.rl_yue:
			startActivity(new Intent(getActivity(), YueActivity.class));
			break;
		case R.id.rl_fenxiang:
			startActivity(new Intent(getActivity(), ShareListActivity.class));
			break;
		case R.id.rl_guangwang:
			// Uses the site address saved from the last mine reply, together with the
			// R.string.guangwang text.
			Util.openByWebView(getActivity(), official_site,getString(R.string.guangwang));
			break;
		case R.id.rl_guangdianhua:
			// Dials the number saved from the last mine reply.
			ActivityUtil.sendCall(getActivity(), official_no);
			break;
		case R.id.rl_setting:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		platFormLogic = LogicFactory.getLogicByClass(INewPlatFormLogic.class);
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		// mine info loaded
		case LogicMessageType.HomeMessage.REQUEST_MINE_SUCCESS:
			MineItem mine = (MineItem) message.obj;
			// A null item leaves the text fields and the saved site and number as they were.
			if (mine!=null) {
				tv_phone.setText(mine.mobile);
				minutes.setText(mine.how_minutes);
				jinbi.setText(mine.phone_fee);
				this.official_site=mine.official_site;
				this.official_no=mine.official_no;
			}
			
			break;
		default:
			break;
		}
	}

}
