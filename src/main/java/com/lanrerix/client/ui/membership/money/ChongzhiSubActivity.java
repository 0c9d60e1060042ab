/*
 * Lists the discount packages for the payment method held in the static type and places an order
 * when one is tapped. onCreate requests the list; the reply fills two parallel lists, packages
 * with the data and labels for the ListView, and a tap sends requestPayType for the package at the
 * same position. A successful order shows its number, title and price below the list.
 */
package com.lanrerix.client.ui.membership.money;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.newplatform.chongzhi.data.PayMoneyModel;
import com.lanrerix.platform.request.newplatform.chongzhi.data.PayTypeItem;
import com.lanrerix.platform.request.newplatform.chongzhi.data.PlayItem;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 优惠套餐：列出type（支付方式）下的套餐，点一个下单并显示订单
 */
public class ChongzhiSubActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * 支付方式，ChongzhiListActivity打开前设置为"1"或"2"
	 */
	public static String type = "";

	private INewPlatFormLogic mNewPlatFormLogic;
	private Dialog progressDialog;
	/**
	 * packages and labels stay index-aligned: entry i of labels describes entry i of packages,
	 * which onItemClick relies on.
	 */
	private ArrayList<PayMoneyModel> packages = new ArrayList<PayMoneyModel>();
	private ArrayList<String> labels = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;
	private TextView tv_order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongzhi_sub);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.chongzhisub_title);
		center.setVisibility(View.VISIBLE);

		TextView tv_tip = (TextView) findViewById(R.id.chongzhisub_tip);
		tv_tip.setText(PlatformConfig.getString("discount_pay_notice"));
		tv_order = (TextView) findViewById(R.id.chongzhisub_order);

		ListView listView = (ListView) findViewById(R.id.chongzhisub_list);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);

		progressDialog = showProgressDialog(R.string.dlg_wating);
		// The static type must already be set when this screen starts, since it is read here and
		// again for every order.
		mNewPlatFormLogic.requestPlayList(type);
	}

	/**
	 * Adds one label per package from the group title, the package title and real_pay; a null list
	 * adds nothing.
	 */
	private void addPackages(String title, ArrayList<PayMoneyModel> list) {
		if (list == null) {
			return;
		}
		for (PayMoneyModel model : list) {
			packages.add(model);
			labels.add(getString(R.string.chongzhisub_item, title, model.title, model.real_pay));
		}
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		// 套餐列表
		case LogicMessageType.HomeMessage.REQUEST_PLAYMONEY_SUCCESS:
			dismissDialog(progressDialog);
			PlayItem play = (PlayItem) message.obj;
			if (play.code == 1) {
				// Both lists are cleared before refilling, and time packages go before month
				// packages, e.g. two time and three month packages take positions 0-1 and 2-4.
				packages.clear();
				labels.clear();
				addPackages(play.timetitle, play.timelist);
				addPackages(play.monthtitle, play.monthlist);
				mAdapter.notifyDataSetChanged();
			} else {
				showToast(play.msg);
			}
			break;
		case LogicMessageType.HomeMessage.REQUEST_PLAYMONEY_ERROR:
			dismissDialog(progressDialog);
			showToast(R.string.chongzhisub_error);
			break;
		// 下单结果
		case LogicMessageType.HomeMessage.REQUEST_PAYTYPE_SUCCESS:
			dismissDialog(progressDialog);
			PayTypeItem order = (PayTypeItem) message.obj;
			if (order.code == 1) {
				tv_order.setText(getString(R.string.chongzhisub_order, order.out_trade_no, order.title, order.price));
				tv_order.setVisibility(View.VISIBLE);
			}
			// The server message is shown for every order reply, whether or not code is 1.
			showToast(order.msg);
			break;
		case LogicMessageType.HomeMessage.REQUEST_PAYTYPEL_ERROR:
			dismissDialog(progressDialog);
			showToast(R.string.chongzhisub_order_error);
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		progressDialog = showProgressDialog(R.string.dlg_wating);
		mNewPlatFormLogic.requestPayType(packages.get(position).id, type);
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
}
