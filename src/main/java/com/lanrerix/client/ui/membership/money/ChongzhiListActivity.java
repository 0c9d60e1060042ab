/*
 * Shows the available recharge methods in a list, with an optional advertising banner above it.
 * onCreate picks one stored recharge ad at random for the banner and asks the user logic for the
 * charge list. The reply arrives in handleStateMessage, and setList copies its items into the list
 * that backs the adapter and assigns each item its icon. Tapping a row sets the static type of
 * ChongzhiActivity or ChongzhiSubActivity and opens that screen. The type chosen depends on the
 * row position, not on the item's pay type.
 */
package com.lanrerix.client.ui.membership.money;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.common.Types;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.logic.db.AdDao;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.ui.adapter.PayListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.image.ImageLoaderListener;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.balance.data.PayListItem;
import com.lanrerix.platform.request.balance.data.PaylistResult;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

import java.util.ArrayList;
import java.util.Random;

public class ChongzhiListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private IUserLogic mUserLogic;
	private TextView tv_tip;

	/**
	 * This is the same list instance the adapter holds. setList updates it in place rather than
	 * replacing it, so notifyDataSetChanged shows the new rows.
	 */
	private ArrayList<PayListItem> arraylist = new ArrayList<PayListItem>();

	private PayListAdapter mAdapter;

	private ListView mListView;

	private PaylistResult mPaylistResult;

	private ImageView contact_top_iv;

	private ImageView contact_top_iv_clean;
	private ArrayList<AdModel> adModels;
	/**
	 * Holds the ad shown in the banner, which is what a banner click passes to Util.onAdClick. It
	 * stays null when no ads are stored, and in that case the banner is hidden.
	 */
	private AdModel ad = null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongzhi_list);
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);

        TextView center = (TextView) findViewById(R.id.center);
        center.setText(R.string.zhanghu_chongzhi);
        center.setVisibility(View.VISIBLE);
        Button save_userinfo_btn = (Button) findViewById(R.id.save_userinfo_btn);
        // The "recharge other" button is hidden here, but its click handler is still registered.
        save_userinfo_btn.setVisibility(View.GONE);
		save_userinfo_btn.setText(getString(R.string.chongzhi_other));
		save_userinfo_btn.setOnClickListener(this);
		tv_tip = (TextView) findViewById(R.id.tip);
		
		mListView = (ListView) findViewById(R.id.pay_list);

		mAdapter = new PayListAdapter(this, arraylist);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
		contact_top_iv = (ImageView) findViewById(R.id.contact_top_iv);
		contact_top_iv.setOnClickListener(this);
		contact_top_iv_clean = (ImageView) findViewById(R.id.contact_top_iv_delete);
		contact_top_iv_clean.setOnClickListener(this);
		
		//从数据库读取广告列表
		adModels = AdDao.getInstance(this).getAdList(Types.AdType.CHONGZHI);
		
		// With one ad, that ad is used directly. With several, one is picked at random: for 3 ads,
		// nextInt(3) returns 0, 1 or 2.
		if (adModels != null && adModels.size() > 0) {
			if(adModels.size() == 1){
				ad = adModels.get(0);
			}else{
				Random random = new Random();
				int nextInt = random.nextInt(adModels.size());
				ad = adModels.get(nextInt);
			}
			
			// Only an http URL is loaded. A null or non-http URL hides both the image and its
			// delete icon.
			if(ad.imgurl != null && StringUtil.isHttpUrl(ad.imgurl)){
				ImageLoaderManager.getIntance().display(this,
						ad.imgurl, contact_top_iv,
						new ImageLoaderListener() {
	
							@Override
							public void onLoadFinish(Object operation,
									ImageView imageView, final Bitmap loadedImage) {
								// If loading fails and no bitmap comes back, both banner views are
								// hidden, leaving no empty frame.
								if (loadedImage != null) {
									imageView.setImageBitmap(loadedImage);
								} else {
									contact_top_iv.setVisibility(View.GONE);
									contact_top_iv_clean.setVisibility(View.GONE);
								}
							}
						});
			}else{
				contact_top_iv.setVisibility(View.GONE);
				contact_top_iv_clean.setVisibility(View.GONE);
			}
		} else {
			contact_top_iv.setVisibility(View.GONE);
			contact_top_iv_clean.setVisibility(View.GONE);
		}
		// Sends the charge-list request. Its reply is handled by the CHONGZHI_LIST cases in
		// handleStateMessage.
		mUserLogic.queryChargeList();
	}

	private void setList() {
		if (mPaylistResult == null) {
			return;
		}
		// The tip is replaced only when the reply has a non-empty one. This happens before the
		// array check, so a reply with a null array still updates the tip but keeps the old rows.
		if (!StringUtil.isNullOrEmpty(mPaylistResult.tip)) {
			tv_tip.setText(mPaylistResult.tip);
		}
		if (mPaylistResult.array == null) {
			return;
		}
		// Clears the list first, so each reply replaces the rows instead of adding to them.
		arraylist.clear();
		arraylist.addAll(mPaylistResult.array);
		for (PayListItem item : arraylist) {
			setResId(item);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * The five Types.PayType values get an icon. Any other type keeps whatever iconRes it already has.
	 */
	private void setResId(PayListItem item) {
		switch (item.type) {
		case Types.PayType.CHINA_MOBILE:
			item.iconRes = R.drawable.st_yd;
			break;
		case Types.PayType.CHINA_UNICOM:
			item.iconRes = R.drawable.st_lt;
			break;
		case Types.PayType.OWN_KARD:
			item.iconRes = R.drawable.shangcheng;
			break;
		case Types.PayType.CHINA_TELECOM:
			item.iconRes = R.drawable.st_dx;
			break;
		case Types.PayType.ALIPAY:
			item.iconRes = R.drawable.st_zfb;
			break;
		default:
			break;
		}
	}

	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// UserMessage.CHONGZHI_LIST_SUCCESS carries a PaylistResult. UserMessage.CHONGZHI_LIST_ERROR only shows an error toast and leaves the
		// list as it was.
		case LogicMessageType.UserMessage.CHONGZHI_LIST_SUCCESS:
			mPaylistResult = ((PaylistResult) msg.obj);
			setList();
			break;
		case LogicMessageType.UserMessage.CHONGZHI_LIST_ERROR:
			showToast(R.string.chongzhilist_error);
			break;
		default:
			break;
		}
	}

	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
        case R.id.save_userinfo_btn:
            startActivity(new Intent(this, ChongzhiActivity.class));
            // Opens the recharge form in "other" mode, which shows and requires the phone field.
            ChongzhiActivity.type = "other";
            break;
		case R.id.contact_top_iv://广告图点击
			Util.onAdClick(this, ad);
			break;
		case R.id.contact_top_iv_delete://删除广告
			// Hides the banner only for this screen instance; nothing is stored.
			contact_top_iv.setVisibility(View.GONE);
			contact_top_iv_clean.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are handled by position only. Row 0 clears ChongzhiActivity.type for a normal
		// recharge, rows 1 and 2 set ChongzhiSubActivity.type to "1" or "2", and any later row
		// does nothing.
		if(position == 0){
			startActivity(new Intent(this, ChongzhiActivity.class));
			ChongzhiActivity.type = "";
		}else if(position == 1){
			ChongzhiSubActivity.type = "1";
            startActivity(new Intent(this, ChongzhiSubActivity.class));
		}else if(position == 2){
			ChongzhiSubActivity.type = "2";
            startActivity(new Intent(this, ChongzhiSubActivity.class));
		}
		
	}

}
