/*
 * Shows a paged list of accomplishments for one level of a drill-down, fetched with
 * requestAccomplishments(id, page). The static num, id and page are shared by every open instance.
 * Each instance stores num as level when it is created, picks its list from that, and handles a
 * reply only while level still equals num. After a reply with data, page is advanced and saved,
 * with id, in PlatformConfig under per-level keys. onActivityResult with request code 1 steps num
 * back one level and reads that level's id and page back from those keys.
 */
package com.lanrerix.client.ui.membership.member;

import android.app.Dialog;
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
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.ui.adapter.AccomplishmentsAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.member.data.AccomplishmentsItem;
import com.lanrerix.platform.request.member.data.AccomplishmentsList;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

public class MyAccomplishments extends BaseActivity implements View.OnClickListener{
    private PullableListView accom_list;
    /**
     * Next page to request; it is static, so the level being returned to can resume from its saved
     * value.
     */
    public static int page=1;
    /**
     * Current level: 0, 1 and 2 each have their own list and saved keys, and 3 shows only the text
     * view instead of the list.
     */
    public static int num;
    private ArrayList<AccomplishmentsList> gdlists;
    private  INewPlatFormLogic mNewPlatFormLogic;
    private PullToRefreshLayout refresh_accomlist;
    private ArrayList<AccomplishmentsList> gdlist;
    private Dialog progressDialog;
	private AccomplishmentsAdapter accomadapter;
	boolean isflag=false;
	private ArrayList<AccomplishmentsList> gdlist1;
	private ArrayList<AccomplishmentsList> gdlist2;
	public static String type;
   public static String id;
	public TextView tv_showtxt;
	/** 本界面显示的一级（打开时的num） */
	private int level;
    
    /**
     * The lists are created here, so the adapter has a non-null list before any reply arrives.
     */
    public MyAccomplishments(){
    	gdlist = new ArrayList<AccomplishmentsList>();
    	gdlist1= new ArrayList<AccomplishmentsList>();
    	gdlist2= new ArrayList<AccomplishmentsList>();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccomplishmentsactivity);
		initViews();
		// 显示正在刷新
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		// Reset to 1 so the first reply clears and fills this level's list.
		page=1;
		mNewPlatFormLogic.requestAccomplishments(id,String.valueOf(page));
		initRefreshLoader();
	}
	
	private void initViews(){
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText("我的成就");
		center.setVisibility(View.VISIBLE);
		refresh_accomlist=(PullToRefreshLayout) findViewById(R.id.refresh_acconplist);
		accom_list=(PullableListView)findViewById(R.id.accom_list);
		tv_showtxt=(TextView)findViewById(R.id.tv_showtxt);
		level=num;
		// Level 1 uses gdlist1, level 2 uses gdlist2, and any other level uses gdlist. Replies
		// fill these same list objects in place, which is how the adapter sees new rows without
		// being replaced.
		accomadapter = new AccomplishmentsAdapter(this,level==1?gdlist1:level==2?gdlist2:gdlist);
		accom_list.setAdapter(accomadapter);
		// num==3：不显示列表，只显示提示文字
		if (num==3) {
			accom_list.setVisibility(View.GONE);
			tv_showtxt.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case LogicMessageType.HomeMessage.REQUEST_ACCOM_SUCCESS:
			// 下一级界面打开时，上一级界面仍在收消息：回复只归当前一级的界面
			if (level!=num) {
				break;
			}
			dismissDialog(progressDialog);
			AccomplishmentsItem item=(AccomplishmentsItem) message.obj;
			if(item.list!=null){
				if (page==1) {
					if (num==0) {
						gdlist.clear();
						gdlist.addAll(item.list);
					}else if (num==1) {
						gdlist1.clear();
						gdlist1.addAll(item.list);
					}else if (num==2) {
						gdlist2.clear();
						gdlist2.addAll(item.list);
					}
				} else {
					// Later pages are appended through the adapter's own list, which is the same
					// object picked for this level in initViews.
					accomadapter.gdlist.addAll(item.list);
				}
				accomadapter.notifyDataSetChanged();
				// Only levels 0 to 2 save their page. Level 0 saves no id, because
				// onActivityResult sets id to "" when returning to level 0.
				if (num==0) {
					page++;
					PlatformConfig.setValue("accompage0", page);
				}else if (num==1) {
					page++;
					PlatformConfig.setValue("accompage1", page);
					PlatformConfig.setValue("accom_id1", id);
				}else if (num==2) {
					page++;
					PlatformConfig.setValue("accompage2", page);
					PlatformConfig.setValue("accom_id2", id);
				}
				
			}else if (accomadapter.getCount()<=0) {
				tv_showtxt.setVisibility(View.VISIBLE);
			}
			// The refresh and load-more indicators are closed one second after every reply, whether
			// or not it carried data.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					refresh_accomlist.refreshFinish(PullToRefreshLayout.SUCCEED);
					refresh_accomlist.loadmoreFinish(PullToRefreshLayout.SUCCEED);
				}
			}.sendEmptyMessageDelayed(0, 1000);
			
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

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For example, returning from level 2 makes num 1 and restores id and page from accom_id1
		// and accompage1. A later load-more on this screen then continues after the last page
		// loaded for level 1, and its list keeps the rows it already had.
		if (requestCode==1) {
			num=num-1;
			if (num==0) {
				id="";
				page=PlatformConfig.getInt("accompage0");
			}else if (num==1) {
				id=PlatformConfig.getString("accom_id1");
				page=PlatformConfig.getInt("accompage1");
			}else if (num==2) {
				id=PlatformConfig.getString("accom_id2");
				page=PlatformConfig.getInt("accompage2");
			}
		}
	}

	private void initRefreshLoader() {
		refresh_accomlist.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// Page 1 makes the reply clear this level's list before filling it; the indicators
				// are closed by the reply handler.
				page=1;
				mNewPlatFormLogic.requestAccomplishments(id,String.valueOf(page));
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				mNewPlatFormLogic.requestAccomplishments(id,String.valueOf(page));
			}

		});
	}
}
