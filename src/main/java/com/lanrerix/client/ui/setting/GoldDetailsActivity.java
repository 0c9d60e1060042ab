/*
 * Pages through the account gold history with pull-to-refresh and load-more. Every reply reaches
 * handleStateMessage. Code 1 replaces or appends the list, and code -9 logs in with the phone and
 * password stored in PlatformConfig, or opens the login screen if either is empty. Any other code
 * shows the reply's message. After a login with code 1, the token is saved and the same page is
 * requested again. The page field is shared by both listeners and the reply handler.
 */
package com.lanrerix.client.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.component.refresh.PullToRefreshLayout;
import com.lanrerix.client.component.refresh.PullableListView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.GoldDetailsModel;
import com.lanrerix.client.ui.adapter.GoldDetailsAdapter;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.setting.data.GoldDetailsItem;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 
 * 金币明细界面
 * 
 */
public class GoldDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private PullToRefreshLayout refresh_goldlist;
	private PullableListView gold_list;
	private GoldDetailsAdapter adapter;
	/**
	 * Starts as the adapter's empty list. After a page-1 reply the adapter holds the reply's list
	 * instead, so this field stops tracking what is shown.
	 */
	private ArrayList<GoldDetailsModel> gdlist = new ArrayList<GoldDetailsModel>();
	// 获取金币明细
	private IMarketLogic marketLogic;
	// 用本地账户密码重新登录
	private IUserLogic userLogic;
	/**
	 * 分页，默认从1开始
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goldactivity);
		initViews();
		initRefreshLoader();
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		// gold details loaded
		case LogicMessageType.MarketMessage.REQUEST_SETTING_GOLD_SUCCESS:
			GoldDetailsItem gdi = (GoldDetailsItem) message.obj;
			// 这里包括了判定是否登陆
			if (gdi.code == 1) {
				if (page == 1) {
					// Page 1 swaps in the reply's list, which drops any older pages; later pages
					// append to whatever list the adapter holds.
					adapter.gdlist = gdi.gdlist;
				} else {
					adapter.gdlist.addAll(gdi.gdlist);
				}
				adapter.notifyDataSetChanged();
				// Counts up only after a loaded page. Example: a refresh asks for page 1, its reply
				// sets page to 2, and the next load-more asks for page 2; a failed reply leaves page
				// as it was.
				this.page++;
			} else if (gdi.code == -9) {
				// 用本地保存的账户密码重新登录
				if (!StringUtil
						.isEmpty(PlatformConfig
								.getString("user_phoneno"))
						&& !StringUtil
								.isEmpty(PlatformConfig
										.getString("user_password"))) {
					// The LOGIN_SUCCESS reply to this call is handled below and repeats the gold
					// request.
					userLogic.login(PlatformConfig
							.getString("user_phoneno"),
							PlatformConfig
									.getString("user_password"));
				} else {
					// 跳转到登录界面
					Intent loginIntent = new Intent(this, LoginActivity.class);
					startActivity(loginIntent);
				}
			} else {
				// Any code other than 1 and -9 shows the reply's own msg text.
				showToast(gdi.msg);
			}
			break;
		// 重新登录后再取这一页
		case LogicMessageType.UserMessage.LOGIN_SUCCESS:
			UserAuthResult rt = (UserAuthResult) message.obj;
			// Only code 1 saves the token and retries; any other code ends here with no message.
			if (rt.code == 1) {
				PlatformConfig.setValue("token", rt.token);
				// page was not counted up by the -9 reply, so this asks again for the page that
				// reply was for.
				marketLogic.requestGoldDetails(String.valueOf(page));
			}
			break;
		}
	}

	private void initViews() {
		// page is still 1 here, so the first reply takes the replace branch.
		marketLogic.requestGoldDetails(String.valueOf(page));
		refresh_goldlist = (PullToRefreshLayout) findViewById(R.id.refresh_goldlist);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText("账户流水");
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		gold_list = (PullableListView) findViewById(R.id.gold_list);
		adapter = new GoldDetailsAdapter(this, gdlist);
		gold_list.setAdapter(adapter);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
		userLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		}
	}

	private void initRefreshLoader() {
		refresh_goldlist
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh(
							final PullToRefreshLayout pullToRefreshLayout) {
						// Reset before the request so that its reply replaces the list instead of
						// appending.
						page = 1;
						marketLogic.requestGoldDetails(String.valueOf(page));
						// Ends the refresh animation one second later whatever the request's
						// outcome; the list itself changes only in handleStateMessage.
						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								pullToRefreshLayout
										.refreshFinish(PullToRefreshLayout.SUCCEED);
							}
						}.sendEmptyMessageDelayed(0, 1000);
					}

					@Override
					public void onLoadMore(
							final PullToRefreshLayout pullToRefreshLayout) {
						// page already holds the next page number, since it is counted up on each
						// loaded reply.
						marketLogic.requestGoldDetails(String.valueOf(page));
						// Ends the load-more animation after one second, independent of the reply.
						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								pullToRefreshLayout
										.loadmoreFinish(PullToRefreshLayout.SUCCEED);
							}
						}.sendEmptyMessageDelayed(0, 1000);
					}
				});
	}

}
