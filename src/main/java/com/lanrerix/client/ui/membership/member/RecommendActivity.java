/*
 * Shows the user's referral statistics: onCreate requests them through the platform logic, and the
 * success message fills the info text, three level rows and the share link. The button opens the
 * list of members the user referred directly.
 */
package com.lanrerix.client.ui.membership.member;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.member.data.RecommendItem;
import com.lanrerix8633.client.R;

/**
 * 推荐好友：各级推荐会员的人数和充值次数、邀请链接；按钮进入我推荐的会员列表
 */
public class RecommendActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Assigned in initLogics and used at the end of onCreate, so that hook must have run first.
	 */
	private INewPlatFormLogic mNewPlatFormLogic;
	private Dialog progressDialog;
	private TextView tv_info, tv_level1, tv_level2, tv_level3, tv_share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.recommend_title);
		center.setVisibility(View.VISIBLE);

		tv_info = (TextView) findViewById(R.id.recommend_info);
		tv_level1 = (TextView) findViewById(R.id.recommend_level1);
		tv_level2 = (TextView) findViewById(R.id.recommend_level2);
		tv_level3 = (TextView) findViewById(R.id.recommend_level3);
		tv_share = (TextView) findViewById(R.id.recommend_share);
		findViewById(R.id.recommend_members_btn).setOnClickListener(this);

		progressDialog = showProgressDialog(R.string.dlg_wating);
		mNewPlatFormLogic.requestRecommend();
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case LogicMessageType.HomeMessage.REQUEST_RECOMMEND_SUCCESS:
			dismissDialog(progressDialog);
			RecommendItem item = (RecommendItem) message.obj;
			// Only code 1 fills the views; any other code leaves them as they are and shows the
			// server message. Each row uses one format string, e.g. level 2 with 5 members and 3
			// recharges is built from (2, 5, 3).
			if (item.code == 1) {
				tv_info.setText(item.info);
				tv_level1.setText(getString(R.string.recommend_level, 1, item.membercount1, item.rechargecount1));
				tv_level2.setText(getString(R.string.recommend_level, 2, item.membercount2, item.rechargecount2));
				tv_level3.setText(getString(R.string.recommend_level, 3, item.membercount3, item.rechargecount3));
				tv_share.setText(getString(R.string.recommend_share, item.url));
			} else {
				showToast(item.msg);
			}
			break;
		case LogicMessageType.HomeMessage.REQUEST_RECOMMEND_ERROR:
			dismissDialog(progressDialog);
			showToast(R.string.recommend_error);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mNewPlatFormLogic = LogicFactory.getLogicByClass(INewPlatFormLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		// 第一级：我直接推荐的会员，id为空
		case R.id.recommend_members_btn:
			// Both static fields are assigned right before startActivity instead of travelling in
			// the Intent, so they have to be set every time the list is opened from here.
			MyAccomplishments.num = 0;
			MyAccomplishments.id = "";
			startActivity(new Intent(this, MyAccomplishments.class));
			break;
		default:
			break;
		}
	}
}
