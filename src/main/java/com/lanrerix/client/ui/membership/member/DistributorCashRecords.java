/*
 * Paged list of cash-out records. onCreate asks for page 1. Each REQUEST_RECORD_SUCCESS reply is
 * merged by initdata, and then page is advanced, so the next load-more asks for the following
 * page. Pull to refresh sets page back to 1, which makes initdata replace the list instead of
 * appending to it. The refresh and load indicators are closed on a one-second timer, not when the
 * reply arrives.
 */
package com.lanrerix.client.ui.membership.member;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.component.refresh.PullToRefreshLayout;
import com.lanrerix.client.component.refresh.PullableListView;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.DistributionRecordListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.distribution.data.Recordinfo;
import com.lanrerix.platform.request.distribution.data.RecordinfoResult;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 兑现记录
 */
public class DistributorCashRecords extends BaseActivity implements View.OnClickListener{
    private IUserLogic mUserLogic;
    private PullableListView pl_records;
    private DistributionRecordListAdapter recordlistadapter;
    private ArrayList<Recordinfo> recordlist = new ArrayList<Recordinfo>();
    /**
     * Next page to request; while it is 1, the next reply replaces the list instead of extending
     * it.
     */
    private int page=1;
    private PullToRefreshLayout refresh_recordlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_cash_records);
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText("兑现记录");
		center.setVisibility(View.VISIBLE);
		pl_records=(PullableListView)findViewById(R.id.pl_records);
		refresh_recordlist=(PullToRefreshLayout) findViewById(R.id.refresh_recordlist);
		initRefreshLoader();
		mUserLogic.cashrecord(String.valueOf(page));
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
		case LogicMessageType.UserMessage.REQUEST_RECORD_SUCCESS:
			RecordinfoResult  result=(RecordinfoResult) message.obj;
			if(result.recordinfoList!=null){
				initdata(result.recordinfoList);
			}
			// page advances even when the reply has no list: a reply to page 3 without records
			// still moves page to 4.
			page++;
			break;

		default:
			break;
		}
	}


	/**
	 * page still holds the number of the page just received, because handleStateMessage increments
	 * it only after this call. Page 1 starts a fresh list and later pages append. A new adapter
	 * over the whole list is set each time.
	 */
	private void initdata(ArrayList<Recordinfo> recordinfoList) {
		if (page==1) {
			recordlist= new ArrayList<Recordinfo>();
			recordlist.clear();
			recordlist.addAll(recordinfoList);
		}else {
			recordlist.addAll(recordinfoList);
		}
		recordlistadapter = new DistributionRecordListAdapter(
				this, recordlist);
		pl_records.setAdapter(recordlistadapter);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;

		default:
			break;
		}
	}

	private void initRefreshLoader() {
		refresh_recordlist.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				page=1;
				mUserLogic.cashrecord(String.valueOf(page));
				// 下拉刷新操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// Requests the current page without changing it; the reply handler does the
				// increment.
				mUserLogic.cashrecord(String.valueOf(page));
				// 加载操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 1000);

			}

		});
	}

}
